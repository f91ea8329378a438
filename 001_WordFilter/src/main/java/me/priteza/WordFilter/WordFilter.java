/*
 * Plugin entry point that owns the filter list, the on/off flag and the filtering mode, and
 * exposes them to the chat listener. On enable it reads the list and mode from files under
 * plugins/WordFilter; if the list cannot be read it tries a legacy list format, then an empty
 * list, and the mode defaults to whole-token replacement. On disable it writes both back. The /wf
 * command edits, clears and pages through the list, toggles filtering and changes the mode. Adds
 * and removes act on the list object the listener already holds, while clear must hand its new
 * list over explicitly.
 */
package me.priteza.WordFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class WordFilter extends JavaPlugin {

    public static final File listpath = new File("plugins" + File.separator + "WordFilter" + File.separator + " WordFiltConfig.ser"); //files to write/read list objects to/from
    public static final File optionpath = new File("plugins" + File.separator + "WordFilter" + File.separator + " WordFiltOption.ser");
    public static final File dir = new File("plugins" + File.separator + "WordFilter" + File.separator); //locations of config files for plugin
    private WFPlayerListener playerlistener;
    private static final Logger log = Logger.getLogger("Minecraft");
    /**
     * The listener reads this on each chat event; it is set true on every enable and never saved,
     * so "off" does not survive a restart.
     */
    private boolean activated;
    private ArrayList<FilteredWord> words;
    private FilterOption option;

    @Override
    public void onEnable() {
        //init lists
        loadWords();
        PluginManager pm = getServer().getPluginManager();
        Porter port = new Porter(optionpath.getPath());

        Object inputed = null;
        // A null read leaves the default whole-token mode; a stored object is cast to the enum
        // exactly as onDisable wrote it.
        if (port.primeInput()) {
            inputed = port.input();
            port.close();
        }
        if (inputed != null) {
            this.option = (FilterOption) inputed;
        } else {
            option = FilterOption.REPLACE_ALL;
        }

        // The listener is built only after loadWords has run, because its constructor captures the
        // list reference.
        playerlistener = new WFPlayerListener(this); //inits processing components

        // Highest priority runs after lower-priority listeners, so the filter sees the message
        // after their changes.
        pm.registerEvent(Event.Type.PLAYER_CHAT, playerlistener, Event.Priority.Highest, this);

        activated = true;

        log.info("WordFilter plugin loaded.");
    }

    @Override
    public void onDisable() {
        log.info("WordFilter is saving word lists...");
        //SAVE LISTS VIA OBJECT OUTPUT
        Porter port = new Porter(listpath.getPath());
        //make sure directory exists
        if (!dir.exists()) {
            try {
                // mkdir creates only the last directory and reports ordinary failure by returning
                // false; the catch only covers exceptions it throws.
                dir.mkdir();
            } catch (Exception ex) {
                log.log(Level.SEVERE, "Unable to create word list directory- words will not save.");
            }
        }
        //make sure files exist:
        if (!listpath.exists()) {
            try {
                listpath.createNewFile();
            } catch (IOException ex) {
                log.log(Level.SEVERE, "Unable to create word list flat file- words will not save.");
            }
        }

        //save config list:
        if (port.primeOutput()) {
            // The whole list is written as one serialized object, which loadWords reads back with
            // a cast to ArrayList.
            port.output(words);
            port.close();
            log.info("WordFilter lists saved.");
        }
        //save option
        if (!optionpath.exists()) {
            try {
                optionpath.createNewFile();
            } catch (IOException ex) {

                log.log(Level.SEVERE, null, ex);
            }
        }
        // The list Porter is closed here whether or not its output was primed, before a second
        // Porter is opened for the mode file.
        port.close();
        port = new Porter(optionpath.getPath());
        if (port.primeOutput()) {
            port.output(option);
        }
        port.close();
        log.info("WordFilter disabled");
    }

    public ArrayList<FilteredWord> getWords() {
        return words;
    }

    /**
     * Order matters: the directory and list file are created first, then the current format is
     * tried, then the legacy format, and finally an empty list is used.
     */
    private void loadWords() {
        //load words:
        //make sure directory exists
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception ex) {
                log.log(Level.SEVERE, "Unable to create word list directory- words will not save.");
            }
        }
        //make sure files exist:
        if (!listpath.exists()) {
            try {
                listpath.createNewFile();
            } catch (IOException ex) {
                log.log(Level.SEVERE, "Unable to create word list flat file- words will not save.");
            }
        }

        Porter port = new Porter(listpath.getPath());
        //init word list:
        try {
            if (port.primeInput()) {
                // A legacy file holds a LinkedList, so this cast throws ClassCastException and the
                // catch below retries with the legacy reader.
                words = (ArrayList<FilteredWord>) port.input();
                port.close();
            }
        }
        catch (Exception e){
            port.close();
            // eww... lets try to load from the old format and save in the new format...
            loadWordsListFromOldFormat();
        }
        
        // Covers input that was not primed or that read back null.
        if(words == null) { //if first way failed
            loadWordsListFromOldFormat();
        }
        
        if (words == null) {
            words = new ArrayList<FilteredWord>();
        }
    }

    /**
     * Returns false only for a bare /wf or a different command, which lets Bukkit show the usage
     * text; every handled subcommand returns true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        String name;
        if (sender instanceof Player) {
            name = ((Player) sender).getName();
        } else {
            name = "Server";
        }
        if (cmd.getName().equalsIgnoreCase("wf")) {
            if (args.length < 1) {
                return false;
            }
            if (args[0].equalsIgnoreCase("add")) { //arguments after space
                if (!hasPermission(sender, "WordFilter.add")) {
                    sender.sendMessage("Insufficient permissions.");
                    return true;
                }
                // Missing arguments make args[1] or args[2] throw an index exception, which the
                // catch turns into the usage line.
                try {
                    FilteredWord added = new FilteredWord(args[1], args[2]);
                    // Duplicates are checked on the converted word only, ignoring case and the
                    // replacement, so "Bad" is refused when "bad" is already listed.
                    if (!isAlreadyFiltering(added.getWord())) {
                        words.add(added);
                        sender.sendMessage("Added word.");
                        log.info("WF:" + name + " added " + args[1] + "|" + args[2] + " to the list");
                        return true;
                    } else {
                        sender.sendMessage("That word is already being filtered!");
                        return true;
                    }
                } catch (Exception e) {
                    sender.sendMessage("/wf add originalword replacementword");
                    return true;
                }
            } else if (args[0].equalsIgnoreCase("remove")) { //arguments after space
                if (!hasPermission(sender, "WordFilter.remove")) {
                    sender.sendMessage("Insufficient permissions.");
                    return true;
                }
                try {
                    // Removal needs both the word and the replacement, converted the same way,
                    // because equals compares both with case.
                    if (words.remove(new FilteredWord(args[1], args[2]))) {
                        sender.sendMessage("Removed word.");
                        log.info("WF:" + name + " removed " + args[1] + "|" + args[2] + " from the list");
                    } else {
                        sender.sendMessage("Word not found- could not remove.");
                    }
                } catch (Exception e) {
                    sender.sendMessage("/wf remove originalword replacementword");
                }
            } else if (args[0].equalsIgnoreCase("on")) {
                if (!hasPermission(sender, "WordFilter.toggle")) {
                    sender.sendMessage("Insufficient permissions.");
                    return true;
                }
                activated = true;
                sender.sendMessage("WF turned on.");
                log.info("WF:" + name + " turned the filter on.");
            } else if (args[0].equalsIgnoreCase("off")) {
                if (!hasPermission(sender, "WordFilter.toggle")) {
                    sender.sendMessage("Insufficient permissions.");
                    return true;
                }
                activated = false;
                sender.sendMessage("WF turned off.");
                log.info("WF:" + name + " turned the filter off.");
            } else if (args[0].equalsIgnoreCase("list")) {
                if (!hasPermission(sender, "WordFilter.list")) {
                    sender.sendMessage("Insufficient permissions.");
                    return true;
                }
                if (args.length < 2) {
                    printWordList(sender, "1");
                } else {
                    printWordList(sender, args[1]);
                }
                return true;
            } else if (args[0].equalsIgnoreCase("clear")) {
                if (!hasPermission(sender, "WordFilter.remove")) {
                    sender.sendMessage("Insufficient permissions.");
                    return true;
                }
                // A new list replaces the old one, so the listener must receive it too; otherwise
                // it keeps filtering with the cleared entries.
                words = new ArrayList<FilteredWord>();
                playerlistener.setWords(words);
                sender.sendMessage("WF: List cleared.");
                log.info("WF:" + name + " cleared the list.");
            } else if (args[0].equals("option")) {
                if(!hasPermission(sender, "WordFilter.options")){
                    sender.sendMessage("Insufficient permissions.");
                    return true;
                }
                if (args.length < 2) {
                    sender.sendMessage("/wf option REPLACE_ALL/REPLACE_PART/REPLACE_WORD");
                    return true;
                } else if (args[1].equalsIgnoreCase(FilterOption.REPLACE_ALL.toString())) {
                    // The listener reads the mode on each chat event, so the change applies at
                    // once; it is written to disk only on disable.
                    this.option = FilterOption.REPLACE_ALL;
                    sender.sendMessage("Filter method set to ALL.");
                } else if (args[1].equalsIgnoreCase(FilterOption.REPLACE_WORD.toString())) {
                    this.option = FilterOption.REPLACE_WORD;
                    sender.sendMessage("Filter method set to WORD.");
                } else if (args[1].equalsIgnoreCase(FilterOption.REPLACE_PART.toString())) {
                    this.option = FilterOption.REPLACE_PART;
                    sender.sendMessage("Filter method set to PART.");
                } else {
                    sender.sendMessage("/wf option REPLACE_ALL/REPLACE_PART/REPLACE_WORD");
                }
            } else {
                sender.sendMessage("/wf clear|list|add|remove|on|off");
            }
            return true;
        }
        return false;
    }

    public boolean isFiltering() {
        return activated;
    }

    private boolean isAlreadyFiltering(String checkme) {
        for (FilteredWord w : words) {
            if (w.getWord().equalsIgnoreCase(checkme)) {
                return true;
            }
        }
        return false;
    }

    public FilterOption getMethod() {
        return option;
    }

    // This version of word file reader is to fix if the old format of the file is in place from before. We can load up
    // from that old format and set it back to a list, and saving will continue to save in the new format
    private void loadWordsListFromOldFormat() {
        Porter port = new Porter(listpath.getPath());
        if (port.primeInput()) {
            // just assume it's in the old format...  but they use an array now...
            LinkedList<FilteredWord> tempList = (LinkedList<FilteredWord>) port.input();
            port.close();
            // The legacy LinkedList is copied through an array into an ArrayList, so the next save
            // writes the current format.
            FilteredWord[] tempArr = new FilteredWord[tempList.size()];

            tempArr = tempList.toArray(tempArr);

            ArrayList<FilteredWord> tempArrList = new ArrayList<FilteredWord>();

            tempArrList.addAll(Arrays.asList(tempArr));

            words = tempArrList;
        }
    }
    
    /**
     * Shows seven entries per page: page 2 gives index (2 - 1) * 7 = 7 and lists entries 7 to 13.
     */
    private void printWordList(CommandSender sender, String page) {
        String ret = "";
        int index;
        try{
            // Non-numeric text fails to parse, and page 0 or lower gives a negative index; both
            // get the same error. A page past the end prints only the header.
            index = Integer.parseInt(page) - 1;
            index*=7;
        } catch(Exception e){
            sender.sendMessage("Error parsing page number.");
            return;
        }
        if (index < 0) {
            sender.sendMessage("Error parsing page number.");
            return;
        }
        sender.sendMessage(ChatColor.AQUA + "List (Page " + page + "):");
        for(int i = index; i < words.size() && i < index + 7; i++){
            sender.sendMessage(ChatColor.DARK_RED +words.get(i).getWord() + ChatColor.BLACK + " | "  + ChatColor.DARK_GREEN + words.get(i).getReplacement());
        }
    }

    private boolean hasPermission(CommandSender sender, String node){
        // Any sender that is not a player, such as the server console, passes even without the
        // node.
        return sender.hasPermission(node) || sender.isOp() || !(sender instanceof Player);
    }
}
