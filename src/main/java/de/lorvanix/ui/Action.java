package de.lorvanix.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * An action with name, icon, description and accelerator key, performed by {@link #go()}.
 */
public abstract class Action extends AbstractAction {

	/**
	 * The accelerator is the key stroke of keyCode with modifiers. The ActionEvent itself is not
	 * passed on to go().
	 */
	public Action(String name, ImageIcon icon, String description, int keyCode, int modifiers) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, description);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, modifiers));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		go();
	}

	public abstract void go();
}
