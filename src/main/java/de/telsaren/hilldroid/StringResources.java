/*
 * Fixed ids for three string resources in the 0x7f05 block.
 */
package de.telsaren.hilldroid;

public final class StringResources {
	public static final int app_config_base_url = 0x7f050000;
	public static final int app_name = 0x7f050002;
	public static final int select_map = 0x7f050001;
}
