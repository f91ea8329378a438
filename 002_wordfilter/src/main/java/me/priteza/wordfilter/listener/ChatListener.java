package me.priteza.wordfilter.listener;

import java.util.Scanner;

import me.priteza.wordfilter.WordFilterPlugin;
import me.priteza.wordfilter.util.FilterMode;
import me.priteza.wordfilter.util.PhraseList;
import me.priteza.wordfilter.util.WordList;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

/**
 * Listener that parses chat messages as they are sent out.
 * If a message is found to be in violation, it is blocked (or optionally replaced)
 */
public class ChatListener implements Listener {
    private WordList black;
    private WordList white;
    private WordList fuzzy;
    private PhraseList replacements;
    private WordFilterPlugin parent;
    //cache these here to avoid roundabout lookups
    private String violationMessage;
    private FilterMode mode;

    public ChatListener(WordFilterPlugin plugin) {
        parent = plugin;
        black = parent.getBlack();
        white = parent.getWhite();
        fuzzy = parent.getFuzzy();
        replacements = parent.getReplacements();

        // Both values are copied once here, so later changes to the text config are not seen by
        // this listener.
        violationMessage = plugin.getTextConfig().getViolationMessage();
        mode = plugin.getTextConfig().getFilterMode();
    }

    @EventHandler
    public void onPlayerChat(PlayerChatEvent event) {
        //get the message and wrap it in a scanner
        String msg = event.getMessage();
        Scanner scan = new Scanner(msg);

        boolean violates = false;

        //iterate over words and parse accordingly
        while (scan.hasNext() && !violates) {
            // Only the lowercased token is compared; WordList keeps its entries lowercase too.
            String cur = scan.next().toLowerCase();
            //check to see if the cur contains any of the blacklisted words
            for (String word : black.getWords()) {
                // This is a substring test, so a blacklisted word inside a longer token (for
                // example "ass" in "class") flags the token unless the whitelist clears it.
                if (cur.contains(word)) {
                    violates = true;
                }
            }

            //if we haven't found a match, compare similarity to words on the fuzzy list
            if (!violates && fuzzy.containsSimilar(cur)) violates = true;

            //whitelisted words are never a violation
            if (white.contains(stripPunct(cur))) violates = false;
        }

        if (violates) {
            event.getPlayer().sendMessage(ChatColor.RED + violationMessage);
            WordFilterPlugin.log.logInfo("A message from " + event.getPlayer().getName() + " was filtered.");
            // The player is warned in either mode; in REPLACE the event is not cancelled and the
            // whole message becomes one random phrase, unless there is none.
            switch (mode) {
                case SUPPRESS:
                    event.setCancelled(true);
                    break;
                case REPLACE:
                    // With no phrase to pick, the message is suppressed instead.
                    if (replacements.getPhrases().isEmpty()) {
                        event.setCancelled(true);
                        break;
                    }
                    String sub = replacements.getRandomPhrase();
                    event.setMessage(sub);
                    break;
            }
        }
    }

    /**
     * Removes all punctuation from a word
     * @param s whatever string you want
     * @return string guaranteed to be composed of only a-z A-Z
     */
    private String stripPunct(String s) {
        return s.replaceAll("[^A-Za-z]", "");
    }

}
