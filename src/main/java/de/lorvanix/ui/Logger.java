package de.lorvanix.ui;

/**
 * Receiver of messages; {@link de.lorvanix.config.PropertiesSource.Default} takes one.
 */
public interface Logger {
}
