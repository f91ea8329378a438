/*
 * Runs the first plug-in through Server.run on typed console lines and compares everything it
 * printed. Each test starts with an empty word list and the default option, because the saved
 * files are deleted first. Two runs inside one test share what the first run saved. The expected
 * filtered chat lines end in a space, while a line the filter left alone, as with the filter off,
 * does not.
 */
package me.priteza.WordFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in through the stand-in server as lines typed at its console. */
public class WordFilterTest {

    @Before
    public void clearSavedFiles() {
        // listFiles gives null while the directory does not exist yet, as before the first run, so
        // the loop then walks an empty array.
        File[] saved = WordFilter.dir.listFiles();
        for (File f : saved == null ? new File[0] : saved) {
            f.delete();
        }
    }

    /** Runs the server from start to stop on these console lines and returns what it printed. */
    private static String run(String... consoleLines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush and UTF-8 on both ends keep the section-sign colour codes intact when the
        // bytes are read back as text.
        Server.run(new StringReader(String.join("\n", consoleLines)), new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String lines(String... lines) {
        return String.join("\n", lines) + "\n";
    }

    @Test
    public void addFiltersChatAndRefusesADuplicateOrAMissingArgument() throws Exception {
        // DARN is refused as a duplicate of darn, so matching ignores case. With one argument, add
        // answers its usage. In chat both darn and Darnit become heck, and "it," keeps its comma.
        assertEquals(lines("Added word.", "That word is already being filtered!",
                "/wf add originalword replacementword", "<alice> heck it, heck "),
                run("/wf add darn heck", "/wf add DARN other", "/wf add cuss", "alice: darn it, Darnit"));
    }

    @Test
    public void removeNeedsTheWordAndItsReplacement() throws Exception {
        // A remove needs the exact pair. darn other is not found and darn alone answers the usage.
        // Once darn heck is removed, chat passes unchanged apart from the trailing space.
        assertEquals(lines("Added word.", "Word not found- could not remove.", "Removed word.",
                "/wf remove originalword replacementword", "<alice> darn "),
                run("/wf add darn heck", "/wf remove darn other", "/wf remove darn heck", "/wf remove darn",
                        "alice: darn"));
    }

    @Test
    public void offLeavesChatAloneUntilOn() throws Exception {
        // While off, the line comes back exactly as typed, with no trailing space.
        assertEquals(lines("Added word.", "WF turned off.", "<alice> darn it", "WF turned on.", "<alice> heck it "),
                run("/wf add darn heck", "/wf off", "alice: darn it", "/wf on", "alice: darn it"));
    }

    @Test
    public void listShowsSevenAPageAndRejectsABadPage() throws Exception {
        ArrayList<String> console = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            console.add("/wf add w" + i + " r" + i);
        }
        console.add("/wf list 2");
        console.add("/wf list 3");
        console.add("/wf list 0");
        console.add("/wf list x");
        console.add("/wf list");
        String out = run(console.toArray(new String[0]));
        // Eight words at seven a page leave only w8 on page 2, and page 3 prints just its header.
        // 0 and x are both refused, and a bare list shows page 1.
        assertTrue(out, out.contains(lines("\u00a7bList (Page 2):", "\u00a74w8\u00a70 | \u00a72r8",
                "\u00a7bList (Page 3):", "Error parsing page number.", "Error parsing page number.",
                "\u00a7bList (Page 1):", "\u00a74w1\u00a70 | \u00a72r1")));
        assertTrue(out, out.endsWith(lines("\u00a74w7\u00a70 | \u00a72r7")));
    }

    @Test
    public void clearEmptiesTheListThatChatIsFilteredWith() throws Exception {
        assertEquals(lines("Added word.", "WF: List cleared.", "<alice> darn ", "\u00a7bList (Page 1):"),
                run("/wf add darn heck", "/wf clear", "alice: darn", "/wf list"));
    }

    @Test
    public void eachOptionReplacesByItsOwnRule() throws Exception {
        // Trace of darn darnit Darn: the default mode turns every word holding darn, in any case,
        // into heck. WORD replaces only the exact-case whole word. PART swaps just the matching
        // letters, so darnit becomes heckit and Darn stays. The underscore in bad_one stands for
        // the space in bad one. The mode name is taken in either case, and an unknown name or none
        // answers the usage.
        assertEquals(lines("Added word.", "Added word.",
                "<alice> heck heck heck ",
                "Filter method set to WORD.", "<alice> heck darnit Darn ",
                "Filter method set to PART.", "<alice> heck heckit Darn, a good one",
                "/wf option REPLACE_ALL/REPLACE_PART/REPLACE_WORD",
                "/wf option REPLACE_ALL/REPLACE_PART/REPLACE_WORD"),
                run("/wf add darn heck", "/wf add bad_one good_one", "alice: darn darnit Darn",
                        "/wf option replace_word", "alice: darn darnit Darn",
                        "/wf option REPLACE_PART", "alice: darn darnit Darn, a bad one",
                        "/wf option REPLACE_NONE", "/wf option"));
    }

    @Test
    public void aBareOrUnknownSubcommandAnswersUsage() throws Exception {
        // Bare /wf and an unknown subcommand get different usage lines, the second without option.
        // /nosuch is not declared in plugin.yml, so the server itself answers.
        assertEquals(lines("/wf clear|list|add|remove|on|off|option", "/wf clear|list|add|remove|on|off",
                "Unknown command."),
                run("/wf", "/wf foo", "/nosuch"));
    }

    @Test
    public void onlyAnOperatorPlayerMayUseTheCommands() throws Exception {
        // Replies to a player carry its [alice] prefix. Player.hasPermission returns the op flag,
        // so the same commands pass once op alice has run.
        assertEquals(lines("[alice] Insufficient permissions.", "[alice] Insufficient permissions.",
                "Made alice a server operator", "[alice] Added word.", "[alice] WF turned off."),
                run("alice: /wf add darn heck", "alice: /wf off", "op alice", "alice: /wf add darn heck",
                        "alice: /wf off"));
    }

    @Test
    public void listAndOptionSurviveARestart() throws Exception {
        // The first run ends on stop. The second still lists darn and keeps WORD mode, since
        // darnit is left alone.
        run("/wf add darn heck", "/wf option REPLACE_WORD", "stop");
        assertEquals(lines("\u00a7bList (Page 1):", "\u00a74darn\u00a70 | \u00a72heck", "<alice> heck darnit "),
                run("/wf list", "alice: darn darnit"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aListInTheOldFormatIsLoadedAndSavedInTheNewOne() throws Exception {
        WordFilter.dir.mkdirs();
        LinkedList<FilteredWord> old = new LinkedList<>();
        old.add(new FilteredWord("darn", "heck"));
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(WordFilter.listpath))) {
            out.writeObject(old);
        }
        assertEquals(lines("<alice> heck "), run("alice: darn"));
        // The cast to ArrayList fails with ClassCastException unless the run ended by saving the
        // list in the newer format.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(WordFilter.listpath))) {
            assertEquals(new ArrayList<>(old), (ArrayList<FilteredWord>) in.readObject());
        }
    }
}
