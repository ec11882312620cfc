/*
 * Walks a directory tree depth-first, yielding entries that pass a filter in sorted order within
 * each directory. A stack holds one Position per open directory level; each directory is listed
 * and sorted once when entered. hasNext looks ahead and caches the match in _current, and next
 * consumes it. A directory is offered to the entry filter after its Position is pushed, so an
 * accepted directory is yielded before its contents.
 */
package de.lorvanix.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

public class FileIterator implements Iterator<File>, Iterable<File>
{
	public static class ExtensionFilter implements FileFilter
	{
		private final String _extension;

		public ExtensionFilter(String extension)
		{
			_extension = extension;
		}

		public boolean accept(File file)
		{
			// Matches the end of the whole path string and adds no dot, so "xml" also matches
			// "fooxml".
			return file.toString().endsWith(_extension);
		}
	}

	public static final FileFilter fAcceptAll = new FileFilter() {
		public boolean accept(File file)
		{
			return true;
		}
	};

	public static final FileFilter fNoSymbolicLinks = new FileFilter() {
		public boolean accept(File file)
		{
			try
			{
				// Rejects any path whose canonical form differs from its absolute form, for
				// example one reached through a symbolic link; an IOException is rethrown
				// unchecked.
				return file.getAbsoluteFile().equals(file.getCanonicalFile());
			}
			catch (IOException e)
			{
				throw new LorvanixException(e);
			}
		}
	};

	public static final FileFilter fFilesOnly = new FileFilter() {
		public boolean accept(File f) { return f.isFile(); }
	};

	private FileFilter _filter;
	private FileFilter _directoryFilter;
	
	private static class Position
	{
		public File[] _files;
		public int    _index;

		public Position(File dir)
		{
			_files = dir.listFiles();
			if (_files == null)
				throw new LorvanixException("can't read content of directory " + dir);
			
			Arrays.sort(_files);
			// Starts at -1 so that the first increment in searchNext selects entry 0.
			_index = -1;
		}
	}

	private Stack<Position> _stack = new Stack<Position>();
	private File _current;
	
	public FileIterator(File root)
	{
		this(root, new FileFilter()
			{
				public boolean accept(File file)
				{
					return true;
				}
			}, fAcceptAll);
	}

	public FileIterator(File root, FileFilter filter, FileFilter directoryFilter)
	{
		// An unreadable root makes the constructor throw, whereas unreadable subdirectories are
		// skipped.
		_stack.push(new Position(root));
		_filter = filter;
		_directoryFilter = directoryFilter;
	}

	public Iterator<File> iterator()
	{
		return this;
	}

	public boolean hasNext()
	{
		if (_current != null)
			return true;

		return searchNext();
	}

	public File next()
	{
		if (_current == null)
			if (!searchNext())
				throw new NoSuchElementException();

		File retval = _current;
		_current = null;
		return retval;
	}

	private boolean searchNext()
	{
		// Once the stack is empty, every later call returns false.
		if (_stack.isEmpty())
			return false;

		while(true)
		{
			Position position = _stack.lastElement();
			++position._index;
			// When a directory is exhausted, its level is popped and the walk resumes in the
			// parent at the parent's saved index.
			if (position._index == position._files.length)
			{
				_stack.pop();
				if (_stack.isEmpty())
					return false;
			}
			else
			{
				File next = position._files[position._index];
				if (next.isDirectory())
				{
					// Directories rejected by the directory filter are neither entered nor offered
					// to the entry filter.
					if (!_directoryFilter.accept(next))
						continue;

					try
					{
						// A subdirectory that cannot be listed is skipped entirely, and it is not
						// offered to the entry filter either.
						_stack.push(new Position(next));
					}
					catch (Exception e)
					{
						// something did go wrong while trying to read the contents of the directory.
						continue;
					}
				}

				if (_filter.accept(next))
				{
					_current = next;
					return true;
				}
			}
		}
	}

	public void remove()
	{
		throw new UnsupportedOperationException();
	}


	public static void main(String[] args)
	{
		for (File file : new FileIterator(new File("."), fFilesOnly, fAcceptAll))
			System.out.println("" + file);
	}
}
