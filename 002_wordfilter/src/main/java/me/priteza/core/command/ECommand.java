package me.priteza.core.command;

/**
 * A command's label and arguments, read by position: 0 is the label, 1 and on the arguments.
 */
public class ECommand
{
	private String label;
	private String[] args;
	
	public ECommand(String label, String[] args)
	{
		this.label = label;
		this.args  = args;
	}
	
	public String get(int index) throws ArgumentCountException
	{
		if(index == 0)
			return label;
		// Arguments run from 1 to args.length: with two, get(2) is args[1] and get(3) throws.
		if(index > args.length)
			throw new ArgumentCountException(index, args.length);
		return args[index - 1];
	}
}
