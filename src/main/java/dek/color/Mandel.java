/*
 * Draws the Mandelbrot set, or a Julia set, as a coloured picture whose pixels hold iteration
 * counts, and overlays orbits, inverse Julia points and circles at chosen points. Model holds the
 * parameters and fills the depth array in worker threads. It tells its listeners through
 * parametersChanged after the number setters and through calculated after each computation. View
 * turns each finished depth array into an image and offers its commands by popup menu and keys.
 * ParameterFrame shows the numbers and keeps a growing history of copies of every computed model.
 */
package dek.color;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Random;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Explorer of the Mandelbrot and Julia sets: the model computing the picture,
 * the view showing it with its popup menu, and the parameter window.
 */
public class Mandel
{
	/**
	 * Created by main before the picture frame is shown, but not made visible there.
	 */
	static ParameterFrame _paraFrame;

	public static void main(String[] args)
	{
		Model model = new Model();
		// Sets the region, depths, flags and Julia constant before either window is built, since
		// the View and ParameterFrame constructors read these fields; its parametersChanged call
		// reaches no listener yet.
		model.initialize();
		// One worker thread per available processor; this also notifies listeners, of which there
		// are still none.
		model.setThreadCount(Runtime.getRuntime().availableProcessors());
		View view = new View(model);
		JFrame frame = new JFrame("Mandel");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(view, BorderLayout.CENTER);
		frame.add(view._status, BorderLayout.SOUTH);
		_paraFrame = new ParameterFrame(model);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * The computation: depths of the picture's points, orbits, fixpoints, inverse Julia points and circles.
	 */
	public static class Model extends de.lorvanix.model.Model.Abstract<Model.Listener>
	{
		/**
		 * Both methods run on whatever thread changed or computed the model; calculated comes only
		 * after all worker threads have ended or the wait for them was interrupted.
		 */
		public interface Listener
		{
			void parametersChanged(Model model);

			void calculated(Model model);
		}

		/**
		 * Picture size in pixels; the View's preferred size is taken from it, and setResolution
		 * replaces it with a copy.
		 */
		Dimension _resolution = new Dimension(640, 480);
		/**
		 * One depth per pixel, read by View.calculated as rows of width values from the top; calc
		 * replaces it with a new array each run.
		 */
		int[] _result;
		/**
		 * Upper bound of each depth; pixels that reach it are drawn black.
		 */
		int _iterationdepth;
		/**
		 * Escape radius: depth stops once the squared modulus exceeds its square.
		 */
		double _complexNorm;
		int _orbitdepth;
		int _inversePoints;
		int _circlePoints;
		int _threadCount = 1;
		/**
		 * Radius of the circles in units of the plane, not in pixels.
		 */
		double _radiusfaktor;
		/**
		 * The part of the plane shown; x and y are its lower left corner, because mathCoord turns
		 * the pixel y upwards.
		 */
		Rectangle2D.Double _region;
		/**
		 * Values of the last orbit from getscaledOrbit, one row of two numbers per point, taken
		 * from Re() and Im().
		 */
		double[][] _mandelorbit;
		private boolean _orbit, _enumerateOrbit, _orbitConstant, _julia, _juliaInverse, _circleiterated;
		/**
		 * The two fixpoints are derived from _juliaC in setJuliaC and change with it.
		 */
		private C _juliaC, _orbitStartPoint, _fixPoint1, _fixPoint2;
		/**
		 * Picks which preimage calcJuliafromInverse goes on from.
		 */
		private final Random _random = new Random();

		public Model()
		{
			super(Listener.class);
		}

		/**
		 * A copy of the parameters of a computed picture, kept in the ParameterFrame's history.
		 */
		Model(Model model)
		{
			// Only these five numbers and the region are copied; flags, constants and resolution
			// keep their field defaults, and the region is cloned so the copy has its own
			// rectangle object.
			this();
			_iterationdepth = model._iterationdepth;
			_complexNorm = model._complexNorm;
			_orbitdepth = model._orbitdepth;
			_inversePoints = model._inversePoints;
			_circlePoints = model._circlePoints;
			_region = (Rectangle2D.Double)model._region.clone();
		}

		public void initialize()
		{
			// The default region is 3.2 by 2.4, the same 4:3 shape as 640 by 480 pixels, so one
			// pixel spans 0.005 in both directions.
			_region = new Rectangle2D.Double(-2.2, -1.2, 3.2, 2.4);
			_iterationdepth = 200;
			_complexNorm = 2;
			_orbitdepth = 50;
			_inversePoints = 250;
			_circlePoints = 200;
			_radiusfaktor = 0.25;
			_orbit = true;
			_enumerateOrbit = false;
			_orbitConstant = false;
			_julia = false;
			_juliaInverse = true;
			_circleiterated = false;
			_orbitStartPoint = new C(0);
			// Goes through setJuliaC so the fixpoints are computed as well.
			setJuliaC(new C(0));
			parametersChanged();
		}

		/**
		 * Number of steps of z -> z*z + c until |z| exceeds the norm, at most the iteration depth.
		 */
		int depth(int x, int y)
		{
			Point2D.Double p = scale(mathCoord(new Point(x, y)));
			// In Julia mode the pixel is the start value and _juliaC supplies the constant;
			// otherwise the start is zero and the pixel itself is the constant.
			double zr = _julia ? p.x : 0, zi = _julia ? p.y : 0;
			double cr = _julia ? _juliaC.Re() : p.x, ci = _julia ? _juliaC.Im() : p.y;
			// Squared moduli are compared, saving a square root per step. Example: the point 1
			// with norm 2 runs z = 0, 1, 2, 5; at 2 the squared modulus 4 still equals the bound,
			// so the loop stops only at 5 and the depth is 3.
			double norm = _complexNorm * _complexNorm;
			int i = 0;
			// Points that do not escape end at exactly _iterationdepth, the value View paints
			// black.
			while(i < _iterationdepth && zr * zr + zi * zi <= norm)
			{
				double re = zr * zr - zi * zi + cr;
				zi = 2 * zr * zi + ci;
				zr = re;
				i++;
			}
			return i;
		}

		public void calc()
		{
			// A new array for each run; all threads are given the same one-element counter array.
			_result = new int[_resolution.width * _resolution.height];
			int[] counter = new int[1];
			Thread[] threads = new Thread[_threadCount];
			for(int i = 0; i < threads.length; i++)
			{
				threads[i] = new Thread(new MandelModelClosure(this, counter));
				threads[i].start();
			}
			// Listeners are told only after the joins; if the wait is interrupted, the interrupt
			// flag is set again for the caller and listeners are still told.
			try
			{
				for(Thread thread : threads)
					thread.join();
			}
			catch(InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			((Listener)_listeners).calculated(this);
		}

		private void parametersChanged()
		{
			((Listener)_listeners).parametersChanged(this);
		}

		public int getIterationdepth(){return _iterationdepth;}
		/**
		 * These number setters notify listeners so the parameter window can show the new value;
		 * setRegion, setRadiusfaktor and the flag setters below do not notify.
		 */
		public void setIterationdepth(int depth){_iterationdepth = depth; parametersChanged();}
		public double getComplexNorm(){return _complexNorm;}
		public void setComplexNorm(double norm){_complexNorm = norm; parametersChanged();}
		public int getOrbitdepth(){return _orbitdepth;}
		public void setOrbitdepth(int depth){_orbitdepth = depth; parametersChanged();}
		public void setJuliaInvPoints(int points){_inversePoints = points; parametersChanged();}
		public void setCirclePoints(int points){_circlePoints = points; parametersChanged();}
		public void setThreadCount(int count){_threadCount = count; parametersChanged();}
		public Rectangle2D.Double getRegion(){return _region;}
		public void setRegion(Rectangle2D.Double region){_region = region;}
		public double getRadiusfaktor(){return _radiusfaktor;}
		public void setRadiusfaktor(double radius){_radiusfaktor = radius;}
		public boolean isOrbitset(){return _orbit;}
		public void setOrbit(boolean orbit){_orbit = orbit;}
		public boolean isenumerateOrbitset(){return _enumerateOrbit;}
		public void setenumerateOrbit(boolean enumerate){_enumerateOrbit = enumerate;}
		public boolean isOrbitConstant(){return _orbitConstant;}
		public void setOrbitConstant(boolean constant){_orbitConstant = constant;}
		public void setOrbitStartPoint(C c){_orbitStartPoint = c;}
		public boolean isJuliaset(){return _julia;}
		public void setJulia(boolean julia){_julia = julia;}
		public C getJuliaC(){return _juliaC;}
		/**
		 * Recomputes the fixpoints so they always belong to the current constant.
		 */
		public void setJuliaC(C c){_juliaC = c; calcFixpoints(c);}
		public boolean isJuliaInverseset(){return _juliaInverse;}
		public void setJuliaInverse(boolean inverse){_juliaInverse = inverse;}
		public boolean isCircleiterated(){return _circleiterated;}
		public void setCircleiterated(boolean circle){_circleiterated = circle;}
		public C getFixPoint1(){return _fixPoint1;}
		public C getFixPoint2(){return _fixPoint2;}

		/**
		 * The picture is computed for the new size.
		 */
		public void setResolution(Dimension resolution)
		{
			// The argument is copied, and the picture is recomputed at once on the calling thread.
			_resolution = new Dimension(resolution);
			calc();
		}

		/**
		 * Pixel to mathematical orientation: y grows upwards.
		 */
		Point2D.Double mathCoord(Point p)
		{
			// With height 480, pixel row 0 becomes 480 and row 480 becomes 0.
			return new Point2D.Double(p.x, _resolution.height - p.y);
		}

		Point2D.Double scale(Point2D.Double p)
		{
			// With the default region and 640 by 480 pixels, the centre pixel (320, 240) maps to
			// -2.2 + 320 * 3.2 / 640 = -0.6 and -1.2 + 240 * 2.4 / 480 = 0.
			return new Point2D.Double(_region.x + p.x * _region.width / _resolution.width,
				_region.y + p.y * _region.height / _resolution.height);
		}

		C graphicsPointTocomplexPoint(Point p)
		{
			Point2D.Double c = scale(mathCoord(p));
			return new C(c.x, c.y);
		}

		Point complexPointToGraphicsPoint(C c)
		{
			// Inverts scale and mathCoord and rounds to the nearest pixel; values outside the
			// region give coordinates outside the picture, below zero or beyond its size.
			return new Point((int)Math.round((c.Re() - _region.x) * _resolution.width / _region.width),
				(int)Math.round(_resolution.height - (c.Im() - _region.y) * _resolution.height / _region.height));
		}

		private int[] pixel(C c)
		{
			Point p = complexPointToGraphicsPoint(c);
			return new int[] {p.x, p.y};
		}

		/**
		 * The region becomes factor times as wide and as high, centred on the point under p.
		 */
		public void scalePane(double factor, Point p)
		{
			// The new region is built from the current one, so repeated calls compound, and
			// nothing is recomputed here. Example: factor 4 at the default centre -0.6, 0 gives
			// 12.8 by 9.6 with lower left corner -7.0, -4.8.
			Point2D.Double c = scale(mathCoord(p));
			double width = _region.width * factor, height = _region.height * factor;
			_region = new Rectangle2D.Double(c.x - width / 2, c.y - height / 2, width, height);
		}

		/**
		 * The constant added in each step of the iteration starting at z.
		 */
		private C constantFor(C z)
		{
			// In Julia mode, or with a constant orbit, every step uses _orbitStartPoint; otherwise
			// the start value is its own constant, as in the Mandelbrot iteration. The
			// non-short-circuit | gives the same result as || here.
			return _julia | _orbitConstant ? _orbitStartPoint : z;
		}

		int[][] getscaledOrbit(C c)
		{
			// Both arrays are rebuilt with _orbitdepth entries; the first entry is the start point
			// itself, _mandelorbit keeps the unrounded values and ret the pixels.
			_mandelorbit = new double[_orbitdepth][2];
			int[][] ret = new int[_orbitdepth][];
			C k = constantFor(c);
			C z = c;
			for(int i = 0; i < _orbitdepth; i++)
			{
				_mandelorbit[i][0] = z.Re();
				_mandelorbit[i][1] = z.Im();
				ret[i] = pixel(z);
				// The constant k is fixed for the whole orbit, chosen once from the start value.
				z = z.mul(z).add(k);
			}
			return ret;
		}

		/**
		 * The fixpoints of z -> z*z + c: 1/2 +- sqrt(1/4 - c).
		 */
		void calcFixpoints(C c)
		{
			C root = new C(0.25).sub(c).sqrt();
			_fixPoint1 = root.add(0.5);
			_fixPoint2 = new C(0.5).sub(root);
		}

		/**
		 * Points of the Julia set of the point under p by the inverse map z -> +-sqrt(z - c),
		 * starting at its repelling fixpoint: the four preimages of two steps, one of them taken on.
		 */
		int[][][] calcJuliafromInverse(Point p)
		{
			C c = graphicsPointTocomplexPoint(p);
			C z = new C(0.25).sub(c).sqrt().add(0.5);
			int[][][] ret = new int[_inversePoints][][];
			for(int i = 0; i < _inversePoints; i++)
			{
				// One inverse step gives w; a second step from w and from w.mul(-1) gives a and b,
				// and with their mul(-1) partners these are the four points drawn.
				C w = z.sub(c).sqrt();
				C a = w.sub(c).sqrt(), b = w.mul(-1).sub(c).sqrt();
				C[] preimages = {a, a.mul(-1), b, b.mul(-1)};
				ret[i] = new int[][] {pixel(preimages[0]), pixel(preimages[1]), pixel(preimages[2]), pixel(preimages[3])};
				// Only the randomly chosen preimage is followed further; each of the
				// _inversePoints loops draws four points, which is why ParameterFrame shows four
				// times this count.
				z = preimages[_random.nextInt(4)];
			}
			return ret;
		}

		int[][] calcCircle(Point p)
		{
			return circle(p, false);
		}

		int[][] iterateCircle(Point p)
		{
			return circle(p, true);
		}

		/**
		 * The circle of radius getRadiusfaktor() round the point under p, or its image under one iteration step.
		 */
		private int[][] circle(Point p, boolean iterated)
		{
			C m = graphicsPointTocomplexPoint(p);
			int[][] ret = new int[_circlePoints][];
			for(int i = 0; i < _circlePoints; i++)
			{
				// Angles are evenly spaced from 0 up to just below a full turn; with 200 points
				// the step is 2π/200, and i = 50 gives a quarter turn.
				double phi = 2 * Math.PI * i / _circlePoints;
				C z = m.add(new C(_radiusfaktor * Math.cos(phi), _radiusfaktor * Math.sin(phi)));
				// In the iterated case each circle point goes through one step with the constant
				// constantFor picks, which without Julia mode or a constant orbit is the point
				// itself.
				ret[i] = pixel(iterated ? z.mul(z).add(constantFor(z)) : z);
			}
			return ret;
		}
	}

	/**
	 * The picture with its popup menu and the status line under it.
	 */
	public static class View extends JPanel implements Model.Listener
	{
		static class Status extends JLabel
		{
			void setCurrentPoint(C c)
			{
				setText(c.toString());
			}
		}

		/**
		 * Static: constructing another View replaces the model for all of them.
		 */
		static Model _model;
		/**
		 * Picture point the menu actions work at; while it is null, a key press in addItem fills
		 * in the mouse position for that one action.
		 */
		Point _origin;
		int _mouseButton;
		int _xDir;
		final Status _status = new Status();
		final JPopupMenu _popupPane = new JPopupMenu();
		final JCheckBoxMenuItem _calculateOrbit, _enumerateOrbitPoints, _setOrbitConstant, _calculateJulia,
			_calculateInverseJulia, _showCircleIt, _showNumbers;
		/**
		 * Made by calculated; null until the first computation has finished.
		 */
		private BufferedImage _image;

		View(Model model)
		{
			_model = model;
			// The preferred size is a copy of the model's resolution at construction.
			setPreferredSize(new Dimension(model._resolution));
			_status.setText(" ");
			// Each item's key is bound in addItem; check items are kept in fields so their state
			// can be read and set.
			addItem(new JMenuItem(), new MandelViewClosure(this, "Recalculate", null, "compute the picture again", KeyEvent.VK_R, 0));
			addItem(new JMenuItem(), new MandelViewClosure2(this, "Zoom out", null, "zoom out by 4 round the clicked point", KeyEvent.VK_Z, 0));
			addItem(new JMenuItem(), new MandelViewClosure3(this, "Double iterations", null, "double the iteration depth", KeyEvent.VK_I, 0));
			addItem(new JMenuItem(), new MandelViewClosure4(this, "Double norm", null, "double the norm", KeyEvent.VK_N, 0));
			_showCircleIt = addItem(new JCheckBoxMenuItem(), new MandelViewClosure5(this, "Circle iteration", null, "circle round the mouse and its image", KeyEvent.VK_C, 0));
			_calculateInverseJulia = addItem(new JCheckBoxMenuItem(), new MandelViewClosure6(this, "Inverse Julia", null, "inverse Julia points at the mouse", KeyEvent.VK_V, 0));
			_calculateJulia = addItem(new JCheckBoxMenuItem(), new MandelViewClosure7(this, "Julia set", null, "Julia set of the clicked point", KeyEvent.VK_J, 0));
			addItem(new JMenuItem(), new MandelViewClosure8(this, "Paste Julia constant", null, "Julia set of the pasted number", KeyEvent.VK_P, 0));
			_calculateOrbit = addItem(new JCheckBoxMenuItem(), new MandelViewClosure9(this, "Orbit", null, "orbit of the mouse point", KeyEvent.VK_O, 0));
			_enumerateOrbitPoints = addItem(new JCheckBoxMenuItem(), new MandelViewClosure10(this, "Numbered orbit", null, "number the orbit points", KeyEvent.VK_E, 0));
			addItem(new JMenuItem(), new MandelViewClosure11(this, "Paste orbit start point", null, "orbit constant from the clipboard", KeyEvent.VK_A, 0));
			addItem(new JMenuItem(), new MandelViewClosure12(this, "Copy orbit", null, "copy the orbit to the clipboard", KeyEvent.VK_Y, 0));
			_setOrbitConstant = addItem(new JCheckBoxMenuItem(), new MandelViewClosure13(this, "Orbit constant", null, "orbit constant at the clicked point", KeyEvent.VK_K, 0));
			addItem(new JMenuItem(), new MandelViewClosure14(this, "Paste numbers", null, "mark the pasted numbers", KeyEvent.VK_L, 0));
			addItem(new JMenuItem(), new MandelViewClosure15(this, "Paste numbers with FFT", null, "mark the pasted numbers and their FFT", KeyEvent.VK_F, 0));
			_showNumbers = addItem(new JCheckBoxMenuItem(), new MandelViewClosure16(this, "Numbers", null, "numbers on the marks", KeyEvent.VK_U, 0));
			addItem(new JMenuItem(), new MandelViewClosure17(this, "Parameters", null, "open the parameter window", KeyEvent.VK_T, 0));
			addItem(new JMenuItem(), new MandelViewClosure18(this, "Reset", null, "back to the start state", KeyEvent.VK_H, 0));
			addItem(new JMenuItem(), new MandelViewClosure19(this, "Exit", null, "end the program", KeyEvent.VK_Q, 0));
			// Only the two check items whose model flags initialize sets true are checked here;
			// the rest start unchecked.
			_calculateOrbit.setSelected(model.isOrbitset());
			_calculateInverseJulia.setSelected(model.isJuliaInverseset());
			addMouseListener(new MandelViewClosure20(this));
			addMouseMotionListener(new MandelViewClosure21(this));
			addMouseListener(new MandelViewClosure22(this));
			addComponentListener(new MandelViewClosure23(this));
			// Registered with itself as owner.
			model.addListener(this, this);
		}

		/**
		 * Puts the item with its action into the popup menu, and its key into the picture's
		 * input and action maps: the key clicks the item, so that its check mark follows.
		 * While no point is clicked, the item acts at the point under the mouse.
		 */
		private <I extends JMenuItem> I addItem(I item, de.lorvanix.ui.Action action)
		{
			item.setAction(action);
			_popupPane.add(item);
			// WHEN_IN_FOCUSED_WINDOW makes the key work anywhere in the frame; the item itself
			// serves as the action-map key.
			getInputMap(WHEN_IN_FOCUSED_WINDOW).put((KeyStroke)action.getValue(javax.swing.Action.ACCELERATOR_KEY), item);
			getActionMap().put(item, new AbstractAction()
				{
					public void actionPerformed(ActionEvent e)
					{
						// The origin is saved and restored after the click, so a key press sets
						// _origin to the mouse position only for this one action.
						Point origin = _origin;
						if(origin == null)
						{
							_origin = MouseInfo.getPointerInfo().getLocation();
							// The pointer position comes in screen coordinates and is converted to
							// this panel's.
							SwingUtilities.convertPointFromScreen(_origin, View.this);
						}
						// doClick(0) fires the item's action and flips a check item's state, with
						// no press delay.
						item.doClick(0);
						_origin = origin;
					}
				});
			return item;
		}

		@Override
		public void paint(Graphics g)
		{
			// Overriding paint rather than paintComponent draws only the image, without
			// background, border or children.
			g.drawImage(_image, 0, 0, null);
		}

		void drawRect(Graphics g, Point a, Point b)
		{
			// Accepts corners in any order: (10, 20) and (4, 5) give a rectangle at (4, 5), 6 wide
			// and 15 high.
			g.drawRect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
		}

		Rectangle2D.Double variableRect(Point2D.Double a, Point2D.Double b)
		{
			// The same normalisation for plane coordinates.
			return new Rectangle2D.Double(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
		}

		/**
		 * Parameter changes do not redraw; the picture changes only when calculated delivers a new
		 * one.
		 */
		@Override
		public void parametersChanged(Model model)
		{
		}

		/**
		 * Keeps the new picture as an image: a colour for each depth, black where the iteration depth is reached.
		 */
		@Override
		public void calculated(Model model)
		{
			int[] rgb = new int[model._result.length];
			for(int i = 0; i < rgb.length; i++)
				rgb[i] = model._result[i] == model._iterationdepth ? 0 : Color.HSBtoRGB(model._result[i] / 50f, 0.8f, 1f);
			// A new image per picture, sized from the model so it matches _result even after a
			// resolution change; rows are read width values apart.
			_image = new BufferedImage(model._resolution.width, model._resolution.height, BufferedImage.TYPE_INT_RGB);
			_image.setRGB(0, 0, model._resolution.width, model._resolution.height, rgb, 0, model._resolution.width);
			repaint();
			// Back to the normal cursor once the picture is ready.
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * The parameter window with the history of the computed pictures' parameters.
	 */
	public static class ParameterFrame extends JFrame implements Model.Listener
	{
		Model _model;
		/**
		 * While true, parametersChanged leaves the text fields as they are.
		 */
		boolean _mySelf;
		final JTextField _itermaxText = new JTextField(8), _complexNormText = new JTextField(8),
			_orbitPointsText = new JTextField(8), _juliaInvpointsText = new JTextField(8),
			_circlePointsText = new JTextField(8), _threads = new JTextField(8);
		/**
		 * History of copies of computed models; it starts with 16 places and doubles when full.
		 */
		Model[] _archiveModels = new Model[16];
		/**
		 * Number of stored history entries.
		 */
		int _imax;
		/**
		 * Selected history position; calculated sets it one past the newest entry.
		 */
		int _i;

		ParameterFrame(Model model)
		{
			super("Parameters");
			_model = model;
			JPanel fields = new JPanel(new GridLayout(0, 2));
			// The iteration field gets two key listeners, one through addField and one added
			// directly.
			addField(fields, "iterations (Up/Down)", _itermaxText, new MandelParameterFrameClosure2(this));
			_itermaxText.addKeyListener(new MandelParameterFrameClosure(this));
			addField(fields, "norm", _complexNormText, new MandelParameterFrameClosure3(this));
			addField(fields, "orbit points", _orbitPointsText, new MandelParameterFrameClosure4(this));
			addField(fields, "inverse Julia points", _juliaInvpointsText, new MandelParameterFrameClosure5(this));
			addField(fields, "circle points", _circlePointsText, new MandelParameterFrameClosure6(this));
			// The thread field is shown but gets no key listener.
			addField(fields, "threads", _threads, null);
			JButton calculate = new JButton("Calculate");
			calculate.addActionListener(new MandelParameterFrameClosure7(this));
			add(new JLabel("click: left for the previous pictures' parameters, right for the next"), BorderLayout.NORTH);
			add(fields, BorderLayout.CENTER);
			add(calculate, BorderLayout.SOUTH);
			addMouseListener(new MandelParameterFrameClosure8(this));
			// Filled directly, because the model's earlier notifications went out before this
			// frame was a listener.
			parametersChanged(model);
			model.addListener(this, this);
			pack();
		}

		private void addField(JPanel fields, String label, JTextField field, KeyListener listener)
		{
			fields.add(new JLabel(label));
			fields.add(field);
			if(listener != null)
				field.addKeyListener(listener);
		}

		@Override
		public void parametersChanged(Model model)
		{
			if(_mySelf)
				return;
			_itermaxText.setText(String.valueOf(model._iterationdepth));
			_complexNormText.setText(String.valueOf(model._complexNorm));
			_orbitPointsText.setText(String.valueOf(model._orbitdepth));
			// Shows the total number of points drawn, four per loop of calcJuliafromInverse: 250
			// loops show 1000.
			_juliaInvpointsText.setText(String.valueOf(4 * model._inversePoints));
			_circlePointsText.setText(String.valueOf(model._circlePoints));
			_threads.setText(String.valueOf(model._threadCount));
		}

		/**
		 * The new picture's parameters go into the history.
		 */
		@Override
		public void calculated(Model model)
		{
			// At 16 stored entries the array grows to 32, then to 64, and so on.
			if(_imax == _archiveModels.length)
				_archiveModels = Arrays.copyOf(_archiveModels, 2 * _imax);
			// A copy, because the one live model keeps changing after this picture.
			_archiveModels[_imax] = new Model(model);
			_imax++;
			_i = _imax;
		}
	}
}
