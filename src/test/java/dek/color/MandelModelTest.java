/*
 * Tests the model behind the Mandelbrot viewer without opening a window. It covers escape depths,
 * the multithreaded picture calculation and its listener, Julia mode, pixel to complex mapping and
 * zoom, orbits and fixpoints, inverse Julia points, circle images, and the complex class C with
 * its polar form. Each test starts from a freshly initialized model whose resolution field is set
 * to 64 by 48 pixels.
 */
package dek.color;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import org.junit.Before;
import org.junit.Test;

public class MandelModelTest {

	private Mandel.Model _model;

	@Before
	public void start() {
		_model = new Mandel.Model();
		_model.initialize();
		// With this size and the default region from -2.2 to 1.0 by -1.2 to 1.2, each pixel spans
		// 0.05, and the imaginary part grows upwards.
		_model._resolution = new Dimension(64, 48);
	}

	/**
	 * Compares real and imaginary parts separately with a tolerance of 1e-9; MandelWindowTest
	 * imports this helper too.
	 */
	static void assertNear(C expected, C actual) {
		assertEquals(expected.Re(), actual.Re(), 1e-9);
		assertEquals(expected.Im(), actual.Im(), 1e-9);
	}

	private Point pixel(double re, double im) {
		return _model.complexPointToGraphicsPoint(new C(re, im));
	}

	@Test
	public void depthTellsPointsInTheSetFromThoseOutside() {
		Point in = pixel(-0.1, 0);
		// -0.1 lies in the set, so it runs to the full depth. For -2+i, |c| is about 2.24, which
		// already exceeds the default norm of 2, so the depth is 1. With norm 1000 the moduli run
		// 2.24, 3.16 (1-3i), 11.2, about 125, and about 15500, so the first one past 1000 is the
		// fifth.
		assertEquals(_model.getIterationdepth(), _model.depth(in.x, in.y));
		Point out = pixel(-2, 1);
		assertEquals(1, _model.depth(out.x, out.y));
		_model.setComplexNorm(1000);
		assertEquals(5, _model.depth(out.x, out.y));
	}

	@Test
	public void calcFillsEveryPixelWithSeveralThreadsAndTellsListeners() {
		int[] calculated = new int[1];
		_model.addListener(this, new Mandel.Model.Listener() {
			public void parametersChanged(Mandel.Model model) {}
			public void calculated(Mandel.Model model) {calculated[0]++;}
		});
		_model.setThreadCount(3);
		_model.setResolution(new Dimension(75, 40));
		// Exactly one calculation is reported, the result array has 75*40 = 3000 entries indexed
		// y*75+x, and with three threads every entry must equal the depth computed for that single
		// pixel.
		assertEquals(1, calculated[0]);
		assertEquals(75 * 40, _model._result.length);
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 75; x++)
				assertEquals(_model.depth(x, y), _model._result[y * 75 + x]);
	}

	@Test
	public void juliaModeIteratesThePixelUnderTheConstant() {
		// With c = 0 the iteration is z to z², so 0.9+0.3i (modulus about 0.95) stays bounded and
		// 1.1+0.2i (about 1.12) escapes; the fixpoints of z² are 1 and 0.
		_model.setJulia(true);
		_model.setJuliaC(new C(0));
		Point in = pixel(0.9, 0.3), out = pixel(1.1, 0.2);
		assertEquals(_model.getIterationdepth(), _model.depth(in.x, in.y));
		assertTrue(_model.depth(out.x, out.y) < 10);
		assertNear(new C(1), _model.getFixPoint1());
		assertNear(new C(0), _model.getFixPoint2());
	}

	@Test
	public void coordinatesGoBothWaysAndScalePaneCentresOnThePoint() {
		// Pixel (0,48) maps to -2.2-1.2i, and the centre (32,24) maps to -0.6. scalePane(0.5)
		// halves 3.2 by 2.4 to 1.6 by 1.2 and centres the region on the point that was under pixel
		// (16,12).
		assertNear(new C(-2.2, -1.2), _model.graphicsPointTocomplexPoint(new Point(0, 48)));
		assertNear(new C(-0.6, 0), _model.graphicsPointTocomplexPoint(new Point(32, 24)));
		assertEquals(new Point(10, 7), _model.complexPointToGraphicsPoint(_model.graphicsPointTocomplexPoint(new Point(10, 7))));
		C under = _model.graphicsPointTocomplexPoint(new Point(16, 12));
		_model.scalePane(0.5, new Point(16, 12));
		Rectangle2D.Double region = _model.getRegion();
		assertEquals(1.6, region.width, 1e-9);
		assertEquals(1.2, region.height, 1e-9);
		assertNear(under, new C(region.getCenterX(), region.getCenterY()));
	}

	@Test
	public void orbitAndFixpoints() {
		C c = new C(-0.5, 0.5);
		// The orbit starts at c and then applies z² + c. For c = -0.5+0.5i, c² = -0.5i, so the
		// second point is -0.5. getscaledOrbit returns pixels, while _mandelorbit keeps the
		// complex values.
		int[][] orbit = _model.getscaledOrbit(c);
		assertEquals(_model.getOrbitdepth(), orbit.length);
		assertNear(c, new C(_model._mandelorbit[0][0], _model._mandelorbit[0][1]));
		assertNear(c.mul(c).add(c), new C(_model._mandelorbit[1][0], _model._mandelorbit[1][1]));
		C third = new C(_model._mandelorbit[2][0], _model._mandelorbit[2][1]);
		assertEquals(_model.complexPointToGraphicsPoint(third), new Point(orbit[2][0], orbit[2][1]));

		C k = new C(0.25, -0.1);
		// With a constant orbit, the start point k replaces c as the added term, so the second
		// point becomes c² + k.
		_model.setOrbitStartPoint(k);
		_model.setOrbitConstant(true);
		_model.getscaledOrbit(c);
		assertNear(c.mul(c).add(k), new C(_model._mandelorbit[1][0], _model._mandelorbit[1][1]));

		// Both fixpoints must solve z = z² + c.
		_model.calcFixpoints(c);
		for (C z : new C[] {_model.getFixPoint1(), _model.getFixPoint2()})
			assertNear(z, z.mul(z).add(c));
	}

	@Test
	public void inverseJuliaPointsComeInOppositePairsOnTheJuliaSet() {
		_model._resolution = new Dimension(640, 480);
		// For c near -1+0.1i there are 250 groups of four pixels. The first two of each group
		// mirror each other in x about the origin, the last two mirror in y, each within one pixel
		// of rounding, and the first point has modulus below 2.
		int[][][] points = _model.calcJuliafromInverse(pixel(-1, 0.1));
		assertEquals(250, points.length);
		Point zero = pixel(0, 0);
		for (int[][] group : points) {
			assertEquals(4, group.length);
			assertEquals(2 * zero.x, group[0][0] + group[1][0], 1);
			assertEquals(2 * zero.y, group[2][1] + group[3][1], 1);
			assertTrue(_model.graphicsPointTocomplexPoint(new Point(group[0][0], group[0][1])).abs() < 2);
		}
	}

	@Test
	public void circleAndItsImage() {
		_model._resolution = new Dimension(640, 480);
		// Four points at radius 0.5 around -1 start at angle zero (-0.5) and go on to -1+0.5i.
		// iterateCircle maps each point z to z² + z, so -0.5 gives -0.25 and -1+0.5i gives
		// (0.75-i)+(-1+0.5i) = -0.25-0.5i.
		_model.setCirclePoints(4);
		_model.setRadiusfaktor(0.5);
		Point p = pixel(-1, 0);
		int[][] circle = _model.calcCircle(p);
		assertEquals(pixel(-0.5, 0), new Point(circle[0][0], circle[0][1]));
		assertEquals(pixel(-1, 0.5), new Point(circle[1][0], circle[1][1]));
		int[][] image = _model.iterateCircle(p);
		assertEquals(pixel(-0.25, 0), new Point(image[0][0], image[0][1]));
		assertEquals(pixel(-0.25, -0.5), new Point(image[1][0], image[1][1]));
	}

	@Test
	public void complexNumbersReadTextAndCompute() {
		// The parser accepts * before i, exponent notation and j as the unit, reads only the first
		// number of a comma-separated list, and parses toString output back to the same value.
		assertNear(new C(1.5, -2), new C("1.5-2*i"));
		assertNear(new C(300, 4), new C("3e2+4i"));
		assertNear(new C(0, -1), new C("-j"));
		C odd = new C(-2.5e-7, -3e10);
		assertNear(odd, new C(odd.toString()));
		assertNear(new C(0.1, 0.2), new C("0.1+0.2*i, 0.3+0.4*i"));

		// Worked values: (3+4i)(1-2i) = 3-6i+4i+8 = 11-2i, and |3+4i| = 5; the product of the
		// polar forms has the product's modulus and the angle atan2(-2, 11).
		C a = new C(3, 4), b = new C(1, -2);
		assertNear(new C(4, 2), a.add(b));
		assertNear(new C(2, 6), C.sub(a, b));
		assertNear(new C(11, -2), a.mul(b));
		assertNear(a, a.mul(b).div(b));
		assertNear(new C(0, 2), new C(-4).sqrt());
		assertNear(new C(-1), C.exp(new C(0, Math.PI)));
		assertNear(new C(-1), C.pow(C.I, 2));
		assertEquals(5, a.abs(), 1e-12);
		Polar polar = Polar.mul(a.polar(), b.polar());
		assertEquals(a.mul(b).abs(), polar.abs(), 1e-9);
		assertEquals(Math.atan2(-2, 11), polar.phi(), 1e-9);
	}
}
