/*
 * Tests the utility classes against real processes, temporary directories and in-memory streams.
 * The areas covered are running commands and capturing their output, walking a directory tree
 * through filters, hex formatting of bytes, the file helpers of IOUtil, and an input stream that
 * copies what is read into a file. Tests that touch the disk get their own directory from
 * IOUtil.createTempDir, so no files are shared between them.
 */
package de.lorvanix.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UtilTest {

	/**
	 * The ten-second timeout turns a hang while waiting on a child process into a failure.
	 */
	@Test(timeout = 10000)
	public void execAndWaitReturnsOutputOrThrowsWithErrorOutput() throws IOException {
		assertEquals("hello world\n", CatchingProcess.execAndWait("echo hello world"));
		// A non-zero exit code makes execAndWait throw, and the message carries both the exit code
		// and the text the command wrote to standard error.
		LorvanixException failure = assertThrows(LorvanixException.class,
			() -> CatchingProcess.execAndWait(new String[] {"sh", "-c", "echo broken >&2; exit 3"}));
		assertTrue(failure.getMessage().contains("returned 3"));
		assertTrue(failure.getMessage().contains("broken"));
		// cat is never given input, so its output stays empty while it runs; the catcher is
		// expected to yield an empty string, and the process is destroyed afterwards.
		Process silent = Runtime.getRuntime().exec("cat");
		assertEquals("", new StreamCatcher(silent.getInputStream()).getResult());
		silent.destroy();
	}

	@Test
	public void fileIteratorWalksTheTreeThroughItsFilters() throws IOException {
		File root = IOUtil.createTempDir("walk");
		new File(root, "sub").mkdir();
		new File(root, "skip").mkdir();
		for (String name : new String[] {"a.txt", "sub/b.txt", "sub/c.log", "skip/d.txt"})
			IOUtil.writeTextFile(new File(root, name), new String[] {name});
		List<String> found = new ArrayList<String>();
		// An entry is kept only if both filters pass: the extension filter drops sub/c.log, and
		// the lambda rejects anything named skip, so skip/d.txt never appears.
		for (File f : new FileIterator(root, new FileIterator.ExtensionFilter(".txt"), f -> !f.getName().equals("skip")))
			found.add(root.toPath().relativize(f.toPath()).toString());
		assertEquals("[a.txt, sub/b.txt]", found.toString());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// main prints to System.out, so output goes to a buffer, and the finally block restores
		// the real stream even if main throws.
		System.setOut(new PrintStream(out));
		try {
			FileIterator.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// With no arguments, main walks the working directory and prints paths such as ./pom.xml,
		// but no line for the directory ./src.
		assertTrue(out.toString().contains("./pom.xml\n"));
		assertFalse(out.toString().contains("./src\n"));
	}

	@Test
	public void hexDumpPrintsBytesAsHex() {
		// Each byte becomes two upper-case digits with the leading zero kept (0x0f gives 0F); the
		// range overload starts at index 1 for two bytes, and (byte)-1 gives FF.
		byte[] data = {0x0f, (byte)0xa0, 0x7e};
		assertEquals("0FA07E", HexDump.toHex(data));
		assertEquals("A07E", HexDump.toHex(data, 1, 2));
		assertEquals("FF", HexDump.toHex((byte)-1));
	}

	@Test
	public void ioUtilHandlesTextFilesAndEntries() throws IOException {
		File dir = IOUtil.createTempDir("ioutil");
		File text = new File(dir, "text");
		IOUtil.writeTextFile(text, new String[] {"one", "two"});
		File copy = new File(dir, "copy");
		IOUtil.copy(text, copy);
		File moved = new File(dir, "moved");
		IOUtil.rename(copy, moved);
		assertArrayEquals(new String[] {"one", "two"}, IOUtil.readTextFile(moved));
		// hasEntry is true only for the moved file; the renamed-away source, a path under a
		// missing directory and a missing relative name all give false.
		assertTrue(IOUtil.hasEntry(moved));
		assertFalse(IOUtil.hasEntry(copy));
		assertFalse(IOUtil.hasEntry(new File(dir, "none/x")));
		assertFalse(IOUtil.hasEntry(new File("none")));
		IOUtil.delete(moved);
		// Deleting or renaming a path that no longer exists raises IOException.
		assertThrows(IOException.class, () -> IOUtil.delete(moved));
		assertThrows(IOException.class, () -> IOUtil.rename(moved, copy));
		assertThrows(IllegalArgumentException.class, () -> IOUtil.createTempDir("ab"));
	}

	@Test
	public void teeInputStreamCopiesWhatIsRead() throws IOException {
		File file = new File(IOUtil.createTempDir("tee"), "copy");
		TeeInputStream in = new TeeInputStream(new ByteArrayInputStream("abcdefgh".getBytes()), file);
		byte[] buffer = new byte[3];
		// All three read overloads are used in turn: one byte gives a, three bytes fill the buffer
		// with bcd, and two bytes at offset 1 give ef; IOUtil.copy drains the remaining gh.
		assertEquals('a', in.read());
		assertEquals(3, in.read(buffer));
		assertEquals(2, in.read(buffer, 1, 2));
		ByteArrayOutputStream rest = new ByteArrayOutputStream();
		IOUtil.copy(in, rest);
		in.close();
		assertEquals("gh", rest.toString());
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		// The file is read only after the tee is closed, and it holds all eight bytes in the order
		// they were read.
		try (FileInputStream copy = new FileInputStream(file)) {
			IOUtil.copy(copy, written);
		}
		assertEquals("abcdefgh", written.toString());
	}
}
