/*
 * Holds an integer option, stored as an int and exchanged with sources as decimal text. Setting it
 * from text replaces the value; the default is kept apart for getDefault.
 */
package de.lorvanix.config;

/**
 * <h1>Integer valued (global) configuration value.</h1>
 * 
 */
public class OptionInt extends Option {

	private int _value;
	private int _default;
	
	public OptionInt(String longName, String helpText, int defaultValue) {
		super(longName, helpText);
		_value = defaultValue;
		_default = defaultValue;
	}

	@Override
	public String getDefault() {
		return print(_default);
	}
	
	@Override
	public void setStringValue(String value) {
		_value = parse(value);
	}

	@Override
	public String getStringValue() {
		return print(_value);
	}

	
	public int getInt() {
		return _value;
	}
	
	/**
	 * Integer.parseInt accepts an optional sign and decimal digits only, so "12a", "", or
	 * "3000000000" (beyond int range) end up as a FormatException.
	 */
	public static int parse(String valueString) {
		try {
			return Integer.parseInt(valueString);
		} catch (NumberFormatException nfe) {
			throw new FormatException(valueString,"integer");
		}
	}
	
	public static String print(int value) {
		return Integer.toString(value);
	}
	
}
