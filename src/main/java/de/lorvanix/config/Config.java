package de.lorvanix.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * <h1>Configuration repository</h1>
 */
public class Config {

	/**
	 * List order is precedence order for both reading and writing.
	 */
	private ArrayList<PropertiesSource> _sources = new ArrayList<PropertiesSource>();

	/**
	 * Options which were filled through this repository.
	 * This set, not the whole set of Option instances,
	 * is passed to a source for writing.
	 * 
	 */
	private HashMap<String,Option> _options = new HashMap<String,Option>();
	
	public Config() {
	}

	/**
	 * Adds PropertiesSource in cascade.
	 *
	 * Sources are asked in the order they were added; the first one
	 * providing a value wins. When writing, the first source which
	 * accepts the options is used.
	 * 
	 * @param src
	 */
	public void add(PropertiesSource src) {
		_sources.add(src);
	}
	
	public void fillOptions(Iterable<Option> options) {
		for (Option o : options) {
			fillOption(o);
		}
	}
	
	public boolean fillOption(Option o) {
		// The option is registered before lookup, so writeAll also sees options that no source
		// supplied. A second option with the same qualified name replaces the first.
		_options.put(o.getQualifiedName(),o);
		for (PropertiesSource src : _sources) {
			String s = src.valueFor(o);
			// Only null means "absent"; an empty string still wins.
			if (s!=null) {
				o.setStringValue(s);
				o.setSource(src);
				return true;
			}
		}
		// The option keeps its default value and a null source.
		return false;
	}

	public void writeAll() throws Exception {
		Collection<Option> options = _options.values();
		for (PropertiesSource src: _sources) {
			// A source returning false, such as CommandLine, is skipped.
			if (src.write(options)) return;
		}
		// This is also thrown when no source was added.
		throw new Exception("Could not find a place to save the options");
	}

	
}
