/*
 * Drives the running viewer through its menu keys, mouse and parameter window. main opens the
 * frames once for the whole class, and every test works on that same model, view and parameter
 * frame. Synthetic key and mouse events are sent on the event dispatch thread, and the model's
 * fields are read back. Before each test a right click at (1,1) and the H key return region,
 * iteration depth, orbit and circle settings to the start state. Checks that depend on work
 * finishing later poll through waitFor.
 */
package dek.color;

import static org.junit.Assert.*;
import static dek.color.MandelModelTest.assertNear;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program as it starts: the picture, its menu keys and mouse, and the parameter window, under Xvfb.
 */
public class MandelWindowTest {

	/**
	 * Set once in start and shared by all tests, so a test that changes state not reset by H must
	 * restore it itself.
	 */
	private static Frame _frame;
	private static Mandel.View _view;
	private static Mandel.Model _model;
	private static Mandel.ParameterFrame _parameters;

	/**
	 * Lets test steps throw checked exceptions from inside invokeAndWait.
	 */
	interface Step {
		void run() throws Exception;
	}

	/**
	 * Checked exceptions are wrapped in RuntimeException because Runnable cannot throw them;
	 * anything thrown, including a failed assertion, reaches the caller wrapped in the
	 * InvocationTargetException of invokeAndWait.
	 */
	private static void onEdt(Step step) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Retries the check every 50 ms and rethrows on the 101st failure, so asynchronous work such
	 * as the first calculation or a resize gets about five seconds.
	 */
	private static void waitFor(Step check) throws Exception {
		for (int i = 0; ; i++) {
			try {
				onEdt(check);
				return;
			} catch (Throwable e) {
				if (i == 100) throw e;
				Thread.sleep(50);
			}
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		// The result array may not exist yet when main returns, so the test waits for it; the
		// frame is then found by its title and the view taken as the first component of its
		// content pane.
		Mandel.main(new String[0]);
		waitFor(() -> assertNotNull(Mandel.View._model._result));
		_model = Mandel.View._model;
		_parameters = Mandel._paraFrame;
		for (Frame frame : Frame.getFrames())
			if (frame.getTitle().equals("Mandel")) _frame = frame;
		_view = (Mandel.View)((javax.swing.JFrame)_frame).getContentPane().getComponent(0);
	}

	@AfterClass
	public static void stop() {
		for (Frame frame : Frame.getFrames())
			frame.dispose();
	}

	@Before
	public void reset() throws Exception {
		// The right click records the point the menu items work on, and H resets the model,
		// whatever the previous test left behind.
		click(new Point(1, 1));
		key(KeyEvent.VK_H);
	}

	private static void key(int keyCode) throws Exception {
		// Feeds a KEY_PRESSED through the view's key bindings, which include the menu accelerators
		// registered in its focused-window input map.
		onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(_view, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	private static void mouse(Component target, int id, int x, int y, int button) throws Exception {
		// The popup-trigger flag is set only for button 3, so one helper covers left clicks, right
		// clicks, and moves or drags with button 0.
		onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, 0, 0, x, y, 1, button == 3, button)));
	}

	/**
	 * A right click, which opens the menu at the point its items work on.
	 */
	private static void click(Point p) throws Exception {
		mouse(_view, MouseEvent.MOUSE_PRESSED, p.x, p.y, 3);
		mouse(_view, MouseEvent.MOUSE_RELEASED, p.x, p.y, 3);
		// Hiding the popup stops it from covering the view in later steps, while the clicked point
		// stays with the view.
		onEdt(() -> _view._popupPane.setVisible(false));
	}

	private static void moveTo(Point p) throws Exception {
		mouse(_view, MouseEvent.MOUSE_MOVED, p.x, p.y, 0);
	}

	/**
	 * The text is set first, and a press and a release of the key follow, so listeners on either
	 * kind of event see the new text.
	 */
	private static void type(JTextField field, String text, int keyCode) throws Exception {
		onEdt(() -> {
			field.setText(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
		});
	}

	private static void paste(String text) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}

	private static Point pixel(double re, double im) {
		return _model.complexPointToGraphicsPoint(new C(re, im));
	}

	private static int depthAt(Point p) {
		// _result is row-major: the entry for (x, y) is at y * width + x.
		return _model._result[p.y * _model._resolution.width + p.x];
	}

	private static C orbitPoint(int i) {
		return new C(_model._mandelorbit[i][0], _model._mandelorbit[i][1]);
	}

	@Test
	public void m1_startDrawsTheSetAndTheStatusShowsTheMousePoint() throws Exception {
		assertEquals(_view.getSize(), _model._resolution);
		assertEquals(Runtime.getRuntime().availableProcessors(), _model._threadCount);
		BufferedImage shot = new BufferedImage(_view.getWidth(), _view.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> _view.paint(shot.getGraphics()));
		Point in = pixel(-0.1, 0), out = pixel(-2, 1);
		assertEquals(_model.getIterationdepth(), depthAt(in));
		// A pixel in the set is painted black (RGB 0), and an escaping pixel is not.
		assertEquals(0, shot.getRGB(in.x, in.y) & 0xffffff);
		assertNotEquals(0, shot.getRGB(out.x, out.y) & 0xffffff);
		moveTo(new Point(100, 80));
		assertEquals(_model.graphicsPointTocomplexPoint(new Point(100, 80)).toString(), _view._status.getText());
	}

	@Test
	public void m2_dragComputesTheRegionOfTheRectangle() throws Exception {
		// The expected region is built from the press and release pixels before the drag, because
		// the drag changes the region; the intermediate drag point does not affect the result.
		Rectangle2D.Double expected = _view.variableRect(_model.scale(_model.mathCoord(new Point(300, 200))),
			_model.scale(_model.mathCoord(new Point(100, 50))));
		mouse(_view, MouseEvent.MOUSE_PRESSED, 300, 200, 1);
		mouse(_view, MouseEvent.MOUSE_DRAGGED, 200, 100, 0);
		mouse(_view, MouseEvent.MOUSE_RELEASED, 100, 50, 1);
		assertEquals(expected, _model.getRegion());
		assertNull(_view._origin);
		assertEquals(_model.depth(5, 5), _model._result[5 * _model._resolution.width + 5]);
	}

	@Test
	public void m3_rightClickOpensTheMenuAndEveryItemHasItsKey() throws Exception {
		mouse(_view, MouseEvent.MOUSE_PRESSED, 50, 50, 3);
		assertTrue(_view._popupPane.isVisible());
		mouse(_view, MouseEvent.MOUSE_RELEASED, 50, 50, 3);
		onEdt(() -> _view._popupPane.setVisible(false));
		// Each of the 19 popup components is a menu item, and its accelerator is bound in the
		// view's focused-window input map to that same item.
		assertEquals(19, _view._popupPane.getComponentCount());
		for (Component item : _view._popupPane.getComponents())
			assertSame(item, _view.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(((JMenuItem)item).getAccelerator()));
	}

	@Test
	public void m4_recalculateAndZoomOutRoundTheClickedPoint() throws Exception {
		int[] before = _model._result;
		// R computes into a new array rather than refilling the old one, and the cursor goes back
		// to the default afterwards.
		key(KeyEvent.VK_R);
		assertNotSame(before, _model._result);
		assertEquals(java.awt.Cursor.DEFAULT_CURSOR, _view.getCursor().getType());
		C under = _model.graphicsPointTocomplexPoint(new Point(200, 100));
		click(new Point(200, 100));
		// Z zooms out by four around the clicked point: the start width of 3.2 becomes 12.8.
		key(KeyEvent.VK_Z);
		assertEquals(12.8, _model.getRegion().width, 1e-9);
		assertNear(under, new C(_model.getRegion().getCenterX(), _model.getRegion().getCenterY()));
	}

	@Test
	public void m4_afterADragZoomTheKeyZoomsOutRoundTheMouse() throws Exception {
		// After a drag zoom, Z centres on the pointer's real position, which Robot moves to view
		// pixel (150,120), and clears the drag origin.
		mouse(_view, MouseEvent.MOUSE_PRESSED, 300, 200, 1);
		mouse(_view, MouseEvent.MOUSE_RELEASED, 100, 50, 1);
		double width = _model.getRegion().width;
		Point view = _view.getLocationOnScreen();
		new Robot().mouseMove(view.x + 150, view.y + 120);
		C under = _model.graphicsPointTocomplexPoint(new Point(150, 120));
		key(KeyEvent.VK_Z);
		assertEquals(4 * width, _model.getRegion().width, 1e-9);
		assertNear(under, new C(_model.getRegion().getCenterX(), _model.getRegion().getCenterY()));
		assertNull(_view._origin);
	}

	@Test
	public void m5_doubleIterationsAndNorm() throws Exception {
		// Each key doubles its value, so the depth goes from 200 to 400 and the norm from 2 to 4.
		key(KeyEvent.VK_I);
		key(KeyEvent.VK_N);
		assertEquals(400, _model.getIterationdepth());
		assertEquals(4.0, _model.getComplexNorm(), 0);
	}

	@Test
	public void m6_orbitFollowsTheMouseAndGoesThroughTheClipboard() throws Exception {
		// The first O turns the orbit off from its start state, and the second turns it back on.
		// Each check requires the model flag and its menu checkbox to agree.
		key(KeyEvent.VK_O);
		assertFalse(_model.isOrbitset() | _view._calculateOrbit.isSelected());
		key(KeyEvent.VK_O);
		key(KeyEvent.VK_E);
		assertTrue(_model.isOrbitset() & _view._calculateOrbit.isSelected());
		assertTrue(_model.isenumerateOrbitset() & _view._enumerateOrbitPoints.isSelected());

		Point p = pixel(-0.5, 0.5), q = pixel(0.2, 0.3), r = pixel(-1, -0.2);
		C c = _model.graphicsPointTocomplexPoint(q), d = _model.graphicsPointTocomplexPoint(r);
		// Moving the mouse recomputes the orbit for the point under it, starting at c with the
		// second point c² + c, and updates the fixpoints for that c.
		moveTo(q);
		assertNear(c, orbitPoint(0));
		assertNear(c.mul(c).add(c), orbitPoint(1));
		C fixpoint = _model.getFixPoint1();
		assertNear(fixpoint, fixpoint.mul(fixpoint).add(c));

		// Y copies the orbit to the clipboard as comma-separated text with one entry per orbit
		// point.
		key(KeyEvent.VK_Y);
		String copied = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals(_model.getOrbitdepth(), copied.split(",").length);
		// A fixes the constant at the c of the last orbit, so moving to r gives d² + c as the
		// second point.
		key(KeyEvent.VK_A);
		assertTrue(_model.isOrbitConstant() & _view._setOrbitConstant.isSelected());
		moveTo(r);
		assertNear(d.mul(d).add(c), orbitPoint(1));

		// After clicking p and pressing K twice, the orbit stays constant and the added term
		// becomes the clicked point.
		click(p);
		key(KeyEvent.VK_K);
		key(KeyEvent.VK_K);
		assertTrue(_model.isOrbitConstant());
		moveTo(q);
		assertNear(c.mul(c).add(_model.graphicsPointTocomplexPoint(p)), orbitPoint(1));
	}

	@Test
	public void m7_juliaSetOfTheClickedOrPastedPoint() throws Exception {
		Point zero = pixel(0, 0);
		// J uses the clicked point as the Julia constant and disables inverse Julia while it is
		// on. For 0.5+0.5i the origin escapes in under ten steps, but with J off the origin is in
		// the Mandelbrot set and reaches the full depth.
		click(pixel(0.5, 0.5));
		key(KeyEvent.VK_J);
		assertTrue(_model.isJuliaset() & _view._calculateJulia.isSelected());
		assertFalse(_view._calculateInverseJulia.isEnabled());
		assertNear(_model.graphicsPointTocomplexPoint(pixel(0.5, 0.5)), _model.getJuliaC());
		assertTrue(depthAt(zero) < 10);
		key(KeyEvent.VK_J);
		assertFalse(_model.isJuliaset());
		assertTrue(_view._calculateInverseJulia.isEnabled());
		assertEquals(_model.getIterationdepth(), depthAt(zero));

		// P reads the constant from clipboard text and switches Julia on; for -0.123+0.745i the
		// origin stays bounded.
		paste("-0.123+0.745i");
		key(KeyEvent.VK_P);
		assertTrue(_model.isJuliaset() & _view._calculateJulia.isSelected());
		assertNear(new C(-0.123, 0.745), _model.getJuliaC());
		assertEquals(_model.getIterationdepth(), depthAt(zero));
		assertEquals(_model.depth(3, 3), _model._result[3 * _model._resolution.width + 3]);
	}

	@Test
	public void m8_inverseJuliaOnOff() throws Exception {
		// Inverse Julia is on at the start, and V turns the model flag and its checkbox off
		// together.
		assertTrue(_model.isJuliaInverseset());
		key(KeyEvent.VK_V);
		assertFalse(_model.isJuliaInverseset() | _view._calculateInverseJulia.isSelected());
	}

	@Test
	public void m9_circleIterationAndDraggingTheRadius() throws Exception {
		// With circle iteration on, a left drag changes the radius instead of zooming.
		key(KeyEvent.VK_C);
		assertTrue(_model.isCircleiterated() & _view._showCircleIt.isSelected());
		double radius = _model.getRadiusfaktor(), step = (3.2 + 2.4) / 300;
		Rectangle2D.Double region = _model.getRegion();
		mouse(_view, MouseEvent.MOUSE_PRESSED, 100, 100, 1);
		mouse(_view, MouseEvent.MOUSE_DRAGGED, 110, 100, 0);
		// 10 pixels to the right add one step of (3.2+2.4)/300, and the following 5 pixels to the
		// left remove a whole step. The release moves only in y and leaves the radius unchanged,
		// and the region is untouched.
		assertEquals(radius + step, _model.getRadiusfaktor(), 1e-9);
		mouse(_view, MouseEvent.MOUSE_DRAGGED, 105, 100, 0);
		mouse(_view, MouseEvent.MOUSE_RELEASED, 105, 120, 1);
		assertEquals(radius, _model.getRadiusfaktor(), 1e-9);
		assertEquals(region, _model.getRegion());
	}

	@Test
	public void m10_pastedNumbersAndTheirFftAreMarked() throws Exception {
		Robot robot = new Robot();
		Point view = _view.getLocationOnScreen(), input = pixel(0.5, 0.5), fft = pixel(-0.5, -0.5);
		// U turns on the number display, L marks the pasted numbers in white, and F marks their
		// transform in green.
		key(KeyEvent.VK_U);
		assertTrue(_view._showNumbers.isSelected());
		// With the only non-zero value at index 3, the unscaled transform entry at index 2 is
		// (0.5+0.5i)·e^(-3πi) = -0.5-0.5i, the pixel checked for green.
		paste("0, 0, 0, 0.5+0.5*i");
		key(KeyEvent.VK_L);
		// sync flushes pending drawing so that Robot reads the painted screen.
		Toolkit.getDefaultToolkit().sync();
		assertEquals(Color.white, robot.getPixelColor(view.x + input.x, view.y + input.y));
		key(KeyEvent.VK_F);
		Toolkit.getDefaultToolkit().sync();
		assertEquals(Color.green, robot.getPixelColor(view.x + fft.x, view.y + fft.y));
	}

	@Test
	public void m11_resetReturnsToTheStartState() throws Exception {
		key(KeyEvent.VK_C);
		key(KeyEvent.VK_O);
		key(KeyEvent.VK_I);
		click(new Point(200, 100));
		key(KeyEvent.VK_Z);
		key(KeyEvent.VK_H);
		// H restores the region -2.2,-1.2 by 3.2,2.4 and depth 200, switches the orbit back on and
		// the circle off, whatever came before.
		assertEquals(new Rectangle2D.Double(-2.2, -1.2, 3.2, 2.4), _model.getRegion());
		assertEquals(200, _model.getIterationdepth());
		assertTrue(_model.isOrbitset() & _view._calculateOrbit.isSelected());
		assertFalse(_model.isCircleiterated() | _view._showCircleIt.isSelected());
	}

	@Test
	public void m12_resizeComputesForTheNewSize() throws Exception {
		// The resize recalculates asynchronously, so the check polls until the resolution matches
		// the new view size and the array has width*height entries.
		onEdt(() -> _frame.setSize(_frame.getWidth() + 40, _frame.getHeight() + 30));
		waitFor(() -> assertEquals(_view.getSize(), _model._resolution));
		Dimension size = _view.getSize();
		assertEquals(size.width * size.height, _model._result.length);
	}

	@Test
	public void m13_parameterFieldsApplyComputeAndFollowTheMenu() throws Exception {
		// Enter applies the depth and adds one picture to the history (_imax). Up raises the value
		// by one and writes it back into the field. Typing with VK_0 applies the norm, orbit and
		// circle values without adding a picture.
		key(KeyEvent.VK_T);
		assertTrue(_parameters.isVisible());
		int pictures = _parameters._imax;
		type(_parameters._itermaxText, "300", KeyEvent.VK_ENTER);
		assertEquals(300, _model.getIterationdepth());
		assertEquals(pictures + 1, _parameters._imax);
		type(_parameters._itermaxText, "300", KeyEvent.VK_UP);
		assertEquals(301, _model.getIterationdepth());
		assertEquals("301", _parameters._itermaxText.getText());
		type(_parameters._complexNormText, "3.5", KeyEvent.VK_0);
		type(_parameters._orbitPointsText, "20", KeyEvent.VK_0);
		type(_parameters._juliaInvpointsText, "400", KeyEvent.VK_0);
		type(_parameters._circlePointsText, "30", KeyEvent.VK_0);
		assertEquals(3.5, _model.getComplexNorm(), 0);
		assertEquals(20, _model.getOrbitdepth());
		assertEquals(100, _model._inversePoints);
		assertEquals(30, _model._circlePoints);
		assertEquals(pictures + 1, _parameters._imax);

		// The button at index 2 applies threads and depth together and adds a second picture.
		onEdt(() -> {
			_parameters._threads.setText("3");
			_parameters._itermaxText.setText("250");
			((JButton)_parameters.getContentPane().getComponent(2)).doClick();
		});
		assertEquals(3, _model._threadCount);
		// The thread count is restored because later tests share this model.
		onEdt(() -> _model.setThreadCount(Runtime.getRuntime().availableProcessors()));
		assertEquals(250, _model.getIterationdepth());
		assertEquals(pictures + 2, _parameters._imax);
		key(KeyEvent.VK_I);
		assertEquals("500", _parameters._itermaxText.getText());
		key(KeyEvent.VK_H);
		assertEquals("200", _parameters._itermaxText.getText());
	}

	@Test
	public void m13_clicksWalkTheHistoryOfParameters() throws Exception {
		// Enter with 111 stores picture A (111, first region), the zoom stores B (111, second),
		// and Enter with 222 stores C (222, second).
		type(_parameters._itermaxText, "111", KeyEvent.VK_ENTER);
		Rectangle2D.Double first = _model.getRegion();
		click(new Point(200, 100));
		key(KeyEvent.VK_Z);
		Rectangle2D.Double second = _model.getRegion();
		type(_parameters._itermaxText, "222", KeyEvent.VK_ENTER);
		// Left releases step back (B, then A), and right releases step forward (B, then C); a
		// further right stays at C, so the index ends on the last picture.
		String[] expected = {"111", "111", "111", "222", "222"};
		Rectangle2D.Double[] regions = {second, first, second, second, second};
		int[] buttons = {1, 1, 3, 3, 3};
		for (int i = 0; i < buttons.length; i++) {
			mouse(_parameters, MouseEvent.MOUSE_RELEASED, 5, 5, buttons[i]);
			assertEquals(expected[i], _parameters._itermaxText.getText());
			assertEquals(regions[i], _model.getRegion());
		}
		assertEquals(_parameters._imax - 1, _parameters._i);
	}
}
