/*
 * Applies a transverse Mercator series on the parent converter's ellipsoid, converting between
 * longitude and latitude in degrees and planar easting and northing in the ellipsoid's length
 * unit. Longitude is used as given, so subclasses shift it by their central meridian around each
 * call. The forward step builds the northing on meridianArcLength, and the inverse starts from
 * footpointLatitude.
 */
package de.telsaren.b.a.crs.projection;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

import de.telsaren.b.a.b.result.TransformResult;
import de.telsaren.geo.coord.crs.ellipsoid.Ellipsoid;
import de.telsaren.geo.point.MutablePosition;
import de.telsaren.geo.srs.SrsResolver;

class EllipsoidProjection extends SrsResolver {
	private final Ellipsoid ellipsoid;
	
	/**
	 * Taking an EcefConverter as parent gives direct access to the ellipsoid that the series
	 * needs.
	 */
	public EllipsoidProjection(EcefConverter parent) {
		super(parent);
		ellipsoid = parent.getEllipsoid();
	}

	/**
	 * Inverts meridianArcLength by a series: it returns the latitude, in degrees, whose meridian
	 * arc from the equator equals y, so y = 0 gives 0.
	 */
	private double footpointLatitude(double y) {
		double a = ellipsoid.semiMajorAxis();
		double b = ellipsoid.semiMinorAxis();
		double n = (a - b) / (a + b);
		double n2 = n * n;
		double n4 = n2 * n2;
		double yPrime = y / ((a + b) / 2 * (1 + n2 / 4 + n4 / 64));

		double fpLatRadians = yPrime +
			((3/2d - 27/32d * n2 + 269/512d * n4) * n * sin(2 * yPrime) +
			sin(4 * yPrime) * (21/16d * n2 - 55/32d * n4) +
			n * (151/96d * n2 - 417/128d * n4) * sin(6 * yPrime) +
			sin(8 * yPrime) * (1097/512d * n4));

		// Converted to degrees; a negative northing gives a southern latitude.
		return fpLatRadians * 57.29577951308232;
	}

	/**
	 * Gives the distance along the meridian from the equator to latR radians, using a series in n
	 * = (a − b)/(a + b); latR = 0 gives 0 because every sine term vanishes.
	 */
	private double meridianArcLength(double latR) {
		double a = ellipsoid.semiMajorAxis();
		double b = ellipsoid.semiMinorAxis();
		double n = (a - b) / (a + b);
		double n2 = n * n;
		double n4 = n2 * n2;
		double alpha = (a + b) / 2 * (1 + n2 / 4 + n4 / 64);

		return alpha * ((-3/2d + 9/16d * n2 - 3/32d * n4) * n * sin(2 * latR)
			+ latR
			+ sin(4 * latR) * (15/16d * n2 - 15/32d * n4)
			+ n * (-35/48d * n2 + 105/256d * n4) * sin(6 * latR)
			+ sin(8 * latR) * (315/512d * n4));
	}
	
	@Override
	protected TransformResult resolveFallback(MutablePosition position) {
		double longitude = position.getX() / 57.29577951308232;
        double latitude = position.getY() / 57.29577951308232;
		
        double longitude2 = longitude*longitude;
        double longitude4 = longitude2*longitude2;
        double longitude6 = longitude2*longitude4;

		double Mphi = meridianArcLength(latitude);
        double cosLatR = cos(latitude);
        double cos2 = cosLatR*cosLatR;
        double cos4 = cos2*cos2;
        double cos6 = cos2*cos4;
        double tanLatR = tan(latitude);
        double tan2 = tanLatR*tanLatR;
        double tan4 = tan2*tan2;
        double tan6 = tan4*tan2;
        double etaSq = ellipsoid.secondEccentricitySquared() * cos2;
		double a = ellipsoid.semiMajorAxis();
		double nu = a*a / (ellipsoid.semiMinorAxis() * sqrt(1 + etaSq));

		// Easting series up to the seventh power of longitude; longitude 0 makes E exactly 0.
		double E = longitude * (cosLatR * ((
			1
			+ (1 - tan2 + etaSq) * cos2 * longitude2 / 6
			+ (5 - 18*tan2 + tan4 + 14*etaSq - 58*tan2*etaSq) * cos4 * longitude4 / 120
			+ (61 - 479*tan2 + 179*tan4 - tan6) * cos6 * longitude6 / 5040) * nu));

		// Northing adds even powers of longitude to the meridian arc, so a point on the central
		// meridian gets N = Mphi, and latitude 0 with longitude 0 gives (0, 0).
		double N = (cos2 * longitude2 / 2
			+ (5 - tan2 + 9 * etaSq + 4 * (etaSq * etaSq)) * cos4 * longitude4 / 24
			+ (61 - 58*tan2 + tan4 + 270*etaSq - 330*tan2*etaSq) * cos6 * longitude6 / 720
			+ cos4 * cos4 * (1385 - 3111*tan2 + 543*tan4 - tan6) * longitude4 * longitude4 / 40320) * (tanLatR * nu) + Mphi;
		
		position.setX(E);
		position.setY(N);
		position.setSrs(this);
		return null;
	}

	@Override
	protected TransformResult resolveDelegated(MutablePosition position) {
		double E = position.getX(), N = position.getY();
        // footpointLatitude returns degrees, so the result is turned back into radians for the
        // trigonometry below.
        double footpointLatR = footpointLatitude(N) / 57.29577951308232;
        double cosFootLat = cos(footpointLatR);
		double a = ellipsoid.semiMajorAxis();
        double eta = sqrt(ellipsoid.secondEccentricitySquared() * cosFootLat * cosFootLat);
		double nu = a*a / (ellipsoid.semiMinorAxis() * sqrt(1 + eta * eta));
        double tanPhi = tan(footpointLatR);
        double E2 = E * E;
        double E4 = E2 * E2;
        double nu2 = nu * nu;
        double nu4 = nu2 * nu2;
        double nu6 = nu2 * nu4;
        double eta2 = eta * eta;
        double tanPhi2 = tanPhi * tanPhi;
        double tanPhi4 = tanPhi2 * tanPhi2;

		// Longitude comes out directly in degrees because the leading factor already multiplies by
		// the radian-to-degree constant; E = 0 gives 0.
		double longitude = E * 57.29577951308232 / (cosFootLat * nu) * (
			1 + E2/(6*nu2) * (-1 - 2 * tanPhi2 - eta2)
			+ E4/(120*nu4) * (5 + 28 * tanPhi2 + 24 * tanPhi4 + 6 * eta2 + 8 * tanPhi2 * eta2)
			+ E2*E4/(5040 * nu6) * (-61 - 662*tanPhi2 - 1320 * tanPhi4 - 720 * tanPhi2 * tanPhi4)
		);
		
		// Latitude stays in radians until it is stored; for E = 0 every correction vanishes and
		// the footpoint latitude is returned.
		double latitude = footpointLatR
			+ tanPhi/(2*nu2) * (-1 - eta2) * E2
			+ tanPhi/(24*nu4) * (5 + 3 * tanPhi2 + 6 * eta2 - 6 * tanPhi2 * eta2 - 3 * eta2*eta2 - 9 * tanPhi2 * eta2*eta2) * E4
			+ tanPhi/(720*nu6) * (-61 - 90 * tanPhi2 - 45 * tanPhi4 - 107 * eta2 + 162 * tanPhi2 * eta2 + 45 * tanPhi4 *eta2) * E4*E2
			+ tanPhi/(40320*nu4*nu4) * (1385 + 3633 * tanPhi2 + 4095 * tanPhi4 + 1575 * tanPhi4*tanPhi2) * E4*E4;

		position.setX(longitude);
		position.setY(latitude*57.29577951308232);
		position.setSrs(getParent());

		return null;
	}
}
