/*
 * Converts between the parent's geocentric X, Y, Z and geodetic longitude, latitude in degrees and
 * ellipsoidal height on one ellipsoid. resolveFallback produces the geodetic values and tags the
 * position with this converter; resolveDelegated goes back and tags it with the parent.
 */
package de.telsaren.b.a.crs.projection;

import static java.lang.Math.atan;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import de.telsaren.b.a.b.result.TransformResult;
import de.telsaren.geo.coord.crs.ellipsoid.Ellipsoid;
import de.telsaren.geo.point.MutablePosition;
import de.telsaren.geo.srs.SrsResolver;

public class EcefConverter extends SrsResolver {
	private final Ellipsoid ellipsoid;

	public EcefConverter(SrsResolver parent, Ellipsoid ellipsoid) {
		super(parent);
		this.ellipsoid = ellipsoid;
	}
	
	@Override
	protected TransformResult resolveFallback(MutablePosition position) {
	    // geocentric to geodetic coordinates (Bowring)
	    double x = position.getX(), y = position.getY(), z = position.getZ();
	    double a = ellipsoid.semiMajorAxis();
	    double b = ellipsoid.semiMinorAxis();
	    double ePrime2 = ellipsoid.secondEccentricitySquared();
	    // p is the distance from the polar axis, and t is the auxiliary angle from which Bowring's
	    // closed form gets the latitude without iterating.
	    double p = sqrt(x*x + y*y);
	    double t = atan((z*a) / (p*b));
	    double tCos = cos(t);
	    double tSin = sin(t);
	    double p2 = p - ellipsoid.eccentricitySquared() * a * tCos*tCos*tCos;
	    double latR = atan((z + ePrime2 * b * tSin*tSin*tSin) / p2);
	    double longitudeR = atan2(y, x);
	    
	    position.setX(longitudeR * 57.29577951308232);
	    double latDeg = latR * 57.29577951308232;
	    position.setY(latDeg);
	    double cosLat = cos(latDeg / 57.29577951308232);
	    // Height is p / cos(lat) minus the prime-vertical radius a²/(b·√(1+e'²·cos²lat)), the same
	    // radius v that resolveDelegated uses.
	    position.setZ(p / cosLat - ((a*a) / (b * sqrt(1+(ePrime2 * cosLat*cosLat)))));
	    
	    position.setSrs(this);
	    return null;
	}
	
	@Override
	protected TransformResult resolveDelegated(MutablePosition position) {
		double l =  position.getX()/57.29577951308232, l_sin = sin(l), l_cos = cos(l);
		double p = position.getY()/57.29577951308232, p_sin = sin(p), p_cos = cos(p);
		double h = position.getZ();
		double a = ellipsoid.semiMajorAxis();
		double b = ellipsoid.semiMinorAxis();
		double ePrime2 = ellipsoid.secondEccentricitySquared();
		// v is that radius. X and Y scale (v + h)·cos(lat) by the cosine and sine of longitude,
		// and Z uses (1 − e²)·v + h. For example, longitude 0, latitude 0 and height 0 give (a, 0,
		// 0).
		double v = a*a / (b * sqrt(ePrime2 * p_cos*p_cos + 1));
		double f = p_cos * (v + h);
		
		position.setX(l_cos * f);
		position.setY(f * l_sin);
		position.setZ(((1 - ellipsoid.eccentricitySquared()) * v + h) * p_sin);
		position.setSrs(getParent());
		
		return null;
	}
	
	public Ellipsoid getEllipsoid() {
		return ellipsoid;
	}
}
