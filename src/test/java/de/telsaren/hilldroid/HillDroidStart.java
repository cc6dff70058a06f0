package de.telsaren.hilldroid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import de.telsaren.hilldroid.config.MapEntry;
import de.telsaren.hilldroid.globals.MapDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    @Test
    public void start() throws Exception {
        Activity launch = AppDriver.launch();

        // A person taps the page's continue link: the web view hands it to the activity's client.
        String page = new String(launch.getAssets().open("launch_screen.html").readAllBytes(), StandardCharsets.UTF_8);
        // Group 1 is the whole href and group 2 is the query after exec?, and only the first match
        // is used.
        Matcher link = Pattern.compile("href=\"([^\"]*exec\\?([^\"]*))\"").matcher(page);
        link.find();
        // Resolving against PAGE turns a relative href into a full file url.
        AppDriver.tapLink(launch, URI.create(AppDriver.PAGE).resolve(link.group(1)).toString());

        Activity screen = AppDriver.next(launch);
        // The decor view covers the whole window, not only the map view.
        Bitmap bitmap = AppDriver.draw(screen.getWindow().getDecorView());
        // The path is relative to the working directory of the run.
        File png = new File("target/hilldroid-start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Matcher map = Pattern.compile("map=(\\d+)").matcher(link.group(2));
        // Without a map parameter the name is printed as a question mark.
        String mapName = map.find() ? ((MapEntry) MapDataLoader.loadMapData().get(Integer.parseInt(map.group(1)))).name : "?";
        System.out.println("HillDroid started: " + screen.getClass().getSimpleName() + " drawn to " + png);
        System.out.println("  map: " + mapName);
        System.out.println("  copyright: " + ((TextView) screen.findViewById(IdResources.copyright)).getText());
        System.out.println("  zoom +: " + (screen.findViewById(IdResources.zoomPlus).isEnabled() ? "enabled" : "disabled")
                + ", zoom -: " + (screen.findViewById(IdResources.zoomMinus).isEnabled() ? "enabled" : "disabled"));
    }
}
