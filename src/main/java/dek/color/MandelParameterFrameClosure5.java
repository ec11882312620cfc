/*
 * Copies the inverse-Julia points field into the model on every released key, and recalculates
 * when that key is Enter.
 */
package dek.color;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MandelParameterFrameClosure5 extends KeyAdapter
{
	final Mandel.ParameterFrame parameterFrame;

	MandelParameterFrameClosure5(Mandel.ParameterFrame parameterFrame)
	{
		this.parameterFrame = parameterFrame;
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		this.parameterFrame._mySelf = true;
		// The field shows four times the stored value; integer division means typing 102 stores
		// 25, which shows again as 100.
		this.parameterFrame._model.setJuliaInvPoints(Integer.parseInt(this.parameterFrame._juliaInvpointsText.getText())/4);
		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			this.parameterFrame._model.calc();
		}
		this.parameterFrame._mySelf = false;
	}
}
