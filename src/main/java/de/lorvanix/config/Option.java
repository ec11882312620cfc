package de.lorvanix.config;

import de.lorvanix.util.LorvanixException;

/**
 * Some configuration settings as Java code.
 */
public abstract class Option extends OptionBase {

	/**
	 * True if the option has changed during the run and should be saved
	 * when written.
	 */
	public boolean _shouldSave;

	/**
	 * Name without the namespace part.
	 */
	private String _longName;

	/**
	 * Namespace, that is the part of the name before '|'.
	 * Could be null.
	 */
	private String _namespace;

	private String _helpText;

	/**
	 * The source that supplied the current value; it stays null while the default is in use.
	 */
	private PropertiesSource _source;
	
	public Option(
		String longName, // name, optionally prefixed by a namespace separated with '|'
		String helpText
	) {
		// Only the first '|' separates the namespace, but every '|' becomes '.' in the qualified
		// name. Example: "a|b|c" gives namespace "a", long name "b|c" and qualified name "a.b.c".
		int sep = longName.indexOf('|');
		if (sep==-1) {
			_longName = longName;
			_qualifiedName = longName;
		} else {
			_qualifiedName = longName.replace('|','.');
			_longName = longName.substring(sep+1);
			_namespace = longName.substring(0,sep); 
		}
		_helpText = helpText;
	}
	
	/**
	 * The default in the same string form as getStringValue.
	 */
	public abstract String getDefault();

	public String getHelpText() {
		return _helpText;
	}

	public String getNamespace() {
		return _namespace;
	}
	
	public String getLongName() {
		return _longName;
	}

	public PropertiesSource getSource() {
		return _source;
	}
	
	public void setSource(PropertiesSource src) {
		_source = src;
	}
	
	public static class FormatException extends LorvanixException {
		public FormatException(String value, String typeName) {
			super(value + " is not a valid value of type " + typeName);
		}
	}

}
