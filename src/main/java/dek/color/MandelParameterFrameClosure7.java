/*
 * Pushes all six parameter fields into the model, then runs one recalculation under a wait cursor,
 * with _mySelf true throughout.
 */
package dek.color;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MandelParameterFrameClosure7 implements ActionListener
{
	final Mandel.ParameterFrame parameterFrame;

	MandelParameterFrameClosure7(Mandel.ParameterFrame parameterFrame)
	{
		this.parameterFrame = parameterFrame;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		this.parameterFrame._mySelf = true;
		// Every setter runs before calc, so the recalculation sees the full set of edited values;
		// a field that fails to parse throws here, before calc.
		this.parameterFrame._model.setThreadCount(Integer.parseInt(this.parameterFrame._threads.getText()));
		this.parameterFrame._model.setIterationdepth(Integer.parseInt(this.parameterFrame._itermaxText.getText()));
		this.parameterFrame._model.setComplexNorm(Double.parseDouble(this.parameterFrame._complexNormText.getText()));
		this.parameterFrame._model.setOrbitdepth(Integer.parseInt(this.parameterFrame._orbitPointsText.getText()));
		// Divided by four, the same as in the single-field key handler for this field.
		this.parameterFrame._model.setJuliaInvPoints(Integer.parseInt(this.parameterFrame._juliaInvpointsText.getText())/4);
		this.parameterFrame._model.setCirclePoints(Integer.parseInt(this.parameterFrame._circlePointsText.getText()));
		
		// The wait cursor covers the calc call and is replaced by the default cursor once calc
		// returns.
		this.parameterFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.parameterFrame._model.calc();
		this.parameterFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.parameterFrame._mySelf = false;
	}
}
