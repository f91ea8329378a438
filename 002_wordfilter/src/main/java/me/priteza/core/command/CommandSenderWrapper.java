package me.priteza.core.command;

import me.priteza.core.chat.ChatUtil;

import org.bukkit.command.CommandSender;

/**
 * Wraps whoever sent a command, for permission checks and replies.
 */
public class CommandSenderWrapper
{
	private CommandSender sender;
	
	public CommandSenderWrapper(CommandSender sender)
	{
		this.sender = sender;
	}
	
	/**
	 * @param node a permission node, such as one the plugin registered
	 * @return whether the sender has that permission
	 */
	public boolean hasExternalPermissions(String node)
	{
		// Only passes the node on; this wrapper makes no operator check of its own.
		return sender.hasPermission(node);
	}
	
	public void notifyInsufPermissions()
	{
		// ERR's colour code goes in front of the fixed text.
		sender.sendMessage(ChatUtil.ERR + "You do not have permission to do that.");
	}
	
	public void sendMessage(String message)
	{
		sender.sendMessage(message);
	}
}
