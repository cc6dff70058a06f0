/*
 * Builds two resolver chains once at class loading and keeps them in static fields of an enum that
 * has no constants. The WGS84 chain runs from a geocentric root through a geodetic converter to
 * UTM zone 32 and a shifted UTM step. The Bessel chain runs from its root through a converter to
 * Gauss-Krüger strips 2 and 3. Helmert transforms then link the two roots.
 */
package de.telsaren.b.a.crs;

import de.telsaren.geo.srs.RootResolver;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.b.a.b.affine.OffsetTransform;
import de.telsaren.geo.coord.crs.ellipsoid.Ellipsoid;
import de.telsaren.b.a.crs.projection.EcefConverter;
import de.telsaren.b.a.crs.projection.GaussKrugerStrip;
import de.telsaren.b.a.crs.projection.UtmProjection;
import de.telsaren.geo.coord.crs.projection.datum.HelmertTransform;

/**
 * Enum of all basic CRS resolvers<br/>
 */
public enum Crs {;

	public static SrsResolver wgs84Geocentric;
	public static SrsResolver besselGeocentric;
	
	public static EcefConverter wgs84;
	public static EcefConverter bessel;
	
	public static SrsResolver utmZone32; 
	public static SrsResolver utmZone32Shifted;

	public static SrsResolver gaussKrugerStrip2, gaussKrugerStrip3;
	
	/**
	 * These field initializers run before the static block below because static initialization
	 * follows textual order, and the block reads both ellipsoids.
	 */
	private static Ellipsoid wgs84Ellipsoid = Ellipsoid.fromEccentricitySquared(6378137, 0.0066943800229);
	private static Ellipsoid besselEllipsoid = Ellipsoid.fromSemiAxes(6377397.15508, 6356078.96290);
	
	static {
		wgs84Geocentric = new RootResolver();
		wgs84 = new EcefConverter(wgs84Geocentric, wgs84Ellipsoid);
		utmZone32 = new UtmProjection(wgs84, 32);
		// Adds 32e6 to the UTM easting, so easting 500000 becomes 32500000.
		utmZone32Shifted = new OffsetTransform(utmZone32, 32e6, 0);
		
		besselGeocentric = new RootResolver();
		bessel = new EcefConverter(besselGeocentric, besselEllipsoid);
		gaussKrugerStrip2 = new GaussKrugerStrip(bessel, 2);
		gaussKrugerStrip3 = new GaussKrugerStrip(bessel, 3);

		// Through cacheResult, each root gets a Helmert transform keyed on the other root, with
		// one call per direction.
		besselGeocentric.cacheResult(wgs84Geocentric, new HelmertTransform(
				-633.51802000292400, -22.41253999312480, -449.15969999292200, 
				-3.33585076591329E-06, -4.57013928395745E-07, 9.03119706110952E-06,
				4130397.885, 504399.103, 4818167.175, 0.999986886374734));
		
		wgs84Geocentric.cacheResult(besselGeocentric, new HelmertTransform(
				633.51802000838300, 22.41253999769030, 449.15970000389400, 
				3.33592638641011E-06, 4.57064046862437E-07, -9.03144272199394E-06,
				4129764.367, 504376.691, 4817718.016, 1.00001311373605));
	}
}
