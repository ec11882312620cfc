/*
 * Toggles the model's constant-orbit mode; switching it on also takes the view's _origin,
 * converted to a complex point, as the orbit start point.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

class MandelViewClosure13 extends Action
{
	final Mandel.View view;

	MandelViewClosure13(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{
		if(Mandel.View._model.isOrbitConstant())
		{
			Mandel.View._model.setOrbitConstant(false);
		}else{
			Mandel.View._model.setOrbitConstant(true);
			// The start point is set only if the model reports the mode as on after the setter
			// call.
			if(Mandel.View._model.isOrbitConstant()) Mandel.View._model.setOrbitStartPoint(Mandel.View._model.graphicsPointTocomplexPoint(this.view._origin));
		}
	}
}
