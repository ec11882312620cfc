/*
 * Copies the circle-points field into the model on every released key, and recalculates when that
 * key is Enter.
 */
package dek.color;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MandelParameterFrameClosure6 extends KeyAdapter
{
	final Mandel.ParameterFrame parameterFrame;

	MandelParameterFrameClosure6(Mandel.ParameterFrame parameterFrame)
	{
		this.parameterFrame = parameterFrame;
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		this.parameterFrame._mySelf = true;
		// If the field does not parse as an integer, parseInt throws before the model or calc is
		// reached.
		this.parameterFrame._model.setCirclePoints(Integer.parseInt(this.parameterFrame._circlePointsText.getText()));
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			this.parameterFrame._model.calc();
		}
		this.parameterFrame._mySelf = false;
	}
}
