/*
 * Fixed ids for the two raw resources, map data and routes.
 */
package de.telsaren.hilldroid;

public final class RawResources {
	public static final int map_data = 0x7f040000;
	public static final int routes = 0x7f040001;
}
