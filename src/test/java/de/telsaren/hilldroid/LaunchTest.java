/*
 * Checks the launch page and its exec link commands. The launcher shows a web view, the page's
 * continue link opens the map it names, and other schemes go to other apps. Back steps through
 * page history, and exec parameters move an already open map, set targets, or are ignored when
 * incomplete. Later commands go through a separately built web view activity, as a second link tap
 * would.
 */
package de.telsaren.hilldroid;

import static de.telsaren.hilldroid.AppDriver.PAGE;
import static de.telsaren.hilldroid.AppDriver.tapLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.hilldroid.config.MapEntry;
import de.telsaren.hilldroid.globals.MapDataLoader;
import de.telsaren.hilldroid.globals.TargetHolder;
import de.telsaren.hilldroid.modules.target.TargetPoint;
import de.telsaren.tile.view.source.Layer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The launch page and its link parameters. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Activity webViewActivity() {
        // Built straight from a view intent for the launch page rather than through the launcher,
        // so the map opened earlier stays the one the links act on.
        return Robolectric.buildActivity(HillDroidWebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).setup().get();
    }

    @Test
    public void launcherActivityShowsTheWebView() {
        Activity launch = AppDriver.launch();
        assertTrue(launch.findViewById(IdResources.webView) instanceof WebView);
    }

    @Test
    public void continueLinkOfTheLaunchPageOpensTheLinkedMap() throws Exception {
        Activity launch = AppDriver.launch();
        String page = new String(launch.getAssets().open("launch_screen.html").readAllBytes(), StandardCharsets.UTF_8);
        // Only links whose query contains map= and a number match, and group 2 is that number.
        Matcher link = Pattern.compile("href=\"([^\"]*exec\\?map=(\\d+)[^\"]*)\"").matcher(page);
        assertTrue(link.find());

        assertTrue(tapLink(launch, URI.create(PAGE).resolve(link.group(1)).toString()));
        HillDroidMainActivity map = AppDriver.next(launch);

        MapEntry linked = (MapEntry) MapDataLoader.loadMapData().get(Integer.parseInt(link.group(2)));
        assertEquals(linked.copyright, map.hillView.getMapController().getLayer().getCopyright());
        assertEquals(linked.copyright, ((TextView) map.findViewById(IdResources.copyright)).getText().toString());
    }

    @Test
    public void linksOutsideTheAppGoToOtherApps() {
        Activity launch = AppDriver.launch();
        for (String url : new String[] { "tel:+4926021234", "mailto:info@example.org", "http://www.example.org/" }) {
            assertTrue(tapLink(launch, url));
            // Each tap's started intent is consumed here, so every pass checks the link it just
            // tapped.
            Intent started = shadowOf(launch).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
        }
        // the app's own site stays in the page, and a page without exec is no command
        assertFalse(tapLink(launch, "http://www.mapapp.example/MT/App/HTML/info.html"));
        // False leaves the url to the web view, and nothing was started.
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void backGoesBackInThePage() {
        Activity launch = AppDriver.launch();
        WebView webView = launch.findViewById(IdResources.webView);
        // a link followed in the page
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory("file:///android_asset/info.html");
        // The back key is handled and returns true, and the page goes back to the previous history
        // entry.
        assertTrue(launch.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(PAGE, webView.getUrl());
    }

    @Test
    public void linkParametersMoveTheMap() {
        HillDroidMainActivity map = AppDriver.startMap("map=0");

        Activity page = webViewActivity();
        // selectFixedTarget=0 picks the fixed target at index 0, and the command page finishes
        // itself.
        assertTrue(tapLink(page, "http://www.mapapp.example/MT/App/exec?selectFixedTarget=0"));
        assertTrue(page.isFinishing());
        assertEquals("Bahnhof Montabaur", TargetHolder.target.getTarget().getLabel());

        tapLink(webViewActivity(), "file:///android_asset/exec?map=1&zoom=14&offsetZoom=1&center=7.6,50.4&setTempTarget=7.7,50.45,Treffpunkt");
        // The second link switches the running map to map 1.
        Layer layer = map.hillView.getMapController().getLayer();
        assertTrue(layer.getCopyright().contains("OpenStreetMap"));
        // zoom 14 + 1 on a map that goes up to 18
        assertTrue(layer.canZoom(3));
        assertFalse(layer.canZoom(4));
        MutablePositionImpl centre = AppDriver.wgs84(map.hillView.getMapController().getState().getValue());
        assertEquals(7.6, centre.getX(), 1e-6);
        assertEquals(50.4, centre.getY(), 1e-6);
        TargetPoint target = TargetHolder.target.getTarget();
        assertEquals("Treffpunkt", target.getLabel());
        assertEquals(7.7, target.getX(), 1e-9);
        assertEquals(50.45, target.getY(), 1e-9);
    }

    @Test
    public void parametersWithoutValueOrWithTooFewPartsChangeNothing() {
        HillDroidMainActivity map = AppDriver.startMap("map=0&setTempTarget=7.7,50.45,Start");
        // Centre and target are taken after the first link has set the target Start.
        ImmutablePosition centre = map.hillView.getMapController().getState().getValue();
        TargetPoint target = TargetHolder.target.getTarget();

        // center has no value and setTempTarget has only two parts, so both are ignored.
        tapLink(webViewActivity(), "file:///android_asset/exec?center&setTempTarget=7.1,50.1");

        assertEquals(centre, map.hillView.getMapController().getState().getValue());
        // The check requires the very same target object, not merely an equal one.
        assertSame(target, TargetHolder.target.getTarget());
    }
}
