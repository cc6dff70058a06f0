/*
 * Holds an ellipsoid as its two semi-axes and derives both eccentricities from them on each call.
 * The e² factory turns e² into b once, so every instance keeps only a and b and never changes.
 */
package de.telsaren.geo.coord.crs.ellipsoid;

/**
 * A reference ellipsoid, given by its semi-major axis a and semi-minor axis b.
 */
public final class Ellipsoid {
	private final double semiMajorAxis;
	private final double semiMinorAxis;

	private Ellipsoid(double semiMajorAxis, double semiMinorAxis) {
		this.semiMajorAxis = semiMajorAxis;
		this.semiMinorAxis = semiMinorAxis;
	}

	/**
	 * From a and the first eccentricity squared e² = (a² - b²) / a², so b = a·sqrt(1 - e²).
	 */
	public static Ellipsoid fromEccentricitySquared(double a, double e2) {
		// For example, a = 10 and e² = 0.36 give b = 10·0.8 = 8. From there
		// secondEccentricitySquared returns 36/64 = 0.5625. An e² above 1 makes sqrt return NaN.
		return new Ellipsoid(a, a * Math.sqrt(1 - e2));
	}

	public static Ellipsoid fromSemiAxes(double a, double b) {
		return new Ellipsoid(a, b);
	}

	public double semiMajorAxis() {
		return semiMajorAxis;
	}

	public double semiMinorAxis() {
		return semiMinorAxis;
	}

	/**
	 * e² = (a² - b²) / a²
	 */
	public double eccentricitySquared() {
		double a2 = semiMajorAxis * semiMajorAxis;
		return (a2 - semiMinorAxis * semiMinorAxis) / a2;
	}

	/**
	 * e'² = (a² - b²) / b²
	 */
	public double secondEccentricitySquared() {
		double b2 = semiMinorAxis * semiMinorAxis;
		return (semiMajorAxis * semiMajorAxis - b2) / b2;
	}
}
