package de.telsaren.hilldroid;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

/** Prüft verschiedene DPI-Werte pro Richtung
 */
class DragThreshold {
	
	private final DisplayMetrics metrics = new DisplayMetrics(); // Bildschirm-Abmessungen
	
	public DragThreshold(View view) {
		WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
	}
	
	/** Prüft, ob die Bewegung mindestens 1 mm lang ist.
	 */
	public boolean exceedsThreshold(float diffX, float diffY) {
		Log.d("HillView.Drag", String.format("diff:%f, %f / dpi: %f, %f", diffX, diffY, metrics.xdpi, metrics.ydpi));
		
		// in Zoll umrechnen
		diffX /= metrics.xdpi;
		// Dividing each axis by its own dpi gives inches, so unequal xdpi and ydpi are handled.
		// (1/25.4)² ≈ 0.00155 in². At 160 dpi, 1 mm is about 6.3 px.
		diffY /= metrics.ydpi;
		
		double length = (double) diffX * diffX + (double) diffY * diffY; // Satz des Pythagoras (ohne Wurzel, daher mit dem Quadrat verglichen)
		
		// >= 1mm absoluter Distanz (1/25,4 Zoll, quadriert)
		return length >= 0.0015500031000062;
	}
	
}
