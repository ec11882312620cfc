/*
 * Copies every byte read through the wrapped stream into a file, and closing it closes both. Bytes
 * passed over with skip are not copied.
 */
package de.lorvanix.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TeeInputStream extends FilterInputStream
{
	private FileOutputStream _out;

	public TeeInputStream(InputStream delegate, File file)
		throws FileNotFoundException
	{
		super(delegate);
		_out = new FileOutputStream(file);
	}

	public int read() throws IOException
	{
		int read = super.read();
		// End of stream (-1) is not written to the file.
		if (read != -1)
			_out.write(read);
		return read;
	}

	public int read(byte[] b) throws IOException
	{
		// read from the wrapped stream directly, the inherited version would copy via read(byte[], int, int) as well
		int read = in.read(b);
		if (read > 0)
			_out.write(b, 0, read);
		return read;
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		// Only the bytes actually read, starting at off, are copied.
		int read = super.read(b, off, len);
		if (read > 0)
			_out.write(b, off, read);
		return read;
	}

	public void close() throws IOException
	{
		super.close();
		_out.close();
	}
}
