/*
 * Bukkit plugin entry point that filters chat using three word lists (black, fuzzy, white) and a
 * phrase list, each kept as a text file under plugins/WordFilter. On enable it makes sure the
 * folder and files exist, loads the lists and config, applies the config's debugging flag and
 * similarity threshold, and then registers a ChatListener that is given this plugin. The /wf
 * command builds a CommandHandler over the same list and config objects, so command edits change
 * the objects the plugin later saves. On disable the lists and config are written back to their
 * files.
 */
package me.priteza.wordfilter;

import java.io.File;
import java.io.IOException;

import me.priteza.core.command.ArgumentCountException;
import me.priteza.core.command.ECommand;
import me.priteza.core.log.MCLogger;
import me.priteza.wordfilter.command.CommandHandler;
import me.priteza.wordfilter.listener.ChatListener;
import me.priteza.wordfilter.permission.Permissions;
import me.priteza.wordfilter.util.Config;
import me.priteza.wordfilter.util.PhraseList;
import me.priteza.wordfilter.util.WordList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class WordFilterPlugin extends JavaPlugin
{
	/**
	 * The path has no leading separator, so it is resolved against the server process's working
	 * directory; File.separator keeps it valid on any OS.
	 */
	private static final String ROOT_DIR 		= "plugins" + File.separator + "WordFilter" + File.separator;
	private static final String WHITELIST_PATH 	= ROOT_DIR + "whitelist.txt";
	private static final String FUZZYLIST_PATH 	= ROOT_DIR + "fuzzylist.txt";
	private static final String BLACKLIST_PATH 	= ROOT_DIR + "blacklist.txt";
	private static final String CONFIG_PATH	   	= ROOT_DIR + "config.txt";
	private static final String PHRASELIST_PATH = ROOT_DIR + "phrase list.txt";
	
	public static final MCLogger log = new MCLogger("WordFilter: ");
	
	private WordList black;
	private WordList fuzzy;
	private WordList white;
	private PhraseList replacements;
	private Config config;
	
	public void onEnable()
	{
		// A failure here is only logged, not rethrown, so loading goes on and the lists are built
		// from whatever files do exist.
		try { checkFiles(); } catch(IOException e){ log.logSevere("Error preparing files: " + e.getMessage()); }
		
		black 	= new WordList(BLACKLIST_PATH);
		white 	= new WordList(WHITELIST_PATH);
		fuzzy 	= new WordList(FUZZYLIST_PATH);
		replacements = new PhraseList(PHRASELIST_PATH);
		
		Permissions.registerPermissions(getServer().getPluginManager());
		config  = new Config(CONFIG_PATH);
		
		log.setDebugging(config.isDebugging());
		
		// The threshold is set statically on WordList and is shared by all three lists; it is read
		// only here, which is why a threshold changed by command needs a plugin reload.
		WordList.setSimThresh(config.getSimilarityThreshold());
		
		hookListeners();
	}
	
	public PhraseList getReplacements()
	{
		return replacements;
	}
	
	public void onDisable()
	{
		try
		{
			// All five saves share one try block, so an IOException from one skips the rest: if
			// the whitelist fails, black, fuzzy, config and phrases are not written.
			white.persistList();
			black.persistList();
			fuzzy.persistList();
			config.persist();
			replacements.persistList();
		}
		catch(IOException e)
		{
			log.logSevere("Error persisting one or more files: " + e.getMessage());
		}
	}
	
	//
	// COMMANDS /wf <...>

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{	
		// A new handler is made for each command; its constructor stores references to the live
		// lists and config rather than copies.
		ECommand cmd = new ECommand(label, args);
		CommandHandler handler = new CommandHandler(sender, config, black, fuzzy, white);
		String helpMessage = null;
		
		try
		{
			log.logAssert(cmd.get(0).equalsIgnoreCase("wf"), "The first argument in the command was not wf.");
			
			// helpMessage is narrowed as parsing goes deeper, so the catch block prints usage for
			// the subcommand reached; for example '/wf add black' has set the add usage before
			// cmd.get(3) is read.
			helpMessage = "/wf (add | remove | list | config)";
			
			switch(cmd.get(1))
			{
			
			//======== ADD ==================================================================================
			case "add":
					helpMessage = "/wf add <listname> <word>";
					handler.addWordToList(cmd.get(2), cmd.get(3));
				return true;
			
			//======== REMOVE ===============================================================================
			case "remove":
			case "rm":
				helpMessage = "/wf remove <listname> <word>";
				handler.removeWordFromList(cmd.get(2), cmd.get(3));
				return true;
			
			//======== LIST =================================================================================	
			case "list":
			case "ls":
				helpMessage = "/wf list <listname>";
				handler.listWordsInList(cmd.get(2));
				return true;
				
			//======== CONFIG ===============================================================================	
			case "config":
				helpMessage = "/wf config <key> <new value>";
				handler.mutateConfigValue(cmd.get(2), cmd.get(3));
				return true;	
			}
			
			// Reached only for an unknown subcommand, which falls out of the switch and gets the
			// general usage line.
			sender.sendMessage(ChatColor.RED + "Invalid parameter. Acceptable command parameters are:");
			sender.sendMessage(ChatColor.AQUA + helpMessage);
		}
		catch(ArgumentCountException e)
		{
			sender.sendMessage(ChatColor.RED + "Invalid parameter. Acceptable command parameters are:");
			sender.sendMessage(ChatColor.AQUA + helpMessage);
		}
		
		// Always true, so Bukkit never shows the plugin.yml usage text; usage is sent by this
		// method instead.
		return true;
	}
	
	//
	// ACCESSORS 
	

	public WordList getBlack()
	{
		return black;
	}

	public WordList getFuzzy()
	{
		return fuzzy;
	}

	public WordList getWhite()
	{
		return white;
	}

	public Config getTextConfig()
	{
		return config;
	}
	
	//
	// HELPERS 
	
	//checks for the data files, makes them if they dont exist
	private void checkFiles() throws IOException
	{
		File whitelist = new File(WHITELIST_PATH);
		File fuzzylist = new File(FUZZYLIST_PATH);
		File blacklist = new File(BLACKLIST_PATH);
		File root	   = new File(ROOT_DIR);
		File cfg	   = new File(CONFIG_PATH);
		File phrases   = new File(PHRASELIST_PATH);
		
		// The folder is made before any file because createNewFile throws IOException when the
		// parent folder is missing; existing files are left untouched.
		if(!root.exists())
			root.mkdir();
		
		if(!whitelist.exists())
			whitelist.createNewFile();
		
		if(!fuzzylist.exists())
			fuzzylist.createNewFile();
		
		if(!blacklist.exists())
			blacklist.createNewFile();
		
		if(!cfg.exists())
			cfg.createNewFile();
		
		if(!phrases.exists())
			phrases.createNewFile();
		
	}
	
	private void hookListeners()
	{
		PluginManager manager = getServer().getPluginManager();
		
		// Registered last, after the lists and config are loaded, so no chat event is handled
		// before they exist.
		manager.registerEvents(new ChatListener(this), this);
	}
}
