/*
 * Checks that the mouse wheel moves a Spinner's number by one step per notch, and by ten steps per
 * notch with Shift held.
 */
package de.lorvanix.ui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SpinnerNumberModel;

import org.junit.Test;

public class SpinnerTest {

	private static void wheel(Spinner spinner, int modifiers, int rotation) {
		spinner.dispatchEvent(new MouseWheelEvent(spinner, MouseEvent.MOUSE_WHEEL, 0, modifiers, 1, 1, 0, false,
			MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
	}

	@Test
	public void wheelStepsTheValueTenfoldWithShift() {
		Spinner spinner = new Spinner(new SpinnerNumberModel(50, 0, 100, 1));
		// Negative rotation raises the value (-2 notches: 50 to 52), and with Shift one positive
		// notch lowers it by ten, 52 to 42.
		wheel(spinner, 0, -2);
		assertEquals(52, spinner.getValue());
		wheel(spinner, InputEvent.SHIFT_DOWN_MASK, 1);
		assertEquals(42, spinner.getValue());
	}
}
