package de.telsaren.hilldroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import de.telsaren.hilldroid.config.MapEntry;
import de.telsaren.hilldroid.globals.MapDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's start in its host, Robolectric, as a device would run it: the launcher activity from
 * the manifest, a tap on the launch page's continue link, and the map screen drawn into a PNG.
 * Not a test: the test run does not pick it up (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HillDroidStart {
    private static final String PAGE = "file:///android_asset/launch_screen.html";

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity launch = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();

        // A person taps the page's continue link: the web view hands it to the activity's client.
        String page = new String(launch.getAssets().open("launch_screen.html").readAllBytes(), StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("href=\"([^\"]*exec\\?([^\"]*))\"").matcher(page);
        link.find();
        WebView webView = launch.findViewById(IdResources.webView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, URI.create(PAGE).resolve(link.group(1)).toString());

        Intent next = shadowOf(launch).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/hilldroid-start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Matcher map = Pattern.compile("map=(\\d+)").matcher(link.group(2));
        String mapName = map.find() ? ((MapEntry) MapDataLoader.loadMapData().get(Integer.parseInt(map.group(1)))).name : "?";
        System.out.println("HillDroid started: " + screen.getClass().getSimpleName() + " drawn to " + png);
        System.out.println("  map: " + mapName);
        System.out.println("  copyright: " + ((TextView) screen.findViewById(IdResources.copyright)).getText());
        System.out.println("  zoom +: " + (screen.findViewById(IdResources.zoomPlus).isEnabled() ? "enabled" : "disabled")
                + ", zoom -: " + (screen.findViewById(IdResources.zoomMinus).isEnabled() ? "enabled" : "disabled"));
    }
}
