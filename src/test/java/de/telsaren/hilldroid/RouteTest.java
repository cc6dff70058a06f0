/*
 * Robolectric tests choose a route from the options menu while a local HTTP server answers the
 * route's address with GPX text, then check MapNavigator.route's points, the layer and centre
 * chosen for it, that it fits the view and that it is drawn in magenta. chooseRoute reads the
 * route's address from the list entry and starts the server before the choice, so the download
 * finds it; stopServer frees the address after each test. The gpx field holds the text to serve
 * and is replaced before serving when a test needs its own track. The last test runs GpxParser on
 * its own.
 */
package de.telsaren.hilldroid;

import static de.telsaren.hilldroid.AppDriver.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.ListActivity;
import android.util.Xml;

import com.sun.net.httpserver.HttpServer;

import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.hilldroid.config.Route;
import de.telsaren.hilldroid.globals.MapNavigator;
import de.telsaren.hilldroid.layers.track.GpxParser;
import de.telsaren.hilldroid.layers.track.PointBounds;
import de.telsaren.tile.view.source.Layer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

/** Routes from the menu, drawn on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteTest {
    /**
     * One waypoint, three track points and one route point; the route must count 4, so track and
     * route points are kept and the waypoint is not.
     */
    private static final String GPX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx xmlns=\"http://www.topografix.com/GPX/1/1\">"
            + "<wpt lat=\"50.0\" lon=\"7.0\"/><trk><trkseg><trkpt lat=\"50.4446\" lon=\"7.8268\"/><trkpt lat=\"50.4410\" lon=\"7.8350\"/>"
            + "<trkpt lat=\"50.4350\" lon=\"7.8320\"/></trkseg></trk><rte><rtept lat=\"50.4378\" lon=\"7.8255\"/></rte></gpx>";

    /**
     * Null when the test served nothing, for example when only entry 0 was chosen.
     */
    private HttpServer server;
    /**
     * assertChosenRouteFits replaces this before serve is called.
     */
    private String gpx = GPX;

    @After
    public void stopServer() {
        // Stopping frees the address, which the next test binds again.
        if (server != null) {
            server.stop(0);
        }
    }

    /** The route's GPX file, served on this machine at the address the route list names. */
    private void serve(String address) throws IOException {
        server = AppDriver.serve(address, gpx);
    }

    /** Chooses a route from the routes item of the options menu. */
    private static void chooseRoute(HillDroidMainActivity map, int position, RouteTest serving) throws IOException {
        AppDriver.chooseMenuItem(map, IdResources.routes);
        ListActivity list = AppDriver.next(map);
        // Entry 0 is always "(kein Weg)", the choice without a route.
        assertEquals("(kein Weg)", list.getListAdapter().getItem(0).toString());
        // Null means no server is started, which entry 0 needs since it downloads nothing.
        if (serving != null) {
            serving.serve(((Route) list.getListAdapter().getItem(position)).url);
        }
        AppDriver.choose(map, list, position);
    }

    @Test
    public void routeIsLoadedDrawnInMagentaAndCentred() throws Exception {
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");
        Layer before = map.hillView.getMapController().getLayer();

        // Entry 1 is the route whose file is served.
        chooseRoute(map, 1, this);

        PointBounds track = MapNavigator.route.computeBounds(Crs.wgs84);
        assertEquals(4, track.getCount());
        // A new Layer object means the zoom was changed to fit the route.
        assertNotSame(before, map.hillView.getMapController().getLayer());
        MutablePositionImpl centre = AppDriver.wgs84(map.hillView.getMapController().getState().getValue());
        assertTrue(centre.getX() > track.getMinX() && centre.getX() < track.getMaxX());
        assertTrue(centre.getY() > track.getMinY() && centre.getY() < track.getMaxY());
        // 7.8350 E, 50.4410 N is the easternmost track point; its pixel must be opaque magenta
        // (alpha ff, red ff, green 00, blue ff).
        MutablePositionImpl corner = onScreen(map, 7.8350, 50.4410);
        assertEquals(0xffff00ff, AppDriver.draw(map.hillView).getPixel((int) corner.getX(), (int) corner.getY()));
    }

    /** Chooses a route through the given longitude, latitude pairs at zoom 13: each point is in the view then. */
    private void assertChosenRouteFits(double... lonLat) throws IOException {
        StringBuilder track = new StringBuilder("<gpx><trk><trkseg>");
        for (int i = 0; i < lonLat.length; i += 2) {
            track.append("<trkpt lon=\"").append(lonLat[i]).append("\" lat=\"").append(lonLat[i + 1]).append("\"/>");
        }
        gpx = track.append("</trkseg></trk></gpx>").toString();
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");

        chooseRoute(map, 1, this);

        for (int i = 0; i < lonLat.length; i += 2) {
            MutablePositionImpl point = onScreen(map, lonLat[i], lonLat[i + 1]);
            // Each point must be within the view, edges included: 0 to width and 0 to height.
            assertTrue(point.getX() >= 0 && point.getX() <= map.hillView.getWidth());
            assertTrue(point.getY() >= 0 && point.getY() <= map.hillView.getHeight());
        }
    }

    @Test
    public void routeWiderThanTheViewIsZoomedOutToFit() throws Exception {
        // about 480 px wide at zoom 13
        assertChosenRouteFits(7.78, 50.44, 7.80, 50.445, 7.84, 50.44, 7.862, 50.442);
    }

    @Test
    @Config(qualifiers = "land")
    public void tallRouteFitsTheViewHeldSideways() throws Exception {
        // about 210 px tall at zoom 13
        assertChosenRouteFits(7.82, 50.43, 7.825, 50.453);
    }

    @Test
    public void noRouteClearsTheTrack() throws Exception {
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");
        chooseRoute(map, 1, this);

        // Choosing entry 0 after a route must empty the route, not merely hide it.
        chooseRoute(map, 0, null);

        assertEquals(0, MapNavigator.route.computeBounds(Crs.wgs84).getCount());
        MutablePositionImpl corner = onScreen(map, 7.8350, 50.4410);
        // The former corner pixel must no longer be magenta.
        assertNotEquals(0xffff00ff, AppDriver.draw(map.hillView).getPixel((int) corner.getX(), (int) corner.getY()));
    }

    @Test
    public void pointWithoutLatitudeOrWithABadLongitudeIsKeptAtMinus999() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<gpx><wpt lat=\"1\" lon=\"2\"/><trk><trkseg>"
                + "<trkpt lon=\"7.5\"/><trkpt lat=\"50.25\" lon=\"x\"/></trkseg></trk></gpx>"));

        // The waypoint is skipped, so only the two track points come back.
        List points = GpxParser.parseTrackPoints(parser);

        assertEquals(2, points.size());
        // X is longitude, Y latitude; a missing latitude is stored as -999 while the longitude is
        // kept.
        assertEquals(7.5, ((Position) points.get(0)).getX(), 0);
        assertEquals(-999, ((Position) points.get(0)).getY(), 0);
        // A longitude that is no number also becomes -999, and the valid latitude is kept.
        assertEquals(-999, ((Position) points.get(1)).getX(), 0);
        assertEquals(50.25, ((Position) points.get(1)).getY(), 0);
    }
}
