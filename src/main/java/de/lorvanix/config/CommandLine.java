package de.lorvanix.config;

import de.lorvanix.util.LorvanixException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Configuration values taken from the command line.
 * 
 * Options are given as a single letter, without or with a value ("-x" or "-x=value").
 * Each letter is mapped to a qualified option name with {@link #addMapping(char, String)}.
 * Arguments not starting with '-' are returned by {@link #parse(String[])}.
 */
public class CommandLine extends PropertiesSource.Base implements PropertiesSource {

	/**
	 * Maps option letters to qualified option names. It is filled by addMapping and read by parse,
	 * so every mapping must be added before parse is called.
	 */
	private HashMap<Character,String> _map = new HashMap<Character,String>();

	public CommandLine(String appName) {
	}

	@Override
	public String valueFor(Option o) {
		// returns 
		// . "yes" /for boolean forms without value/
		// or the option value
		// or null if there is no value
		OptionEntry ent = _entries.get(o.getQualifiedName());
		if (ent == null) return null;
		// A bare "-x" is stored with a null value. For a boolean option that counts as true; for
		// other types null means "no value" and the next source is asked.
		if (o instanceof OptionBool && ent.getStringValue()==null) {
			return OptionBool.print(true);
		} else {
			return ent.getStringValue();
		}
	}

	@Override
	public boolean write(Iterable<Option> options) throws Exception {
		// the command line cannot be written
		return false;
	}

	@Override
	public void read() throws Exception {
		// do nothing
	}

	/**
	 * Adds option mapping from a short Unix-like letter into the long qualified option name.
	 * @param shortName option letter
	 * @param longName qualified option name
	 */
	public void addMapping(char shortName, String longName) {
		// put has already replaced the earlier name when this throws, so after a duplicate the
		// letter maps to the new name.
		if (_map.put(shortName, longName) != null) {
			throw new LorvanixException("option '"+shortName+"' already defined");
		}
	}

	/**
	 * Parses command line arguments
	 * @param args
	 * @return list of string args passed on command line.
	 */
	public ArrayList<String> parse(final String[] args) {
		ArrayList<String> res = new ArrayList<String>();
		String name;
		for (String s : args) {
			if (s.startsWith("-")) {
				// After a lone "-", the second character is looked up as a letter. "--" therefore
				// fails as an unknown option '-', unless '-' was mapped.
				if (s.length()==1) throw new LorvanixException("Illegal option '-'");
				name = findOption(s.charAt(1));
				// "-x" stores null, "-x=" stores an empty string, "-xy" is rejected. A repeated
				// letter replaces the earlier value.
				if (s.length()==2) {
					addEntry(name, null);
				} else if (s.charAt(2) == '=') {
					addEntry(name, s.substring(3));
				} else {
					throw new LorvanixException("Illegal option format: '=' expected");
				}
			} else {
				// Non-option arguments are kept in their command line order.
				res.add(s);
			}
		}
		return res;
	}

	/**
	 * @param ch option letter
	 * @return the qualified option name mapped to the letter
	 */
	private String findOption(char ch) {
		String option = _map.get(ch);
		if (option==null) throw new LorvanixException("Unknown option '"+ch+"'");
		return option;
	}
		
}
