/*
 * Static helper, an enum without constants, that walks a whole XmlPullParser stream. It turns each
 * rtept or trkpt start tag into a WGS84 ImmutablePosition, with lon as x, lat as y and 0.0 as the
 * third coordinate. Element nesting is ignored and every other event is skipped, so route and
 * track points end up in one list in document order.
 */
package de.telsaren.hilldroid.layers.track;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.telsaren.b.a.crs.Crs;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.geo.srs.SrsResolver;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public enum GpxParser {;
	
	private static final SrsResolver projection = Crs.wgs84;

	/**
	 * A missing attribute or text that Float.parseFloat rejects both give def instead of an
	 * exception.
	 */
	private static float readFloat(XmlPullParser parser, String name,
			float def) {
		String str = parser.getAttributeValue(null, name);
		if (str != null) {
			try {
				return Float.parseFloat(str);
			} catch (NumberFormatException e) {
				return def;
			}
		} else {
			return def;
		}
	}

	/**
	 * Parses <trkpt> or <rtept> elements from the given parser.
	 * 
	 * @return List<Position>
	 * 
	 * @throws java.io.IOException
	 * @throws org.xmlpull.v1.XmlPullParserException
	 */
	public static List parseTrackPoints(final XmlPullParser parser)
			throws IOException, XmlPullParserException {
		List<Position> result = new ArrayList();

	innerloop:
		while (true) { // until the end of the document
			// Loops until END_DOCUMENT; parse errors come out of next() as exceptions and end the
			// method.
			switch (parser.next()) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals("rtept") || name.equals("trkpt")) {
					readPoint(result, parser);
				}
				break;
			case XmlPullParser.END_DOCUMENT:
				break innerloop;
			default: // just proceed
			}
		}

		return result;
	}

	private static void readPoint(final List points, final XmlPullParser parser) {
		// A point without a readable lat or lon is still added, with -999 in that coordinate.
		final float lat = readFloat(parser, "lat", -999f);
		final float lon = readFloat(parser, "lon", -999f);
		// The constructor takes longitude before latitude, matching the x/y order used everywhere
		// else.
		ImmutablePosition point = new ImmutablePosition(projection, lon, lat, 0.0);
		points.add(point);
	}

}
