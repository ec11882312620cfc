/*
 * Complex number in polar form, holding a modulus and an angle in radians.
 */
package dek.color;

public class Polar {
	private double _phi,_abs;
	public Polar(double modulo, double phi){
		_abs=modulo;
		_phi=phi;
	}
	public double phi() {
		return _phi;
	}
	/**
	 * Converts radians to degrees, so π gives 180.
	 */
	public double phiDegree() {
		return _phi/(2*Math.PI)*360;
	}

	public double abs() {
		return _abs;
	}
	/**
	 * Multiplies the moduli and adds the angles without wrapping. For example, (2, π) times (3, π)
	 * gives (6, 2π).
	 */
	public static Polar mul(Polar c1, Polar c2){
		return new Polar(c1._abs*c2.abs(),c1._phi+c2._phi);
	}
}
