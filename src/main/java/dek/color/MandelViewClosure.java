/*
 * Switches the view to the wait cursor, then recalculates through the model held in the static
 * field Mandel.View._model, which the other view actions share.
 */
package dek.color;

import de.lorvanix.ui.Action;

import java.awt.Cursor;

import javax.swing.ImageIcon;

class MandelViewClosure extends Action
{
	final Mandel.View view;

	MandelViewClosure(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{
		this.view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Mandel.View._model.calc();
	}
}
