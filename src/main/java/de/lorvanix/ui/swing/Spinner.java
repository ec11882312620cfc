/*
 * Adds mouse-wheel stepping to a JSpinner: each wheel notch moves the model one value, and with
 * Shift held each notch moves ten values.
 */
package de.lorvanix.ui.swing;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

public class Spinner
	extends JSpinner
{
	/**
	 * A single static listener serves every Spinner and finds its spinner through the event's
	 * component.
	 */
	private static final MouseWheelListener _wheelListener = new MouseWheelListener()
		{
			public void mouseWheelMoved(MouseWheelEvent event)
			{
				SpinnerModel model = ((JSpinner)event.getComponent()).getModel();

				// A positive rotation steps toward the previous value and a negative one toward
				// the next value. A rotation of 2 with Shift held makes 20 steps.
				int toGo = event.getWheelRotation();
				if ((event.getModifiers() & InputEvent.SHIFT_MASK) != 0)
					toGo *= 10;
				
				while (toGo > 0)
				{
					model.setValue(model.getPreviousValue());
					--toGo;
				}

				while (toGo < 0)
				{
					model.setValue(model.getNextValue());
					++toGo;
				}
			}
		};

	public Spinner()
	{
		addMouseWheelListener(_wheelListener);
	}

	public Spinner(SpinnerModel model)
	{
		super(model);
		addMouseWheelListener(_wheelListener);
	}
}
