/*
 * Holds a file path option, stored as a File and exchanged with sources as the path text. Setting
 * it from text replaces the value; the default is kept apart for getDefault.
 */
package de.lorvanix.config;

import java.io.File;

/**
 * <h1>File valued configuration option</h1>
 * 
 */
public class OptionFile extends Option {

	private File _value;
	private File _default;
	
	public OptionFile(String longName, String helpText, File defaultValue) {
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

	
	public File getFile() {
		return _value;
	}
	
	/**
	 * Only wraps the text in a File; it does not check that the path exists.
	 */
	public static File parse(String value) {
		return new File(value);
	}
	
	public static String print(File value) {
		return value.toString();
	}
	

}
