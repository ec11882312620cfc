/*
 * Static file helpers that report failures as IOException rather than through boolean results.
 */
package de.lorvanix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.ArrayList;

public class IOUtil
{
	public static File createTempDir(String prefix) throws IOException
	{
		String tmp = System.getProperty("java.io.tmpdir");
		return createTempDir(prefix, new File(tmp));
	}

	public static File createTempDir(String prefix, File parent) throws IOException
	{
		if (prefix.length() < 3)
			throw new IllegalArgumentException("Temp dir prefix too short: " + prefix);

		// Up to 100 consecutive names are tried. mkdirs fails on an existing directory, so the
		// first free name wins; a time ending in 12345 tries prefix12345, then prefix12346, and so
		// on.
		int  tmp = (int)System.currentTimeMillis();
		for (int i = 0; i < 100; ++i)
		{
			File rval = new File(parent, prefix + (tmp % 100000 + i)); 
			if (rval.mkdirs())
				return rval;
		}

		throw new IOException("Could not create temp direcotry in " + parent);
	}

	public static void writeTextFile(File file, String[] content) throws IOException
	{
		// FileWriter uses the platform default charset, and each line is terminated with '\n'.
		FileWriter out = new FileWriter(file);
		try
		{
			for (String line : content)
			{
				out.write(line);
				out.write('\n');
			}
		}
		finally
		{
			out.close();
		}
	}

	public static String[] readTextFile(File file) throws IOException
	{
		ArrayList<String> lines = new ArrayList<String>();
		// readLine strips line terminators, so the lines written by writeTextFile read back
		// unchanged. An empty file yields an empty array.
		LineNumberReader   in   = new LineNumberReader(new FileReader(file));
		try
		{
			while(true)
			{
				String line = in.readLine();
				if (line == null)
					break;

				lines.add(line);
			}
		}
		finally
		{
			in.close();
		}

		String[] linesAsArray = new String[lines.size()];
		lines.toArray(linesAsArray);
		return linesAsArray;
	}

	/**
	 * Copies in 16 KiB chunks until end of stream and leaves both streams open for the caller.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[16384];
		int read;
		while((read = in.read(buffer)) != -1)
			out.write(buffer, 0, read);
	}

	/**
	 * Closes both files even when the copy fails, closing the output before the input.
	 */
	public static void copy(File src, File dst) throws IOException
	{
		FileInputStream in = new FileInputStream(src);
		try
		{
			FileOutputStream out = new FileOutputStream(dst);
			try
			{
				copy(in, out);
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			in.close();
		}
	}

	public static void rename(File src, File dst) throws IOException
	{
		if (!src.renameTo(dst))
			throw new IOException("Can't rename " + src + " to " + dst);
	}

	public static void delete(File src) throws IOException
	{
		if (!src.delete())
			throw new IOException("Can't delete file " + src);
	}

	public static boolean hasEntry(File src)
	{
		// Listing the parent also finds entries for which exists() reports false, such as a
		// symbolic link whose target is missing.
		if (src.exists())
			return true;

		File parent = src.getAbsoluteFile().getParentFile();
		if (!parent.exists())
			return false;

		final String name = src.getName();
		File[] content = parent.listFiles(new FilenameFilter()
			{
				public boolean accept(File dir, String noName)
				{
					return noName.equals(name);
				}
			});

		return content.length > 0;
	}
}
