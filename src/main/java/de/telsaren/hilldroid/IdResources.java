/*
 * Fixed integer ids for widgets, all in the 0x7f07 block. Their low parts fill 0x00 to 0x1a with
 * each value used exactly once, so a new entry needs a value not yet taken.
 */
package de.telsaren.hilldroid;

public final class IdResources {
	public static final int address = 0x7f070019;
	public static final int addTarget = 0x7f070003;
	public static final int coordX = 0x7f070011;
	public static final int coordY = 0x7f070012;
	public static final int copyright = 0x7f070010;
	public static final int current = 0x7f070014;
	public static final int currentLayout = 0x7f070013;
	/**
	 * Besides naming a widget, this value is the dialog id that DistanceDialogListener passes to
	 * showDialog, so a change affects both uses.
	 */
	public static final int distance = 0x7f07000d;
	public static final int followPosition = 0x7f070001;
	public static final int gps = 0x7f07000c;
	public static final int mapContainer = 0x7f07000b;
	public static final int name = 0x7f070009;
	public static final int nameTitle = 0x7f070008;
	public static final int position = 0x7f070002;
	public static final int rettung = 0x7f07001a;
	public static final int routes = 0x7f070017;
	public static final int select_map = 0x7f070016;
	public static final int setPoint = 0x7f070005;
	public static final int showPosition = 0x7f070000;
	public static final int showRubberBand = 0x7f070015;
	public static final int startStopLine = 0x7f070006;
	public static final int startStopRecording = 0x7f070004;
	public static final int targets = 0x7f070018;
	public static final int textStatus = 0x7f070007;
	public static final int webView = 0x7f07000a;
	public static final int zoomMinus = 0x7f07000f;
	public static final int zoomPlus = 0x7f07000e;
}
