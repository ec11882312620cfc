/*
 * Runs an external process and collects its output. The constructor starts a StreamCatcher on both
 * stdout and stderr at once, so the pipes are drained while the process runs. execAndWait waits
 * for exit, then turns a non-zero exit code into a LorvanixException that carries stderr.
 */
package de.lorvanix.util;

import java.util.StringTokenizer;

public class CatchingProcess
{
	private Process      _delegate;
	private StreamCatcher _std;
	private StreamCatcher _err;
	

	public CatchingProcess(Process delegate)
	{
		_delegate = delegate;
		_std = new StreamCatcher(_delegate.getInputStream());
		_err = new StreamCatcher(_delegate.getErrorStream());
	}


	public static String execAndWait(String commandLine)
	{
		// Splits on whitespace only, with no quoting, so an argument that contains spaces becomes
		// several arguments.
		StringTokenizer tok = new StringTokenizer(commandLine);
		String[] cmd = new String[tok.countTokens()];
		for (int i = 0; i < cmd.length; ++i)
			cmd[i] = tok.nextToken();

		return execAndWait(cmd);
	}


	public static String execAndWait(String[] command)
	{
		CatchingProcess cp;
		try
		{
			// IOException from exec and InterruptedException from waitFor are both rethrown as the
			// unchecked LorvanixException.
			cp = new CatchingProcess(Runtime.getRuntime().exec(command));
			cp.waitFor();
		}
		catch (Exception exc)
		{
			throw new LorvanixException(exc);
		}

		// Output is collected only after the process has exited.
		String std = cp._std.getResult();
		String err = cp._err.getResult();

		// On failure stdout is discarded, and the message holds the command and stderr.
		if (cp.exitValue() != 0)
		{
			StringBuffer cmdLine = new StringBuffer();
			for (int i = 0; i < command.length; ++i)
				cmdLine.append(command[i] + " ");

			throw new LorvanixException("Exec of " + cmdLine + "returned " + cp.exitValue() + "\n" + err);
		}

		return std;
	}

	// delegates --------------------------------------------------------------

	public int waitFor() throws InterruptedException
	{
		return _delegate.waitFor();
	}

	public StreamCatcher getStd()
	{
		return _std;
	}

	public StreamCatcher getErr()
	{
		return _err;
	}

	public int exitValue()
	{
		return _delegate.exitValue();
	}

	public void destroy()
	{
		_delegate.destroy();
	}
}
