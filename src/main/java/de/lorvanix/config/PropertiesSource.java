package de.lorvanix.config;

import de.lorvanix.ui.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

/**
 * <p>Source of Options. It could be a command line as well. 
 * It can be writable or not.</p>
 * 
 * <h1>Configuration value source</h1>
 */
public interface PropertiesSource {
	
	/**
	 * Returns null when this source has no value, so Config asks the next source.
	 */
	public String valueFor(Option o);

	/**
	 * Write this configuration source back to its home.
	 *
	 * @param options (need not be whole program options set, but those written once)
	 * @return true for OK.
	 */
	public boolean write(Iterable<Option> options) throws Exception;

	public void read() throws Exception;
	
	/**
	 * Common mechanism of property sources: entries kept by qualified name.
	 */
	class Base {

		/**
		 * Keyed by qualified name; a later entry with the same name replaces the earlier one.
		 */
		protected HashMap<String,OptionEntry> _entries = new HashMap<String,OptionEntry>();

		public String valueFor(final Option o) {
			OptionEntry ent = _entries.get(o.getQualifiedName());
			return ent==null ? null :  ent.getStringValue();
		}

		/**
		 * Unlike Config.fillOption, this does not record the option's source.
		 */
		public boolean fillOption(Option option) {
			String value = valueFor(option);
			if (value==null) return false;
			option.setStringValue(value);
			return true;
		}

		protected void addEntry(String name, String value) {
			_entries.put(name,new OptionEntry(name,value));
		}
	}	

	class Default extends Base implements PropertiesSource {
		
		private File _file;
		
		public Default(File configFile, Logger log, boolean mayBeAbsent) throws FileNotFoundException, IOException {
			_file = configFile;
			// An absent file with mayBeAbsent leaves the entries empty. Without mayBeAbsent, read
			// throws FileNotFoundException.
			if (!_file.exists() && mayBeAbsent) return;
				read();
		}
		
		@Override
		public boolean write(Iterable<Option> options) throws FileNotFoundException, IOException {
			HashMap<String,OptionBase> mergedEntries = new HashMap<String,OptionBase>();
			// Entries read from the file are kept, so lines for unknown or unchanged options are
			// written back.
			mergedEntries.putAll(_entries);
			for (Option o : options) {
				// Only options changed during the run override file entries. The flag is cleared
				// before the file is written.
				if (o._shouldSave) {
					mergedEntries.put(o.getQualifiedName(),o);
					o._shouldSave = false;
				}
			}
			Collection<OptionBase> results = mergedEntries.values();
			OptionBase[] arr = results.toArray(new OptionBase[results.size()]);
			// Sorting by qualified name gives the file a stable order.
			Arrays.sort(arr);
			// false truncates: the whole file is rewritten each time.
			FileWriter fout = new FileWriter(_file,false);
			try {
				for (OptionBase eb : arr) {
					if (eb.getStringValue()!=null) {
						fout.write(eb.getQualifiedName());
						fout.write('=');
						fout.write(eb.getStringValue());
						fout.write('\n');
					}
				}
			} finally {
				// Closed even when a write fails.
				fout.close();
			}
			return true;
		}
		
		/**
		 * Reads "name=value" lines; empty lines, lines starting with '#'
		 * and lines without a name before '=' are ignored.
		 */
		@Override
		public void read() throws FileNotFoundException, IOException {
			LineNumberReader reader = new LineNumberReader(new FileReader(_file));
			try {
				String line = reader.readLine();
				while(line != null) {
					String s = line.trim();
					if (s.length()==0 || s.charAt(0)=='#') {
						// comment or empty line
					} else {
						int equal = s.indexOf('=');
						// equal>0 skips lines starting with '=' and lines with no '='. Only the
						// first '=' splits, so "a = b=c" gives name "a" and value "b=c".
						if (equal>0) {
							String name = s.substring(0,equal).trim();
							String value = s.substring(equal+1).trim();
							OptionEntry oe = new OptionEntry(name,value);
							// Adds to existing entries without clearing them; a later duplicate
							// line wins.
							_entries.put(name,oe);
						}
					}
					line = reader.readLine();
				}			
			} finally {
				reader.close();
			}
			
		}
		
	}

}
