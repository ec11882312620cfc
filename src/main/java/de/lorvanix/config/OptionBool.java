/*
 * Holds a boolean configuration value, kept as a Java boolean and shown to sources as "yes" or
 * "no", starting from the constructor's default. Text from a source arrives through
 * setStringValue, while program changes go through setBool, which also marks the option for
 * saving. The nested Model also serves as a ToggleModel: it fills itself from a Config when built
 * and tells its listeners only about real changes.
 */
package de.lorvanix.config;

import de.lorvanix.model.Emitter;
import de.lorvanix.model.ToggleModel;

public class OptionBool extends Option {

	protected boolean _value = false;
	protected boolean _default;
	
	/**
	 * Value is boolean: {'yes','no'}.
	 * Accepted are values starting with 'y', 't', 'n', 'f' and 'on', 'off', '1', '0'.
	 * It is always printed as 'yes' or 'no'.
	 * @param longName
	 * @param helpText
	 * @param defVal
	 */
	public OptionBool(String longName, String helpText, boolean defVal) {
		super(longName, helpText);
		_value = defVal;
		_default = defVal;
	}

	@Override
	public String getDefault() {
		return print(_default);
	}
	
	@Override
	public void setStringValue(String value) {
		// Unlike setBool, this leaves _shouldSave alone, so a value loaded from a source is not
		// written back unless the program changes it later.
		_value = parse(value);
	}

	@Override
	public String getStringValue() {
		return print(_value);
	}

	
	public boolean getBool() {
		return _value;
	}

	public void setBool(boolean value) {
		_value = value;
		_shouldSave = true;
	}
	
	/**
	 * The text is lower-cased first, so "TRUE" and "Yes" both match; prefix tests make "yesterday"
	 * true and "nope" false, while "2" or "" throws FormatException.
	 */
	public static boolean parse(String valueString) {
		valueString = valueString.toLowerCase();
		if (valueString.startsWith("y") || valueString.startsWith("t")
				|| valueString.equals("on") || valueString.equals("1")
			) return true;
		else if (valueString.startsWith("n") || valueString.startsWith("f") 
				|| valueString.equals("off") || valueString.equals("0")) {
			return false;
		} else {
			throw new FormatException(valueString,"boolean");
		}
	}	
	
	public static String print(boolean value) {
		return value ? "yes" : "no";
	}
	
	public static class Model extends OptionBool implements ToggleModel {
		
		public final Emitter<ToggleModel.Listener> _listeners = 
			Emitter.makeEmitter(ToggleModel.Listener.class);
	
		public Model(Config config, String longName, String helpText, boolean defVal) {
			super(longName, helpText, defVal);
			// Runs after the superclass constructor, so any value found in the config replaces the
			// default through setStringValue, without firing listeners or marking the option for
			// saving.
			config.fillOption(this);
		}

		@Override
		public void setState(boolean value) {
			setBool(value);
		}
	
		@Override
		public boolean getState() {
			return getBool();
		}

		@Override
		public void addListener(Object owner, Listener listener) {
			_listeners.add(owner, listener);
		}
	
		@Override
		public void removeListener(Object owner) {
			_listeners.remove(owner);
		}

		@Override
		public void setBool(boolean value) {
			// Returning early when the value is unchanged means no event is sent and _shouldSave
			// is not set.
			if (value==this.getBool()) return;
			super.setBool(value);
			((ToggleModel.Listener) _listeners).stateChanged(this);
		}

	}

	
	
}
