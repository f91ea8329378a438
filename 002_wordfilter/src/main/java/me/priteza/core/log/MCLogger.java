package me.priteza.core.log;

import java.util.logging.Logger;

/**
 * Logs to the server's logger with a prefix in front of each message; assertions are logged only
 * while debugging is on.
 */
public class MCLogger
{
	private static final Logger log = Logger.getLogger("Minecraft");
	
	private String prefix;
	/**
	 * Starts false, so assertions stay silent until setDebugging(true).
	 */
	private boolean debugging;
	
	public MCLogger(String prefix)
	{
		this.prefix = prefix;
	}
	
	public void logInfo(String message)
	{
		// No separator is added, so the prefix carries its own trailing space.
		log.info(prefix + message);
	}
	
	public void logSevere(String message)
	{
		log.severe(prefix + message);
	}
	
	/**
	 * Logs the message when the condition does not hold and debugging is on.
	 */
	public void logAssert(boolean condition, String message)
	{
		if(!condition && debugging)
			log.warning(prefix + message);
	}
	
	public void setDebugging(boolean debugging)
	{
		this.debugging = debugging;
	}
}
