/*
 * Opens the GPS screen through the map's menu and checks it against simulated location data. The
 * recording controls stay hidden, and adding a target fails without a fix but succeeds after one.
 * The two position check boxes switch the shared location service and its layer. Stored targets
 * are counted through TargetStore before and after, so the check counts what was saved, not
 * dialogs shown.
 */
package de.telsaren.hilldroid;

import static de.telsaren.hilldroid.AppDriver.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.telsaren.hilldroid.globals.TrackerHolder;
import de.telsaren.hilldroid.modules.target.TargetStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GPS screen from the map's menu. */
@RunWith(RobolectricTestRunner.class)
public class GpsScreenTest {

    private static HillDroidGpsScreen gpsScreen() {
        // map=0 opens the map at index 0, then the menu starts the GPS screen, which next builds.
        HillDroidMainActivity map = AppDriver.startMap("map=0");
        AppDriver.chooseMenuItem(map, IdResources.gps);
        return AppDriver.next(map);
    }

    private static String text(HillDroidGpsScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void gpsScreenShowsTheFixAndAddsItAsTarget() {
        HillDroidGpsScreen screen = gpsScreen();
        // this flavour records no GPX
        assertEquals(View.GONE, screen.findViewById(IdResources.startStopRecording).getVisibility());
        assertEquals(View.GONE, screen.findViewById(IdResources.startStopLine).getVisibility());
        assertEquals(View.GONE, screen.findViewById(IdResources.setPoint).getVisibility());

        View addTarget = screen.findViewById(IdResources.addTarget);
        addTarget.performClick();
        // Before any fix the button only shows the no-position dialog.
        assertEquals("Keine aktuelle Position vorhanden", shadowOf(latestDialog()).getMessage().toString());
        // Baseline for the count after the GPS target is added.
        int stored = new TargetStore(screen).loadTargets().size();

        ((CheckBox) screen.findViewById(IdResources.showPosition)).setChecked(true);
        AppDriver.gpsFix(7.8, 50.45, 4f);
        LocationManager manager = (LocationManager) screen.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Two satellites in the simulated status give the 2 in the status text.
        shadowOf(manager).simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 30f, 45f, 120f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 25f, 20f, 250f, true, true, true, false, 0f, false, 0f)
                .build());
        // Idling delivers the GNSS status before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Six decimals per coordinate, followed by the screen's German direction letters.
        assertEquals("7.800000 °O 50.450000 °N", text(screen, IdResources.position));
        assertEquals("Genauigkeit: 4.0 m\n\nSatelliten:2", text(screen, IdResources.textStatus));
        addTarget.performClick();
        AlertDialog added = latestDialog();
        assertEquals("Ziel hinzugefügt", shadowOf(added).getTitle().toString());
        // Only the start of the message is fixed.
        assertTrue(shadowOf(added).getMessage().toString().startsWith("GPS ("));
        assertEquals(stored + 1, new TargetStore(screen).loadTargets().size());
    }

    @Test
    public void positionBoxesDriveThePositionSource() {
        HillDroidGpsScreen screen = gpsScreen();
        CheckBox show = screen.findViewById(IdResources.showPosition);
        CheckBox follow = screen.findViewById(IdResources.followPosition);
        // On this screen "show" starts on and "follow" starts off.
        assertTrue(show.isChecked());
        assertFalse(follow.isChecked());

        follow.setChecked(true);
        assertTrue(TrackerHolder.locationService.isPositionLayerActive());

        show.setChecked(false);
        // Hiding the position also clears following and turns off both the service and the
        // position layer.
        assertFalse(follow.isChecked());
        assertFalse(TrackerHolder.locationService.isEnabled());
        assertFalse(TrackerHolder.locationService.isPositionLayerActive());
    }
}
