/*
 * Resets the view's mode checkboxes to one fixed combination, with orbit calculation and inverse
 * Julia on and the other modes off. It then reinitializes and recalculates the model under a wait
 * cursor.
 */
package dek.color;

import de.lorvanix.ui.Action;

import java.awt.Cursor;

import javax.swing.ImageIcon;

class MandelViewClosure18 extends Action
{
	final Mandel.View view;

	MandelViewClosure18(Mandel.View view, String name, ImageIcon icon, String description, int keyCode, int modifiers)
	{
		super(name, icon, description, keyCode, modifiers);
		this.view = view;
	}

	@Override
	public void go()
	{
		this.view.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.view._calculateOrbit.setSelected(true);
		this.view._enumerateOrbitPoints.setSelected(false);
		this.view._setOrbitConstant.setSelected(false);
		this.view._calculateJulia.setSelected(false);
		this.view._calculateInverseJulia.setSelected(true);
		this.view._calculateInverseJulia.setEnabled(true);
		this.view._showCircleIt.setSelected(false);
		// The checkboxes are all set before initialize and calc run on the model.
		Mandel.View._model.initialize();
		Mandel.View._model.calc();
	}
}
