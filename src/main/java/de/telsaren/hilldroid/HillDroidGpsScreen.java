/*
 * Activity showing GPS details: fix accuracy, satellites, current coordinates, checkboxes for
 * showing and following the position, an add-target button and recording controls. The static
 * flags switch features for every instance. While resumed it listens to
 * TrackerHolder.locationService for positions and to the LocationManager for GPS status;
 * GpsListener writes gpsStatus and calls updateStatusText, so both share that field. onPause
 * removes both registrations.
 */
package de.telsaren.hilldroid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import de.telsaren.geo.point.Position;
import de.telsaren.hilldroid.activity.AbstractActivity;
import de.telsaren.hilldroid.globals.TrackerHolder;
import de.telsaren.hilldroid.modules.gpx.RecordingControls;
import de.telsaren.position.PositionCallback;
import de.telsaren.position.PositionSource;

import java.util.Iterator;

public class HillDroidGpsScreen extends AbstractActivity implements PositionCallback {
    /**
     * recordingEnabled and addTargetEnabled are read in onCreate and affect screens created
     * afterwards, while satellitesVisible is read on every status update.
     */
    public static boolean recordingEnabled = true;
    public static boolean addTargetEnabled = true;
    public static boolean satellitesVisible = true;
    GpsStatus gpsStatus;
    LocationManager locationManager;
    private GpsStatus.Listener gpsStatusListener = new GpsListener(this);
    private RecordingControls recordingControls = new RecordingControls();
    PositionSource positionSource = TrackerHolder.locationService;

    private void initAddTargetButton() {
        Button addTargetButton = (Button) findViewById(IdResources.addTarget);
        if (addTargetButton != null) {
            // A disabled button is also removed from the layout and gets no click listener.
            if (!addTargetEnabled) {
                addTargetButton.setEnabled(false);
                addTargetButton.setVisibility(View.GONE);
            }
            else {
                addTargetButton.setOnClickListener(new AddGpsTargetListener(this));
            }
        }
    }

    private void setViewText(View view, String text) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(text);
        }
    }

    private void initCheckBoxes(PositionSource positionSource) {
        CheckBox showPositionBox = (CheckBox) findViewById(IdResources.showPosition);
        CheckBox followPositionBox = (CheckBox) findViewById(IdResources.followPosition);

        // Listeners are attached only after the initial checked states are set, so these
        // setChecked calls do not reach the sync listeners.
        if (positionSource.isEnabled()) {
            showPositionBox.setChecked(true);
            followPositionBox.setChecked(positionSource.isPositionLayerActive());
        }

        showPositionBox.setOnCheckedChangeListener(new UncheckSyncListener(this, followPositionBox, positionSource));
        followPositionBox.setOnCheckedChangeListener(new CheckSyncListener(this, showPositionBox, positionSource));
    }

    void showMessage(String message, String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message).setTitle(title);
        dialogBuilder.setNeutralButton("OK", new DismissListener(this));
        dialogBuilder.create().show();
    }

    /**
     * Counts every satellite even when details are hidden. With satellitesVisible each one adds a
     * new line like 12(45.0,120.0) from PRN, elevation and azimuth; otherwise only the count is
     * appended directly after the label, and keine when there are none.
     */
    private void appendSatelliteInfo(StringBuilder message) {
        int totalSatellites = 0;
        StringBuilder satelliteText = new StringBuilder();
        Iterator iterator = gpsStatus.getSatellites().iterator();
        while (iterator.hasNext()) {
            GpsSatellite satellite = (GpsSatellite) iterator.next();
            totalSatellites++;
            if (satellitesVisible) {
                satelliteText.append("\n").append(satellite.getPrn());
                satelliteText.append("(").append(satellite.getElevation())
                        .append(",").append(satellite.getAzimuth()).append(")");
            }
        }
        if (satelliteText.length() > 0) {
            message.append(satelliteText);
        }
        else if (totalSatellites > 0) {
            message.append(totalSatellites);
        }
        else {
            message.append("\nkeine");
        }
    }

    final void updateStatusText() {
        // Accuracy comes from the last known GPS fix, in metres; without a fix or an accuracy
        // value the unknown text is shown.
        StringBuilder infoText = new StringBuilder("Genauigkeit: ");
        Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocation != null && lastLocation.hasAccuracy()) {
            infoText.append(lastLocation.getAccuracy()).append(" m");
        }
        else {
            infoText.append("(noch) unbekannt");
        }
        infoText.append("\n\nSatelliten:");
        appendSatelliteInfo(infoText);
        TextView textView = (TextView) findViewById(IdResources.textStatus);
        textView.setText(infoText);
    }

    public void onPositionChanged(Position position) {
        if (position != null) {
            // x is written as the east coordinate and y as the north one, six decimals each, e.g.
            // 8.123456 °O 50.000001 °N.
            String coordinates = String.format(
                    "%.6f \u00b0O %.6f \u00b0N",
                    position.getX(), position.getY());
            setViewText(findViewById(IdResources.position), coordinates);
            // A known position enables the add-target button.
            findViewById(IdResources.addTarget).setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results go to the recording controls; the super implementation is not called.
        recordingControls.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutResources.gps_screen);
        locationManager = (LocationManager) getApplicationContext().
                getSystemService(Context.LOCATION_SERVICE);

        initCheckBoxes(TrackerHolder.locationService);
        initAddTargetButton();
        recordingControls.attach(this, recordingEnabled);
    }

    protected void onPause() {
        TrackerHolder.locationService.removeListener(this);
        locationManager.removeGpsStatusListener(gpsStatusListener);

        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        TrackerHolder.locationService.addListener(this);
        // Shows the last known position at once instead of waiting for the next update.
        onPositionChanged(TrackerHolder.locationService.getLastPosition());
        // Fills gpsStatus and the text once before registering, since the status listener only
        // fires on later events; GpsListener does not use the event value.
        gpsStatusListener.onGpsStatusChanged(0);
        locationManager.addGpsStatusListener(gpsStatusListener);
    }
}
