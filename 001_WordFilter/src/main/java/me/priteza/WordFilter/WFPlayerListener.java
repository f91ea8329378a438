/*
 * Rewrites each chat message before it is delivered, using the plugin's word list and a filtering
 * mode that is read from the owning plugin on every event. No change is made while the plugin
 * reports filtering as off. The list reference is captured at construction, so when the plugin
 * swaps in a new list it must also pass it through setWords, or the old entries keep being
 * applied.
 */
package me.priteza.WordFilter;

import java.util.ArrayList;
import java.util.Scanner;

import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;

class WFPlayerListener extends PlayerListener {

    private WordFilter parent;
    private ArrayList<FilteredWord> words;

    public WFPlayerListener(WordFilter parent) {
        this.parent = parent;
        words = parent.getWords();
    }
    
    @Override
    public void onPlayerChat(PlayerChatEvent event) {
        if(!parent.isFiltering()){
            return;
        }
        
        String msg = event.getMessage();

        //check for filtered words:
        Scanner scan;
        String nuMsg;
        String cur;
        switch (parent.getMethod()) {

            case REPLACE_ALL:  //works on string as separate words
                scan = new Scanner(msg);
                nuMsg = "";
                cur = null;
                while (scan.hasNext()) {
                    cur = scan.next();
                    for (FilteredWord w : words) {
                        // A token containing any entry, ignoring case, is replaced whole; with
                        // entry "bad" -> "***", the token "Badness!" becomes "***". Later entries
                        // are then tested against that replacement.
                        if (cur.toLowerCase().contains(w.getWord().toLowerCase())) {
                            cur = w.getReplacement();
                        }
                    }
                    // Tokens are rejoined with single spaces, so the original spacing collapses
                    // and the message gains a trailing space.
                    nuMsg += cur;
                    nuMsg += " ";
                }
                msg = nuMsg;
                break;
            case REPLACE_PART:
                for (FilteredWord w : words) {
                    // Each word is used as a regular expression and each replacement as a regex
                    // replacement string, so characters such as . or $ have special meaning; an
                    // entry that is not a valid pattern or replacement is skipped.
                    try {
                        msg = msg.replaceAll(w.getWord(), w.getReplacement());  //regex here.
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    }
                }
                break;
            case REPLACE_WORD:
                scan = new Scanner(msg);
                cur = null;
                nuMsg = "";
                while (scan.hasNext()) {
                    cur = scan.next();
                    for (FilteredWord w : words) {
                        // Only an exact, case-sensitive token match is replaced here, so with
                        // entry "bad" the tokens "Bad" and "bad," stay unchanged.
                        if (cur.equals(w.getWord())) {
                            cur = w.getReplacement();
                        }
                    }
                    nuMsg += cur;
                    nuMsg += " ";
                }
                msg = nuMsg;
                break;
        }
        // The message is set back even when nothing matched, so the whole-token modes still return
        // the respaced text.
        event.setMessage(msg);
    }

    public void setWords(ArrayList<FilteredWord> rep) {
        this.words = rep;
    }
    
}
