/*
 * Fixed integer ids for screen layouts, one per layout, with consecutive low parts 0x00 to 0x06 in
 * the 0x7f03 block.
 */
package de.telsaren.hilldroid;

public final class LayoutResources {
	public static final int gps_screen = 0x7f030000;
	public static final int input_name = 0x7f030001;
	public static final int launch_screen = 0x7f030002;
	public static final int main = 0x7f030003;
	public static final int map_list = 0x7f030004;
	public static final int target_add = 0x7f030005;
	public static final int target_list = 0x7f030006;
}
