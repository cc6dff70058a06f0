/*
 * Robolectric tests, with native graphics, start the map screen through AppDriver with a query
 * such as "map=0&zoom=13", then tap, drag, click or choose menu items and check what results:
 * pixels of the drawn view, dialogs, started intents and stored targets. A few tests instead drive
 * the library classes directly (PointInPolygon, ShapeReader, TileProvider).
 * SharedServices.shapeLayer and TargetHolder.target are static and shared by all tests, so a test
 * that swaps the shape container puts the shipped one back in a finally block. Each test gets its
 * own temporary folder for tile caches and served tiles.
 */
package de.telsaren.hilldroid;

import static de.telsaren.hilldroid.AppDriver.latestDialog;
import static de.telsaren.hilldroid.AppDriver.onScreen;
import static de.telsaren.hilldroid.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import de.telsaren.geo.PointFactory;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo2.PointInPolygon;
import de.telsaren.hilldroid.config.MapEntry;
import de.telsaren.hilldroid.globals.MapDataLoader;
import de.telsaren.hilldroid.globals.SharedServices;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.io.xml.ShapeReader;
import de.telsaren.hilldroid.modules.target.TargetStore;
import de.telsaren.hilldroid.overlay.OverlayGroup;
import de.telsaren.tile.state.ObservableValue;
import de.telsaren.tile.state.TilePaints;
import de.telsaren.tile.view.DrawContext;
import de.telsaren.tile.view.source.Layer;
import de.telsaren.tile.view.source.base.remote.TileKey;
import de.telsaren.tile.view.source.base.remote.TileProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** The map screen, a tap on a shape, a tap elsewhere (new target) and the map selection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest {
    /**
     * Gives each test a fresh directory, deleted after the test; the tile provider tests use it as
     * the disk cache and as the folder tiles are served from.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * if there is none; the HTML description dialog is reached this way rather than by id.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void writeRedTile(File file) throws Exception {
        // The cache folder for a tile key need not exist yet, so the parent folders are created
        // before the file is opened.
        file.getParentFile().mkdirs();
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            tile.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Reads the map centre in the layer's projection, drags by (+50, +30) screen pixels and
     * expects the centre to move by (-50, -30), so projection units must equal screen pixels at
     * the current zoom. Example: a centre at (1100, 700) must end at (1050, 670), within 1e-6.
     */
    private static void assertDragMovesTheMap(HillDroidMainActivity map) {
        ObservableValue state = map.hillView.getMapController().getState();
        Layer layer = map.hillView.getMapController().getLayer();
        MutablePositionImpl before = PointFactory.createMutable(state.getValue(), layer.getProjection());

        AppDriver.drag(map.hillView, 100, 100, 150, 130);

        MutablePositionImpl after = PointFactory.createMutable(state.getValue(), layer.getProjection());
        // The content follows the finger, so the centre moves against the drag direction.
        assertEquals(before.getX() - 50, after.getX(), 1e-6);
        assertEquals(before.getY() - 30, after.getY(), 1e-6);
    }

    @Test
    public void tileFromTheDiskCacheIsDrawn() throws Exception {
        // Tile keys here are column and row at zoom 13 in the layer's 256-pixel grid.
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");
        HillView view = map.hillView;
        Layer layer = view.getMapController().getLayer();
        // The screen centre (width / 2, height / 2) is converted from the view's projection into
        // the layer's, which counts pixels at this zoom.
        MutablePositionImpl centre = PointFactory.createMutable(
                new ImmutablePosition(view.getCurrentProjection(), view.getWidth() / 2, view.getHeight() / 2, 0), layer.getProjection());
        // Floor rather than an int cast so negative coordinates land in the tile to their left:
        // -0.5 gives column -1, not 0. Example: x = 1100.4 gives column 4.
        TileKey key = new TileKey(13, (int) Math.floor(centre.getX() / 256), (int) Math.floor(centre.getY() / 256));
        // The red PNG goes into map 0's disk folder at that key, so drawing can only show red at
        // the centre if the tile is taken from disk.
        writeRedTile(((MapEntry) MapDataLoader.loadMapData().get(0)).diskFolder.getFile(key));

        assertEquals(Color.RED, AppDriver.draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void zoomButtonsSwitchTheLayerAndStopAtTheMapsMaxZoom() {
        // Starts at zoom 14, two steps below the map's maximum.
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=14");
        View zoomPlus = map.findViewById(IdResources.zoomPlus);
        Layer before = map.hillView.getMapController().getLayer();
        zoomPlus.performClick();
        // Each zoom has its own Layer object, so a zoom step must replace it.
        assertNotSame(before, map.hillView.getMapController().getLayer());
        assertTrue(zoomPlus.isEnabled());
        zoomPlus.performClick();
        // 16 is the map's max zoom
        assertFalse(zoomPlus.isEnabled());
        // At the maximum only the plus button is disabled; zooming out stays possible.
        assertTrue(map.findViewById(IdResources.zoomMinus).isEnabled());
    }

    @Test
    public void dragMovesTheMap() {
        assertDragMovesTheMap(AppDriver.startMap("map=0&zoom=13"));
    }

    /**
     * The first drag is interrupted by a zoom click before ACTION_UP arrives, the second by
     * ACTION_CANCEL; after each, a new drag must still move the map by exactly the finger's
     * distance, so the view has to drop its old gesture state.
     */
    @Test
    public void dragStillWorksAfterAGestureEndedByAZoomOrCancelledByTheSystem() {
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");
        AppDriver.touch(map.hillView, MotionEvent.ACTION_DOWN, 100, 100);
        AppDriver.touch(map.hillView, MotionEvent.ACTION_MOVE, 150, 130);
        map.findViewById(IdResources.zoomPlus).performClick();
        AppDriver.touch(map.hillView, MotionEvent.ACTION_UP, 150, 130);
        assertDragMovesTheMap(map);

        AppDriver.touch(map.hillView, MotionEvent.ACTION_DOWN, 200, 200);
        AppDriver.touch(map.hillView, MotionEvent.ACTION_CANCEL, 200, 200);
        assertDragMovesTheMap(map);
    }

    @Test
    public void tapOnAShapeRunsItsAction() {
        // The coordinates below must lie on shapes of the shipped shape data for map 0.
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");
        // A shape with a text action: the tap must open a dialog with the shape's title and
        // message.
        MutablePositionImpl symbol = onScreen(map, 7.5700, 50.3650);
        tap(map.hillView, (float) symbol.getX(), (float) symbol.getY());
        AlertDialog dialog = latestDialog();
        assertEquals("Aussichtspunkt", shadowOf(dialog).getTitle().toString());
        assertEquals("Blick über das Rheintal", shadowOf(dialog).getMessage().toString());

        // A shape whose action is a link: the tap must start ACTION_VIEW with that address instead
        // of showing a dialog.
        MutablePositionImpl icon = onScreen(map, 7.5450, 50.3620);
        tap(map.hillView, (float) icon.getX(), (float) icon.getY());
        Intent started = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://www.example.org/parken", started.getDataString());
    }

    @Test
    public void htmlDescriptionAndInternalLinkActions() {
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");
        // This area's description is HTML, so the dialog holds a WebView rather than a plain
        // message.
        MutablePositionImpl area = onScreen(map, 7.5850, 50.3550);
        tap(map.hillView, (float) area.getX(), (float) area.getY());
        WebView html = findWebView(latestDialog().getWindow().getDecorView());
        assertTrue(shadowOf(html).getLastLoadData().data.contains("Naturschutzgebiet"));
        // The shadow WebView renders nothing and follows no links, so a link is simulated by
        // calling the client directly; it must return true and start ACTION_VIEW for the external
        // address itself.
        assertTrue(shadowOf(html).getWebViewClient().shouldOverrideUrlLoading(html, "http://www.example.org/"));
        Intent outside = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://www.example.org/", outside.getDataString());

        // This shape's link is internal: it opens the app's own web view activity on a bundled
        // asset instead of an outside app.
        MutablePositionImpl board = onScreen(map, 7.5500, 50.3550);
        tap(map.hillView, (float) board.getX(), (float) board.getY());
        Intent internal = shadowOf(map).getNextStartedActivity();
        assertEquals(HillDroidWebViewActivity.class.getName(), internal.getComponent().getClassName());
        assertEquals("file:///android_asset/launch_screen.html", internal.getDataString());
    }

    /**
     * The test point (0, 0) lies inside the triangle (-1, 0), (1, 1), (1, -1), whose first vertex
     * lies on the point's own row to its left; a ray cast along that row passes exactly through a
     * vertex, which is the case checked here.
     */
    @Test
    public void pointIsInsideAnOutlineThatStartsOnItsRowToTheLeft() {
        PointInPolygon in = new PointInPolygon(0, 0);
        in.addPoint(-1, 0);
        in.addPoint(1, 1);
        in.addPoint(1, -1);
        assertTrue(in.isInside());
    }

    @Test
    public void closedAreaWithoutFillDataIsDrawnAsItsOutline() throws Exception {
        // The centre 7.558, 50.373 is the middle of the square read below, so the whole outline is
        // on screen.
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13&center=7.558,50.373");
        OverlayGroup shipped = SharedServices.shapeLayer.getContainer();
        // A single closedArea square from 7.556 to 7.560 E and 50.371 to 50.375 N with LineData
        // but no fill data replaces the shipped shapes.
        SharedServices.shapeLayer.setContainer(ShapeReader.read(new ByteArrayInputStream(("<TelsaRen><LineArea><Points Type=\"closedArea\">"
                + "<Point X=\"7.556\" Y=\"50.371\"/><Point X=\"7.560\" Y=\"50.371\"/><Point X=\"7.560\" Y=\"50.375\"/><Point X=\"7.556\" Y=\"50.375\"/>"
                + "</Points><LineData Color=\"#0000FF\" Width=\"5\"/></LineArea></TelsaRen>").getBytes(StandardCharsets.UTF_8))));
        try {
            MutablePositionImpl edge = onScreen(map, 7.556, 50.373);
            // The left edge at 7.556 is drawn 5 px wide around its exact x, so x is rounded to the
            // nearest pixel to sit on the line; blue is the LineData colour #0000FF.
            assertEquals(Color.BLUE, AppDriver.draw(map.hillView).getPixel((int) Math.round(edge.getX()), (int) edge.getY()));
        } finally {
            // Restores the shipped shapes, since shapeLayer is static and later tests tap on them.
            SharedServices.shapeLayer.setContainer(shipped);
        }
    }

    @Test
    public void tapOnTheEmptyMapAddsThePointAsTarget() {
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");
        // The store may already hold targets from the app's data, so the count is compared rather
        // than fixed.
        int stored = new TargetStore(map).loadTargets().size();
        // The WGS84 position of screen point (30, 60), taken before the tap with the projection
        // the tap is read in.
        MutablePositionImpl point = AppDriver.wgs84(new ImmutablePosition(map.hillView.getCurrentProjection(), 30, 60, 0));

        // (30, 60) hits no shape, so the tap offers the options for an empty point.
        tap(map.hillView, 30, 60);
        AlertDialog options = latestDialog();
        assertEquals("Als Ziel hinzufügen", options.getListView().getAdapter().getItem(0));
        shadowOf(options).clickOnItem(0);

        assertEquals(stored + 1, new TargetStore(map).loadTargets().size());
        // The label of a tapped target starts with "Position (".
        assertTrue(TargetHolder.target.getTarget().getLabel().startsWith("Position ("));
        assertEquals(point.getX(), TargetHolder.target.getTarget().getX(), 1e-9);
        assertEquals(point.getY(), TargetHolder.target.getTarget().getY(), 1e-9);
        assertEquals("Ziel hinzugefügt", shadowOf(latestDialog()).getTitle().toString());
    }

    @Test
    public void selectMapSwitchesTheMapAndItsCopyright() {
        // Started without a zoom, so the map's own start view is used.
        HillDroidMainActivity map = AppDriver.startMap("map=0");
        AppDriver.chooseMenuItem(map, IdResources.select_map);
        ListActivity list = AppDriver.next(map);
        assertEquals("Wanderkarte", list.getListAdapter().getItem(0).toString());

        AppDriver.choose(map, list, 1);

        assertTrue(map.hillView.getMapController().getLayer().getCopyright().contains("OpenStreetMap"));
        assertTrue(((TextView) map.findViewById(IdResources.copyright)).getText().toString().contains("OpenStreetMap"));
    }

    @Test
    public void tileThatFailsToDownloadLeavesAnEmptyCell() throws Exception {
        File cache = folder.newFolder();
        // Map state centred at 7.56 E, 50.36 N, the area drawn below.
        ObservableValue state = new ObservableValue(null, new ImmutablePosition(de.telsaren.b.a.crs.Crs.wgs84, 7.56, 50.36, 0));
        // The base address is one whose download fails; every tile key maps to a file in the empty
        // cache folder.
        TileProvider provider = new TileProvider("http://localhost:1/", key -> new File(cache, key.toString()), state, null);
        Layer layer = provider.getLayer(13);
        Bitmap screen = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Draws a 64 x 64 screen with its centre at (32, 32), so the centre pixel shows the tile
        // under the map centre.
        layer.draw(layer.createContext(new DrawContext(new Canvas(screen), new Rect(0, 0, 64, 64), new Point(32, 32))));

        // A tile that could not be had is painted with the empty-cell paint.
        assertEquals(TilePaints.EMPTY_PAINT.getColor(), screen.getPixel(32, 32));
        // Nothing may be written to the cache when the download fails.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void tileOfAMapWithoutDiskFolderIsTakenFromTheDownload() throws Exception {
        File served = folder.newFolder();
        // The tile file is named by the key's string under the served folder, so the provider's
        // download address must be its base URL followed by that string.
        writeRedTile(new File(served, new TileKey(13, 4300, 2780).toString()));
        // A null disk-folder function means no disk cache, so getBitmap must fetch the tile from
        // the base URL, here a file: URI.
        TileProvider provider = new TileProvider(served.toURI().toString(), null, new ObservableValue(), null);

        assertEquals(Color.RED, provider.getBitmap(13, 4300, 2780).getPixel(128, 128));
    }

    /**
     * Only a document with a TelsaRen root counts as shapes; any other root gives null rather than
     * an empty container.
     */
    @Test
    public void h4gWithoutTelsaRenRootReadsAsNoShapes() throws Exception {
        assertNull(ShapeReader.read(new ByteArrayInputStream(
                "<Karte><Symbol Name=\"x\"><Points><Point X=\"7\" Y=\"50\"/></Points></Symbol></Karte>".getBytes(StandardCharsets.UTF_8))));
    }
}
