/*
 * Runs the second plug-in through Server.run on typed console lines and compares the printed
 * output. Files in plugins/WordFilter are deleted before each test, so lists and config start
 * fresh. Replies carry the ChatUtil colours: §c for errors, §a for success and §e for info.
 */
package me.priteza.wordfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in through the stand-in server as lines typed at its console. */
public class WordFilterPluginTest
{
	private static final File DIR = new File("plugins/WordFilter");
	/**
	 * Sent only to the offending player, hence the [alice] prefix. In the default mode the chat
	 * line itself is then missing, because the event was cancelled.
	 */
	private static final String VIOLATION = "[alice] \u00a7cYou used a word that is not allowed on the server. Your message was not displayed.";
	private static final String USAGE = "\u00a7cInvalid parameter. Acceptable command parameters are:";
	
	@Before
	public void clearFiles()
	{
		File[] files = DIR.listFiles();
		for(File f : files == null ? new File[0] : files)
			f.delete();
	}
	
	/** Runs the server from start to stop on these console lines and returns what it printed. */
	private static String run(String... consoleLines) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(new StringReader(String.join("\n", consoleLines)), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}
	
	private static String lines(String... lines)
	{
		return String.join("\n", lines) + "\n";
	}
	
	@Test
	public void listsAndConfigAreMadeSavedAndReadBack() throws Exception
	{
		// One run creates all four list files and config.txt, whose key = value lines sit between
		// newlines.
		run("/wf add black darn", "/wf config filterMode REPLACE");
		for(String name : new String[] {"blacklist.txt", "whitelist.txt", "fuzzylist.txt", "phrase list.txt"})
			assertTrue(name, new File(DIR, name).exists());
		assertTrue(Files.readString(DIR.toPath().resolve("config.txt")).contains("\nfilterMode = REPLACE\n"));
		
		// With filterMode REPLACE saved, oh darn is shown as the one line of phrase list.txt, and
		// alice still gets the violation notice. List entries end in a space.
		Files.writeString(Path.of(DIR.getPath(), "phrase list.txt"), "I love flowers\n");
		assertEquals(lines(VIOLATION, "<alice> I love flowers", "\u00a7eThe selected list contains these words:", "darn "),
				run("alice: oh darn", "/wf list black"));
	}
	
	@Test
	public void chatIsSuppressedForABlackOrFuzzyWordUnlessWhitelisted() throws Exception
	{
		// Darn matches darnit in any case and inside a word, while the whitelisted darnation
		// passes although it holds darn. Fuzzy heck catches hecc at 1 - 1/4 = 0.75, but hello
		// scores 1 - 3/5 = 0.4, under the 0.5 default.
		String out = run("/wf add black Darn", "/wf add white darnation", "/wf add fuzzy heck",
				"alice: darnit all", "alice: what a darnation!", "alice: hecc no", "alice: hello");
		assertTrue(out, out.endsWith(lines(VIOLATION, "<alice> what a darnation!", VIOLATION, "<alice> hello")));
	}
	
	@Test
	public void wordsAreAddedRemovedAndListedFiveALine() throws Exception
	{
		String ok = "\u00a7aWord added.";
		String invalid = "\u00a7cInvalid list. Valid lists are: white, black, fuzzy.";
		// rm and ls work as aliases, and six words print five to a line. An unknown list name is
		// refused by add, remove and list alike.
		assertEquals(lines(ok, ok, ok, ok, ok, ok, "\u00a7aWord removed.",
				"\u00a7eThe selected list contains these words:", "a b c d e ", "f ",
				invalid, invalid, invalid),
				run("/wf add white a", "/wf add white b", "/wf add white c", "/wf add white d", "/wf add white e",
						"/wf add white f", "/wf rm white G", "/wf ls white",
						"/wf add grey a", "/wf remove grey a", "/wf list grey"));
	}
	
	@Test
	public void configKeysAreSetOrRefused() throws Exception
	{
		String ok = "\u00a7aConfig updated.";
		String reload = "\u00a7eReload the plugin to apply changes.";
		// Threshold and filterMode changes add a reload notice, and debugging does not. Key and
		// mode names are taken in any case, bad values quote the parse error, and violationMessage
		// cannot be set here.
		assertEquals(lines(ok, reload, ok, ok, reload,
				"\u00a7cError: invalid value \"x\" for key \"similarityThreshold\": For input string: \"x\"",
				"\u00a7cError: invalid value \"off\" for key \"filterMode\": Token off is not a valid FilterMode.",
				"\u00a7eThe violation message can only be set via the text config file for now.",
				"Invalid key. Valid keys are: similarityThreshold, debugging, filterMode, violationMessage."),
				run("/wf config similarityThreshold 0.8", "/wf config debugging true", "/wf config filtermode replace",
						"/wf config similarityThreshold x", "/wf config filterMode off",
						"/wf config violationMessage hi", "/wf config colour red"));
		// The file keeps 0.8, so the refused x did not overwrite it.
		String config = Files.readString(DIR.toPath().resolve("config.txt"));
		assertTrue(config, config.contains("\ndebugging = true\n") && config.contains("\nsimilarityThreshold = 0.8\n"));
	}
	
	@Test
	public void aMissingArgumentOrUnknownSubcommandAnswersUsage() throws Exception
	{
		// A missing subcommand and an unknown one share the general usage. One argument short
		// gives the usage of that subcommand.
		assertEquals(lines(USAGE, "\u00a7b/wf (add | remove | list | config)", USAGE, "\u00a7b/wf (add | remove | list | config)",
				USAGE, "\u00a7b/wf add <listname> <word>", USAGE, "\u00a7b/wf config <key> <new value>"),
				run("/wf", "/wf purge", "/wf add black", "/wf config debugging"));
	}
	
	@Test
	public void onlyAnOperatorPlayerMayUseTheListsAndConfig() throws Exception
	{
		// A player without op is refused reading a list and changing config, not only adding
		// words.
		String refused = "[alice] \u00a7cYou do not have permission to do that.";
		assertEquals(lines(refused, refused, refused, "Made alice a server operator", "[alice] \u00a7aWord added."),
				run("alice: /wf add black darn", "alice: /wf ls black", "alice: /wf config debugging true",
						"op alice", "alice: /wf add black darn"));
	}
}
