package me.priteza.core.command;

/**
 * Thrown when a command is asked for an argument that was not given.
 */
public class ArgumentCountException extends Exception
{
	/**
	 * index counts from 1, as in ECommand.get; count excludes the label.
	 */
	public ArgumentCountException(int index, int count)
	{
		super("Argument " + index + " was asked for, but only " + count + " were given.");
	}
}
