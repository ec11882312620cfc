/*
 * Ends the program at once through System.exit with status 0, without asking and without touching
 * the model.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

class MandelViewClosure19 extends Action
{
	final Mandel.View view;

	MandelViewClosure19(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{
		System.exit(0);
	}
}
