/*
 * The action's go method has an empty body, so triggering it leaves the model and view unchanged.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

class MandelViewClosure16 extends Action
{
	final Mandel.View view;

	MandelViewClosure16(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{}
}
