/*
 * Binds an activity's record, line and point buttons to one static GpxExporter. Names come from
 * InputNameActivity under request codes 4711 for a waypoint, 4712 to start a line and 4713 to end
 * one. The activity must forward its results to onActivityResult. pendingName and pendingPoint
 * carry the request state from the button press to that result. attach must run first, since every
 * other method uses the stored activity and buttons.
 */
package de.telsaren.hilldroid.modules.gpx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import de.telsaren.hilldroid.IdResources;
import de.telsaren.hilldroid.activity.InputNameActivity;
import de.telsaren.hilldroid.activity.NameInput;
import de.telsaren.hilldroid.globals.TrackerHolder;
import de.telsaren.geo.point.impl.ImmutablePosition;

public class RecordingControls {

	/**
	 * Static, so one recording file is shared by all instances and outlives any single activity.
	 */
	static final GpxExporter exporter = new GpxExporter();
	private Activity activity;
	private Button recordButton;
	private Button lineButton;
	private NameInput pendingName;
	private ImmutablePosition pendingPoint;

	private void hideView(View v) {
		if (v != null) {
			v.setEnabled(false);
			v.setVisibility(View.GONE);
		}
	}

	private void bindPointButton(Button btn) {
		btn.setOnClickListener(new PointButtonListener(this));
	}

	/**
	 * Set the records button to display the correct text
	 */
	final void updateRecordButton() {
		// Both labels follow the exporter state alone, not any field of this object.
		String label = this.isRecording() ? "Aufzeichnung beenden"
				: "Aufzeichnung starten";
		recordButton.setText(label);

		updateLineButton();
	}

	final boolean isRecording() {
		return exporter.isOpen();
	}

	/**
	 * Set the record button to start/stop the file writing.
	 */
	private void bindRecordButton() {
		updateRecordButton();
		recordButton.setOnClickListener(new RecordButtonListener(this));
	}

	final void startPointNaming() {
		// The waypoint position is taken when the button is pressed, not when the name is
		// confirmed.
		pendingPoint = TrackerHolder.locationService.getLastPosition();

		pendingName = new NameInput("Name des Punktes");
		InputNameActivity.start(activity, 4711, pendingName);
	}

	private void refreshRecordingState() {
		// Opens a file only if none is open; the label is updated only when a file is open
		// afterwards.
		if (exporter.isOpen() || exporter.exportWithTimestampName()) {
			updateRecordButton();
		}
	}

	private void bindLineButton() {
		updateLineButton();
		lineButton.setOnClickListener(new LineButtonListener(this));
	}

	private void updateLineButton() {
		boolean recordingLine = exporter.getTrack() != null;
		String txt = recordingLine ? "Linie beenden" : "Linie aufzeichnen";
		lineButton.setText(txt);
	}

	/**
	 * Ask the user for the name of the line/track to start or to end.
	 */
	protected void startLine() {
		refreshRecordingState();

		// With a track recording, the dialog is prefilled with the track's name and ends it under
		// 4713; otherwise it asks for a new name under 4712.
		if (exporter.getTrack() != null) {
			pendingName = new NameInput("Name der Linie", exporter.getTrack()
					.getName());
			InputNameActivity.start(activity, 4713, pendingName);
		} else {
			pendingName = new NameInput("Name der Linie");
			InputNameActivity.start(activity, 4712, pendingName);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled dialog writes nothing and leaves the labels as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4711:
				// Saving a waypoint or starting a line opens a file first if recording was off.
				refreshRecordingState();
				exporter.writeWaypoint(pendingName.getValue(),
						pendingPoint);
				break;

			case 4712:
				refreshRecordingState();
				exporter.startTrack(pendingName.getValue());
				break;

			case 4713:
				// A null value here drops the track unwritten; endTrack returns false when no file
				// is open.
				exporter.endTrack(pendingName.getValue());
				break;
			}
			updateRecordButton();
		}
	}

	/**
	 * if record is true, bind the recording buttons, else hide them
	 */
	public void attach(Activity activity, boolean record) {
		this.activity = activity;

		recordButton = (Button) activity
				.findViewById(IdResources.startStopRecording);
		lineButton = (Button) activity
				.findViewById(IdResources.startStopLine);

		// Hidden buttons are also disabled; hideView accepts a missing view.
		if (!record) {
			hideView(recordButton);
			hideView(lineButton);
			hideView(activity.findViewById(IdResources.setPoint));
		} else {
			updateRecordButton();
			bindRecordButton();

			// Bind button to set waypoint
			Button btn = (Button) activity
					.findViewById(IdResources.setPoint);
			bindPointButton(btn);

			bindLineButton();
		}
	}
}
