/*
 * Copies the complex-norm field into the model on every released key, and starts a recalculation
 * when that key is Enter.
 */
package dek.color;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MandelParameterFrameClosure3 extends KeyAdapter
{
	final Mandel.ParameterFrame parameterFrame;

	MandelParameterFrameClosure3(Mandel.ParameterFrame parameterFrame)
	{
		this.parameterFrame = parameterFrame;
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		this.parameterFrame._mySelf = true;
		// If the field does not parse as a double, parseDouble throws before the model or calc is
		// reached.
		this.parameterFrame._model.setComplexNorm(Double.parseDouble(this.parameterFrame._complexNormText.getText()));
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			this.parameterFrame._model.calc();
		}
		this.parameterFrame._mySelf = false;
	}
}
