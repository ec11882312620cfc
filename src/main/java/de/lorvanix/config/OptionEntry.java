package de.lorvanix.config;

/**
 * Simply has a string value, and has any assigned value.
 */
public class OptionEntry extends OptionBase {

	/**
	 * May be null, for example for a bare command line option. Default.write skips entries with a
	 * null value.
	 */
	protected String _stringValue;
	
	public OptionEntry(String qualifiedName, String value) {
		super (qualifiedName);
		_stringValue = value;
	}

	@Override
	public void setStringValue(String value) {
		_stringValue = value;
	}

	@Override
	public final String getStringValue() {
		return _stringValue;
	}
	

}
