/*
 * Drains an InputStream on a background thread into a buffer until end of stream or interruption.
 * getResult stops the thread and returns what has been read. _hasTerminated is guarded by this
 * object's monitor; read sets it in its finally block and notifies, which lets getResult wait at
 * most one second. Each byte is appended as one char, so multi-byte characters do not decode.
 */
package de.lorvanix.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamCatcher
{
	private Thread _thread;
	private boolean _hasTerminated;

	private final InputStream _in;
	private final StringBuffer _buffer;

	public StreamCatcher(InputStream in)
	{
		_buffer = new StringBuffer();
		_in = in;

		_thread = new Thread(new Runnable()
			{
				public void run()
				{
					read();
				}
			});

		_hasTerminated = false;
		_thread.start();
	}

	public String getResult()
	{
		// An interrupt does not unblock a blocking read, so the reader stops only after its next
		// byte or at end of stream; the wait is therefore limited to one second.
		_thread.interrupt();
		synchronized(this)
		{
			if (!_hasTerminated)
				try {wait(1000);} catch (InterruptedException e) {}
			if (!_hasTerminated) // the stream is open and silent: the reader is blocked in read()
				return _buffer.toString();
		}

		try
		{
			// Picks up any bytes the thread left unread after stopping on the interrupt.
			while (_in.available() > 0)
				_buffer.append((char)_in.read());
		}
		catch (IOException _e)
		{
			// ignore, the result is going to be truncated
		}

		return _buffer.toString();
	}

	private void read()
	{
		try
		{
			int i;

			do
			{
				i = _in.read();
				if (i == -1)
					return;

				_buffer.append((char)i);
			} while (!_thread.isInterrupted());
		}
		catch (Exception ignore)
		{		
		}
		catch (Throwable t)
		{
			throw t;
		}
		finally
		{
			synchronized(this)
			{
				_hasTerminated = true;
				notify();
			}
		}
	}
}
