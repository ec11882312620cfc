/*
 * Calls scalePane on the model with factor 4 and the view's _origin, then recalculates so the
 * image reflects the scaled pane.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

class MandelViewClosure2 extends Action
{
	final Mandel.View view;

	MandelViewClosure2(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{
		Mandel.View._model.scalePane(4, this.view._origin);
		Mandel.View._model.calc();
	}
}
