/*
 * Checks the configuration package: a command line and a properties file feed one Config, which
 * fills typed options and writes changed values back to the file, while malformed flags or values,
 * and a Config with no writable source, raise exceptions.
 */
package de.lorvanix.config;

import static org.junit.Assert.*;

import de.lorvanix.util.IOUtil;
import de.lorvanix.util.LorvanixException;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class ConfigTest {

	@Test
	public void commandLineWinsOverFileAndChangesAreWritten() throws Exception {
		File file = new File(IOUtil.createTempDir("config"), "app.properties");
		// A comment line, two settings and a line with an empty key.
		IOUtil.writeTextFile(file, new String[] {"# settings", "app.count=3", "app.file=/tmp/x", "=ignored"});
		CommandLine cl = new CommandLine("app");
		cl.addMapping('v', "app.verbose");
		cl.addMapping('n', "app.count");
		// parse returns the arguments that are not flags.
		assertEquals(Arrays.asList("rest"), cl.parse(new String[] {"-v", "-n=5", "rest"}));
		Config config = new Config();
		config.add(cl);
		config.add(new PropertiesSource.Default(file, null, false));

		OptionBool verbose = new OptionBool("app|verbose", "talk", false);
		OptionInt count = new OptionInt("app|count", "how many", 1);
		OptionFile path = new OptionFile("app|file", "where", new File("."));
		OptionInt absent = new OptionInt("app|absent", "", 7);
		// count is in both sources and takes the command line's 5; absent is in neither and keeps
		// its default of 7.
		config.fillOptions(Arrays.<Option>asList(verbose, count, path, absent));
		assertTrue(verbose.getBool());
		assertEquals(5, count.getInt());
		assertEquals(cl, count.getSource());
		assertEquals(new File("/tmp/x"), path.getFile());
		assertEquals(7, absent.getInt());
		assertEquals("app.verbose", verbose.getQualifiedName());
		assertEquals("app", verbose.getNamespace());
		assertEquals("verbose", verbose.getLongName());

		config.writeAll();
		// Writing drops the comment and empty-key lines and adds no command-line values while no
		// option has changed.
		assertArrayEquals(new String[] {"app.count=3", "app.file=/tmp/x"}, IOUtil.readTextFile(file));
		verbose.setBool(false);
		config.writeAll();
		// Once verbose is changed, it is appended to the file with the value no.
		assertArrayEquals(new String[] {"app.count=3", "app.file=/tmp/x", "app.verbose=no"}, IOUtil.readTextFile(file));
		assertFalse(verbose._shouldSave);
	}

	@Test
	public void parsingAndPrintingValues() {
		assertTrue(OptionBool.parse("On"));
		assertTrue(OptionBool.parse("yes"));
		assertFalse(OptionBool.parse("0"));
		assertFalse(OptionBool.parse("false"));
		assertEquals("no", OptionBool.print(false));
		assertEquals(-12, OptionInt.parse("-12"));
		assertEquals("42", OptionInt.print(42));
		assertEquals("yes", new OptionBool("b", "", true).getDefault());
	}

	@Test
	public void badOptionsAndValuesThrow() {
		CommandLine cl = new CommandLine("app");
		cl.addMapping('v', "app.verbose");
		assertThrows(LorvanixException.class, () -> cl.addMapping('v', "other"));
		assertThrows(LorvanixException.class, () -> cl.parse(new String[] {"-x"}));
		// A value must follow '=': -vyes is rejected, unlike -n=5 above.
		assertThrows(LorvanixException.class, () -> cl.parse(new String[] {"-vyes"}));
		assertThrows(LorvanixException.class, () -> cl.parse(new String[] {"-"}));
		assertThrows(Option.FormatException.class, () -> OptionBool.parse("maybe"));
		assertThrows(Option.FormatException.class, () -> new OptionInt("n", "", 0).setStringValue("ten"));
	}

	@Test
	public void writeFailsWithoutWritableSource() {
		Config config = new Config();
		config.add(new CommandLine("app"));
		// A command line alone gives writeAll nowhere to write.
		assertThrows(Exception.class, config::writeAll);
	}
}
