/*
 * Walks through _archiveModels: a left-button release moves _i back and a right-button release
 * moves it forward. Each step copies that archived model's parameters into the frame's text fields
 * and its region into the live model, then repaints. The fields are rewritten while _mySelf is
 * true. No calc call is made here.
 */
package dek.color;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MandelParameterFrameClosure8 extends MouseAdapter
{
	final Mandel.ParameterFrame parameterFrame;

	MandelParameterFrameClosure8(Mandel.ParameterFrame parameterFrame)
	{
		this.parameterFrame = parameterFrame;
	}

	@Override
	public void mouseReleased(MouseEvent me)
	{
		if(me.getButton() == MouseEvent.BUTTON1)
		{
			// A backward step needs _i above zero and _imax other than one. The step is two when
			// _i equals _imax and one otherwise, so with _imax 5, an _i of 5 becomes 3 and an _i
			// of 2 becomes 1.
			if(this.parameterFrame._i > 0 & this.parameterFrame._imax != 1)
			{
				if(this.parameterFrame._i == this.parameterFrame._imax){
					this.parameterFrame._i=this.parameterFrame._i-2;
				}else{
					this.parameterFrame._i=this.parameterFrame._i-1;
				}
				// Prints the new _i and _imax to standard output on each step.
				System.out.print("_i="+this.parameterFrame._i+"  ");
					System.out.println("_imax="+this.parameterFrame._imax);
					this.parameterFrame._mySelf = true;
			   this.parameterFrame._itermaxText.setText(String.valueOf(this.parameterFrame._archiveModels[this.parameterFrame._i]._iterationdepth));
			   this.parameterFrame._complexNormText.setText(String.valueOf(this.parameterFrame._archiveModels[this.parameterFrame._i]._complexNorm));
			   this.parameterFrame._orbitPointsText.setText(String.valueOf(this.parameterFrame._archiveModels[this.parameterFrame._i]._orbitdepth));
			   // Stored inverse points are shown times four, matching the division by four when
			   // the key and action handlers read this field back.
			   this.parameterFrame._juliaInvpointsText.setText(String.valueOf(4*this.parameterFrame._archiveModels[this.parameterFrame._i]._inversePoints));
			   this.parameterFrame._circlePointsText.setText(String.valueOf(this.parameterFrame._archiveModels[this.parameterFrame._i]._circlePoints));
			   this.parameterFrame._model.setRegion(this.parameterFrame._archiveModels[this.parameterFrame._i]._region);
			   this.parameterFrame._mySelf = false;
			   this.parameterFrame.repaint();
			}
		}
		else if(me.getButton() == MouseEvent.BUTTON3)
		{
			// Forward steps stop at _imax - 1, so with _imax 5, an _i of 3 moves to 4 and a
			// further right-click does nothing.
			if(this.parameterFrame._i < this.parameterFrame._imax-1)
			{			 
				this.parameterFrame._i=this.parameterFrame._i+1;
				System.out.print("_i="+this.parameterFrame._i+"  ");
				System.out.println("_imax="+this.parameterFrame._imax);
				this.parameterFrame._mySelf = true;
			   this.parameterFrame._itermaxText.setText(String.valueOf(this.parameterFrame._archiveModels[this.parameterFrame._i]._iterationdepth));
			   this.parameterFrame._complexNormText.setText(String.valueOf(this.parameterFrame._archiveModels[this.parameterFrame._i]._complexNorm));
			   this.parameterFrame._orbitPointsText.setText(String.valueOf(this.parameterFrame._archiveModels[this.parameterFrame._i]._orbitdepth));
			   this.parameterFrame._juliaInvpointsText.setText(String.valueOf(4*this.parameterFrame._archiveModels[this.parameterFrame._i]._inversePoints));
			   this.parameterFrame._circlePointsText.setText(String.valueOf(this.parameterFrame._archiveModels[this.parameterFrame._i]._circlePoints));
			   this.parameterFrame._model.setRegion(this.parameterFrame._archiveModels[this.parameterFrame._i]._region);
			   this.parameterFrame._mySelf = false;
			   this.parameterFrame.repaint();
			}
		}
	}
}
