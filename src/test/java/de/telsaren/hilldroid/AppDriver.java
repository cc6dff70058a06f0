/*
 * Test helpers that reach the app's screens as a user does. launch resolves the launcher activity
 * from the manifest, tapLink hands a url to the web view's client, next builds the activity that
 * was started last, and returnResult carries a finished screen's result back. The touch, menu, GPS
 * and HTTP helpers act on those activities, and onScreen and wgs84 convert between WGS84 and the
 * map's systems.
 */
package de.telsaren.hilldroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.android.internal.view.menu.MenuBuilder;
import com.sun.net.httpserver.HttpServer;

import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.PointFactory;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.hilldroid.globals.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Drives the app as a person does on a device: from the launcher, through taps, menus and lists.
 */
final class AppDriver {
    /**
     * Base against which relative links of the launch page are resolved.
     */
    static final String PAGE = "file:///android_asset/launch_screen.html";

    private AppDriver() {
    }

    /** The launcher activity that the manifest names, created and resumed. */
    static Activity launch() {
        // a new start of the app: no activity of an earlier one is registered
        AppContext.release(AppContext.getContext());
        // Asking the package manager for the MAIN/LAUNCHER activity keeps the launcher class name
        // out of the tests.
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        return Robolectric.buildActivity(activityClass(name), main).setup().get();
    }

    /** Launches the app and follows a launch-page link to exec with the given query. */
    static HillDroidMainActivity startMap(String query) {
        Activity launch = launch();
        // The query becomes the parameter string after exec?, for example map=0&zoom=13.
        tapLink(launch, "file:///android_asset/exec?" + query);
        return next(launch);
    }

    /** The web view of the activity hands a tapped link to its client. */
    static boolean tapLink(Activity activity, String url) {
        WebView webView = activity.findViewById(IdResources.webView);
        // Calls the client directly instead of loading a page. True means the client took the url;
        // false means the web view would load it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** Creates and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so successive calls see
        // successive starts. When nothing was started it gives null, which throws on the next
        // line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent must name its component. The cast to T is unchecked, so a wrong type fails at
        // the caller's assignment.
        return (T) Robolectric.buildActivity(activityClass(intent.getComponent().getClassName()), intent).setup().visible().get();
    }

    /** Picks an item of a list screen and hands its result back. */
    static void choose(Activity caller, ListActivity list, int position) {
        list.getListView().performItemClick(null, position, position);
        returnResult(caller, list);
    }

    /** Hands the result of a finished screen back to the one that started it for that result. */
    static void returnResult(Activity caller, Activity started) {
        // A screen that did not finish hands nothing back, and the caller receives no result.
        if (started.isFinishing()) {
            shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        }
    }

    /** Chooses an item of the options menu that the menu key shows. */
    static void chooseMenuItem(Activity activity, int itemId) {
        // A fresh menu is built on each call and onPrepareOptionsMenu is never run, so items are
        // seen as onCreateOptionsMenu leaves them.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(itemId);
        // A missing item, a hidden item or an item left unhandled all fail alike.
        if (item == null || !item.isVisible() || !activity.onOptionsItemSelected(item)) {
            throw new AssertionError("menu item not offered: " + itemId);
        }
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Where a WGS84 point stands on the map view now. */
    static MutablePositionImpl onScreen(HillDroidMainActivity map, double longitude, double latitude) {
        // These are pixel coordinates in the current projection, valid only until the map moves or
        // zooms.
        return PointFactory.createMutable(new ImmutablePosition(Crs.wgs84, longitude, latitude, 0),
                map.hillView.getCurrentProjection());
    }

    /** A position in WGS84 degrees. */
    static MutablePositionImpl wgs84(Position position) {
        return PointFactory.createMutable(position, Crs.wgs84);
    }

    /** The map view drawn as the screen shows it. */
    static Bitmap draw(View view) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static AlertDialog latestDialog() {
        // Idling the main looper first runs posted work, so a dialog shown from a callback is
        // included. Returns null when no dialog was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Serves the body on this machine at the given address, as the server that it names does. */
    static HttpServer serve(String address, String body) throws IOException {
        URL url = new URL(address);
        // Only the port and the path are taken from the address, and the server listens on
        // localhost. An address without a port gives -1, which InetSocketAddress rejects.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Every request, whatever its method, gets status 200 and the full body with its exact
            // length. The caller must stop the server.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** A GPS fix from the device's location provider. */
    static void gpsFix(double longitude, double latitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Idling delivers the fix to main-looper listeners before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<? extends Activity> activityClass(String name) {
        try {
            // A name that is not an Activity subclass makes asSubclass throw ClassCastException.
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
