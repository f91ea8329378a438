/*
 * Carries out the /wf subcommands for one sender: adding, removing and listing words in the black,
 * fuzzy or white list, and changing config values. Each public method first checks a permission
 * through the CommandSenderWrapper, then chooses its target by a case-insensitive name and reports
 * the outcome to the sender. The lists and config are the plugin's own objects, so changes made
 * here are the ones written to disk when the plugin disables.
 */
package me.priteza.wordfilter.command;

import me.priteza.core.chat.ChatUtil;
import me.priteza.core.command.CommandSenderWrapper;
import me.priteza.wordfilter.WordFilterPlugin;
import me.priteza.wordfilter.permission.Permissions;
import me.priteza.wordfilter.util.Config;
import me.priteza.wordfilter.util.FilterMode;
import me.priteza.wordfilter.util.WordList;

import org.bukkit.command.CommandSender;

public class CommandHandler
{
	private CommandSenderWrapper senderWrapper;
	private WordList black;
	private WordList fuzzy;
	private WordList white;
	private Config config;
	
	public CommandHandler(CommandSender sender, Config c, WordList black, WordList fuzzy, WordList white)
	{
		this.senderWrapper  = new CommandSenderWrapper(sender);
		this.black  = black;
		this.white  = white;
		this.fuzzy  = fuzzy;
		this.config = c;
	}
	
	public void addWordToList(String list, String word)
	{
		// Without MUTATE_LISTS the sender is told so and no list is changed.
		if(!senderWrapper.hasExternalPermissions(Permissions.MUTATE_LISTS.toString()))
		{
			senderWrapper.notifyInsufPermissions();
			return;
		}
			
		
		// Lowercasing lets 'Black' or 'BLACK' match; any other name falls out of the switch to the
		// error message.
		switch(list.toLowerCase())
		{
		case "black":
			black.addWord(word);
			senderWrapper.sendMessage(ChatUtil.SUCC + "Word added.");
			return;
		case "fuzzy":
			fuzzy.addWord(word);
			senderWrapper.sendMessage(ChatUtil.SUCC + "Word added.");
			return;
		case "white":
			white.addWord(word);
			senderWrapper.sendMessage(ChatUtil.SUCC + "Word added.");
			return;
		}
		senderWrapper.sendMessage(ChatUtil.ERR + "Invalid list. Valid lists are: white, black, fuzzy.");
	}
	
	public void removeWordFromList(String list, String word)
	{
		if(!senderWrapper.hasExternalPermissions(Permissions.MUTATE_LISTS.toString()))
		{
			senderWrapper.notifyInsufPermissions();
			return;
		}
		
		switch(list.toLowerCase())
		{
		case "black":
			black.removeWord(word);
			senderWrapper.sendMessage(ChatUtil.SUCC + "Word removed.");	
			return;
		case "fuzzy":
			fuzzy.removeWord(word);
			senderWrapper.sendMessage(ChatUtil.SUCC + "Word removed.");
			return;
		case "white":
			white.removeWord(word);
			senderWrapper.sendMessage(ChatUtil.SUCC + "Word removed.");
			return;
		}
		senderWrapper.sendMessage(ChatUtil.ERR + "Invalid list. Valid lists are: white, black, fuzzy.");
	}
	
	public void listWordsInList(String list)
	{
		// Listing is gated by the same MUTATE_LISTS permission as editing.
		if(!senderWrapper.hasExternalPermissions(Permissions.MUTATE_LISTS.toString()))
		{
			senderWrapper.notifyInsufPermissions();
			return;
		}
		
		WordList selected;
		switch(list.toLowerCase())
		{
		case "black":
			selected = black;
			break;
		case "fuzzy":
			selected = fuzzy;
			break;
		case "white":
			selected = white;
			break;
		
		default:
			senderWrapper.sendMessage(ChatUtil.ERR + "Invalid list. Valid lists are: white, black, fuzzy.");
			return;	
		}
		senderWrapper.sendMessage(ChatUtil.INFO + "The selected list contains these words:");
		
		// sends the words in lines of five
		int count = 0;
		String tempMsg = "";
		// count is the number of words on the current line; the sixth word sends the five gathered
		// and starts a new line with count 1. With 12 words the lines hold 5, 5, then 2, the last
		// sent after the loop.
		for(String word : selected.getWords())
		{
			if(count < 5)
			{
				tempMsg += word;
				tempMsg += " ";
				count++;
			}
			else
			{
				senderWrapper.sendMessage(tempMsg);
				tempMsg = word + " ";
				count = 1;
			}
		}
		
		// Empty only when the list has no words, in which case only the header is sent.
		if(tempMsg.length() != 0)
			senderWrapper.sendMessage(tempMsg);
	}
	
	public void mutateConfigValue(String key, String value)
	{
		if(!senderWrapper.hasExternalPermissions(Permissions.MUTATE_CONFIG.toString()))
		{
			senderWrapper.notifyInsufPermissions();
			return;
		}
		
		try
		{
		
			switch(key.toLowerCase())
			{
			case "similaritythreshold":
				// A malformed number makes parseDouble throw NumberFormatException, caught below
				// and reported with the value; the stored threshold reaches WordList only on
				// reload.
				config.setSimilarityThreshold(Double.parseDouble(value));
				senderWrapper.sendMessage(ChatUtil.SUCC + "Config updated.");
				senderWrapper.sendMessage(ChatUtil.INFO + "Reload the plugin to apply changes.");
				return;
			case "debugging":
				// parseBoolean never throws: any value other than 'true' in any case becomes
				// false. The shared logger is updated too, so this key takes effect without a
				// reload.
				config.setDebugging(Boolean.parseBoolean(value));
				WordFilterPlugin.log.setDebugging(Boolean.parseBoolean(value));
				senderWrapper.sendMessage(ChatUtil.SUCC + "Config updated.");
				return;
			case "filtermode":
				// Whatever parseMode throws on an unknown mode is caught by the generic handler
				// below.
				config.setFilterMode(FilterMode.parseMode(value));
				senderWrapper.sendMessage(ChatUtil.SUCC + "Config updated.");
				senderWrapper.sendMessage(ChatUtil.INFO + "Reload the plugin to apply changes.");
				return;
			case "violationmessage":
				senderWrapper.sendMessage(ChatUtil.INFO + "The violation message can only be set via the text config file for now.");
				return;
					
			}	
			
			// Keys are compared lowercased, so the mixed-case names listed here are accepted as
			// typed.
			senderWrapper.sendMessage("Invalid key. Valid keys are: similarityThreshold, debugging, filterMode, violationMessage.");
		}
		catch(Exception e)
		{
			senderWrapper.sendMessage(ChatUtil.ERR + "Error: invalid value \"" + value + "\" for key \"" + key + "\": " + e.getMessage());
		}
	}
}
