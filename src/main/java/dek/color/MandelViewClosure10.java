/*
 * Flips the model's enumerate-orbit flag by reading it with isenumerateOrbitset and setting the
 * opposite; there is no recalculation and no change to any view control.
 */
package dek.color;

import de.lorvanix.ui.Action;

import javax.swing.ImageIcon;

class MandelViewClosure10 extends Action
{
	final Mandel.View view;

	MandelViewClosure10(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{
		if(Mandel.View._model.isenumerateOrbitset())
		{
			Mandel.View._model.setenumerateOrbit(false);
		} else{
			Mandel.View._model.setenumerateOrbit(true);
		}
	}
}
