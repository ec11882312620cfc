/*
 * Brings the parameter frame back: setState with Frame.NORMAL de-iconifies it, and setVisible then
 * shows it.
 */
package dek.color;

import de.lorvanix.ui.Action;

import java.awt.Frame;

import javax.swing.ImageIcon;

class MandelViewClosure17 extends Action
{
	final Mandel.View view;

	MandelViewClosure17(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{
		Mandel._paraFrame.setState(Frame.NORMAL);
		Mandel._paraFrame.setVisible(true);
	}
}
