/*
 * Checks coordinate conversions against fixed expected figures. Two WGS84 points are converted
 * into UTM, Gauss-Krüger, Web Mercator and geocentric systems through PointFactory.createMutable,
 * and the eastings and northings are compared with the expected values. Each result is then
 * converted back to WGS84 to see that the inverse recovers the input.
 */
package de.telsaren.b.a.crs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import de.telsaren.geo.PointFactory;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;

import org.junit.Test;

/**
 * Reference figures from PROJ's cs2cs (Debian proj-bin): EPSG:4326 to EPSG:32632 for UTM, and to
 * EPSG:31467 (DHDN / Gauss-Krueger zone 3) for the datum-shifted strip.
 */
public class CrsTest {
    /**
     * Positions are built as longitude, latitude, height, so X holds the longitude.
     */
    private static final Position KOBLENZ = new ImmutablePosition(Crs.wgs84, 7.5886, 50.3569, 0);
    private static final Position MONTABAUR = new ImmutablePosition(Crs.wgs84, 7.8260, 50.4390, 0);

    /**
     * A null conversion fails here rather than later as a NullPointerException.
     */
    private static MutablePositionImpl to(Position p, SrsResolver target) {
        MutablePositionImpl result = PointFactory.createMutable(p, target);
        assertNotNull(result);
        return result;
    }

    private static void assertRoundTrip(Position p, SrsResolver via) {
        MutablePositionImpl back = to(to(p, via), Crs.wgs84);
        // The way back is held to 1e-7 degrees, while the forward UTM checks allow 0.01 projected
        // units.
        assertEquals(p.getX(), back.getX(), 1e-7);
        assertEquals(p.getY(), back.getY(), 1e-7);
    }

    @Test
    public void wgs84ToUtmZone32MatchesProj() {
        MutablePositionImpl koblenz = to(KOBLENZ, Crs.utmZone32);
        assertEquals(399601.7541, koblenz.getX(), 0.01);
        assertEquals(5579266.0017, koblenz.getY(), 0.01);
        MutablePositionImpl montabaur = to(MONTABAUR, Crs.utmZone32Shifted);
        assertEquals(32416632.5736, montabaur.getX(), 0.01);
        assertEquals(5588101.0974, montabaur.getY(), 0.01);
        assertRoundTrip(KOBLENZ, Crs.utmZone32);
        assertRoundTrip(MONTABAUR, Crs.utmZone32Shifted);
    }

    @Test
    public void wgs84ToGaussKruegerGoesThroughTheDatumShift() {
        MutablePositionImpl koblenz = to(KOBLENZ, Crs.gaussKrugerStrip3);
        // The datum-shift path is held to 3 units, three hundred times looser than the UTM checks.
        assertEquals(3399636.7045, koblenz.getX(), 3);
        assertEquals(5581058.0003, koblenz.getY(), 3);
        MutablePositionImpl montabaur = to(MONTABAUR, Crs.gaussKrugerStrip3);
        assertEquals(3416674.2068, montabaur.getX(), 3);
        assertEquals(5589896.7098, montabaur.getY(), 3);
        assertRoundTrip(KOBLENZ, Crs.gaussKrugerStrip3);
        assertRoundTrip(MONTABAUR, Crs.gaussKrugerStrip2);
    }

    @Test
    public void webMercatorZoomZeroPutsTheOriginAtTheTileCentre() {
        MutablePositionImpl origin = to(new ImmutablePosition(Crs.wgs84, 0, 0, 0), WebMercator.forZoom(0));
        // At zoom 0 the origin lands at 128,128, the middle of one 256-unit tile. Zoom 15 is
        // checked only through its round trip.
        assertEquals(128, origin.getX(), 1e-9);
        assertEquals(128, origin.getY(), 1e-9);
        assertRoundTrip(KOBLENZ, WebMercator.forZoom(15));
    }

    @Test
    public void roundTripsKeepTheLongitudesQuadrantAndTheLatitudesSign() {
        // east of 90 degrees the geocentric X is negative
        assertRoundTrip(new ImmutablePosition(Crs.wgs84, 120, 10, 0), Crs.wgs84Geocentric);
        // UTM adds no false northing, so south of the equator the northing is negative
        assertRoundTrip(new ImmutablePosition(Crs.wgs84, 9.5, -30, 0), Crs.utmZone32);
    }
}
