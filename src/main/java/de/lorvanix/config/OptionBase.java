package de.lorvanix.config;

/**
 * A named configuration value accessed as a string. Options are ordered by
 * their qualified name.
 * 
 */
public abstract class OptionBase implements Comparable<OptionBase> {

	/**
	 * Left null by the no-argument constructor, so a subclass must assign it before options are
	 * compared or stored.
	 */
	protected String _qualifiedName;
	
	public OptionBase() {
	}

	public OptionBase(String qName) {
		_qualifiedName = qName;
	}

	public String getQualifiedName() {
		return _qualifiedName;
	}
	
	public abstract void setStringValue(String value);

	public abstract String getStringValue();

	@Override
	public int compareTo(OptionBase arg0) {
		// Case-sensitive String order. OptionEntry and Option instances are sorted together when a
		// file is written.
		return _qualifiedName.compareTo(arg0._qualifiedName);
	}

}
