/*
 * Static helpers, an enum without constants, that build GPX text: escape makes a name fit for
 * element or attribute text, and the append methods write lon/lat attribute pairs.
 */
package de.telsaren.hilldroid.modules.gpx;

import de.telsaren.tile.geo.coord.Point3;

public enum GpxXml {
	;

	/**
	 * Escapes the characters that would break the XML output.
	 */
	public static String escape(final String name) {
		if (name == null) {
			return null;
		}
		// & is replaced first so the entities made by the later replacements are not escaped
		// again; "a<b" becomes "a&lt;b".
		return name.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static void appendLonLat(StringBuilder buffer, double lon, double lat) {
		buffer.append("lon=\"").append(lon).append("\" lat=\"").append(lat)
				.append("\"");
	}

	public static void appendPoint(StringBuilder buffer, Point3 point) {
		// x is written as lon and y as lat.
		appendLonLat(buffer, point.getX(), point.getY());
	}

}
