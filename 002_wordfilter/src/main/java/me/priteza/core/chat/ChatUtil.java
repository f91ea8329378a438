package me.priteza.core.chat;

import org.bukkit.ChatColor;

/**
 * Colour prefixes for the kinds of message a command sends back.
 */
public class ChatUtil
{
	/**
	 * Each prints as a colour code when put in front of message text.
	 */
	public static final ChatColor SUCC = ChatColor.GREEN;
	public static final ChatColor ERR  = ChatColor.RED;
	public static final ChatColor INFO = ChatColor.YELLOW;
}
