package de.lorvanix.util;

/**
 * An unchecked wrapper, so callers need not declare the exceptions it carries.
 */
public class LorvanixException extends RuntimeException
{
	public LorvanixException(Throwable t)
	{
		super(t);
	}

	public LorvanixException(String msg)
	{
		super(msg);
	}
}
