/*
 * Drives the map and GPS screens with simulated fixes and real pixel drawing. The map follows
 * fixes once the GPS button is pressed and stops after a drag. A recreated screen's new button
 * tracks the new view while the old button stays as it was. A recording session writes one GPX
 * file with a named waypoint and a named track.
 */
package de.telsaren.hilldroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.telsaren.geo.point.impl.MutablePositionImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** The map follows GPS, and GPX recording. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsTest {

    private static void assertCentre(HillDroidMainActivity map, double longitude, double latitude) {
        // The controller's state is converted to WGS84 before it is compared in degrees.
        MutablePositionImpl centre = AppDriver.wgs84(map.hillView.getMapController().getState().getValue());
        assertEquals(longitude, centre.getX(), 1e-6);
        assertEquals(latitude, centre.getY(), 1e-6);
    }

    /** Names a waypoint or line in the name screen that the GPS screen opens. */
    private static void name(HillDroidGpsScreen screen, String name) {
        // The name screen is whatever the GPS screen started last, and button1 is its positive
        // button. The result reaches the GPS screen only if that click finished the input screen.
        Activity input = AppDriver.next(screen);
        ((EditText) input.findViewById(IdResources.name)).setText(name);
        input.findViewById(android.R.id.button1).performClick();
        AppDriver.returnResult(screen, input);
    }

    @Test
    public void mapFollowsTheGpsFixAndTheGpsButtonBringsItBack() {
        HillDroidMainActivity map = AppDriver.startMap("map=0&zoom=13");
        View gps = map.findViewById(IdResources.gps);
        assertEquals(View.VISIBLE, gps.getVisibility());

        // Pressing the button turns following on, so the next fix centres the map and hides the
        // button.
        gps.performClick();
        AppDriver.gpsFix(7.80, 50.44, 5f);
        assertCentre(map, 7.80, 50.44);
        assertEquals(View.INVISIBLE, gps.getVisibility());
        MutablePositionImpl mark = AppDriver.onScreen(map, 7.80, 50.44);
        // The pixel under the fix is drawn green, and real pixels need the class's native graphics
        // mode.
        assertEquals(Color.GREEN, AppDriver.draw(map.hillView).getPixel((int) mark.getX(), (int) mark.getY()));

        // Dragging 60 pixels right and down moves the centre west of 7.80 and stops following, so
        // the fix at 7.81 does not pull the map back.
        AppDriver.drag(map.hillView, 100, 100, 160, 160);
        assertEquals(View.VISIBLE, gps.getVisibility());
        AppDriver.gpsFix(7.81, 50.445, 5f);
        MutablePositionImpl dragged = AppDriver.wgs84(map.hillView.getMapController().getState().getValue());
        assertTrue(dragged.getX() < 7.80);

        gps.performClick();
        // A second press jumps straight to the latest fix.
        assertCentre(map, 7.81, 50.445);
        assertEquals(View.INVISIBLE, gps.getVisibility());
    }

    @Test
    public void aRecreatedMapScreenNoLongerFollowsTheGpsButton() {
        ActivityController<HillDroidMainActivity> screen = Robolectric.buildActivity(HillDroidMainActivity.class,
                AppDriver.startMap("map=0&zoom=13").getIntent()).setup();
        View oldGps = screen.get().findViewById(IdResources.gps);
        oldGps.performClick();
        assertEquals(View.INVISIBLE, oldGps.getVisibility());

        // turned sideways: the screen is destroyed and created anew
        screen.recreate();
        AppDriver.drag(screen.get().hillView, 100, 100, 160, 160);

        assertEquals(View.VISIBLE, screen.get().findViewById(IdResources.gps).getVisibility());
        // The old button belongs to the destroyed instance and keeps its last state.
        assertEquals(View.INVISIBLE, oldGps.getVisibility());
    }

    @Test
    public void recordingWritesANamedWaypointAndANamedLineOfTwoFixes() throws Exception {
        HillDroidMainActivity map = AppDriver.startMap("map=0");
        // a caller of the GPS screen that records GPX
        HillDroidGpsScreen.recordingEnabled = true;
        AppDriver.chooseMenuItem(map, IdResources.gps);
        HillDroidGpsScreen screen = AppDriver.next(map);
        // The waypoint takes this fix. It comes before the line starts, so it is not in the track.
        AppDriver.gpsFix(7.80, 50.44, 5f);

        Button record = screen.findViewById(IdResources.startStopRecording);
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Aufzeichnung beenden", record.getText().toString());
        screen.findViewById(IdResources.setPoint).performClick();
        name(screen, "Quelle");
        Button line = screen.findViewById(IdResources.startStopLine);
        line.performClick();
        name(screen, "Rundweg");
        assertEquals("Linie beenden", line.getText().toString());
        AppDriver.gpsFix(7.81, 50.45, 5f);
        AppDriver.gpsFix(7.82, 50.46, 5f);
        line.performClick();
        // Ending the line opens the name screen once more.
        name(screen, "Rundweg");
        assertEquals("Linie aufzeichnen", line.getText().toString());
        record.performClick();
        assertEquals("Aufzeichnung starten", record.getText().toString());

        // Exactly one file is written, holding both waypoint and track, and 7.80 is written as
        // 7.8.
        File[] files = new File(Environment.getExternalStorageDirectory(), "HillDroid").listFiles();
        assertEquals(1, files.length);
        assertEquals("<gpx>\n<wpt lon=\"7.8\" lat=\"50.44\"><name>Quelle</name></wpt>"
                + "<trk><name>Rundweg</name><trkseg><trkpt lon=\"7.81\" lat=\"50.45\" /><trkpt lon=\"7.82\" lat=\"50.46\" /></trkseg></trk></gpx>",
                Files.readString(files[0].toPath()));
    }
}
