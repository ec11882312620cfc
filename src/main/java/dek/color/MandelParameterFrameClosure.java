/*
 * Arrow-key handler for the iteration-depth field: Down and Up change the depth by one in both the
 * model and the field, with _mySelf held true throughout; no recalculation is started.
 */
package dek.color;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class MandelParameterFrameClosure extends KeyAdapter
{
	final Mandel.ParameterFrame parameterFrame;

	MandelParameterFrameClosure(Mandel.ParameterFrame parameterFrame)
	{
		this.parameterFrame = parameterFrame;
	}

	@Override
	public void keyPressed(KeyEvent e){
		this.parameterFrame._mySelf = true;
		if(e.getKeyCode() == KeyEvent.VK_DOWN){
			// The model gets the field value minus one before the field is rewritten, so both end
			// equal; with "100" shown, Down sets 99 and shows "99".
			this.parameterFrame._model.setIterationdepth(Integer.parseInt(this.parameterFrame._itermaxText.getText()) - 1);
			this.parameterFrame._itermaxText.setText(String.valueOf(Integer.parseInt(this.parameterFrame._itermaxText.getText()) - 1));
		}
		if(e.getKeyCode() == KeyEvent.VK_UP){
			this.parameterFrame._model.setIterationdepth(Integer.parseInt(this.parameterFrame._itermaxText.getText()) + 1);
			this.parameterFrame._itermaxText.setText(String.valueOf(Integer.parseInt(this.parameterFrame._itermaxText.getText()) + 1));
		}
		this.parameterFrame._mySelf = false;
	}
}
