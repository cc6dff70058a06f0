/*
 * Map layer that shows one GPX track. loadUrl reads the document from a URL and fills the shared
 * points list through GpxParser. draw projects the points and strokes them with PathDrawer.
 * computeBounds gives the bounding box of the points that project successfully. points stays null
 * until a load succeeds and is reset to null by an empty or null URL.
 */
package de.telsaren.hilldroid.layers.track;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import app.io.IoUtils;
import de.telsaren.hilldroid.layers.AbstractLayer;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.view.ProjectedDrawContext;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GpxLayer extends AbstractLayer {
	private List points;

	/**
	 * Points whose projection fails are left out, so getCount on the result can be lower than the
	 * number of parsed points.
	 */
	public PointBounds computeBounds(final SrsResolver projection) {
		PointBounds pb = new PointBounds();
		if (points != null) {
			MutablePositionImpl mutablePoint = new MutablePositionImpl();
			Iterator iterator = points.iterator();
			while (iterator.hasNext()) {
				Position point = (Position) iterator.next();
				// One mutable copy is reused for every point; resolve works on the copy, and its
				// coordinates are read afterwards as projected values.
				mutablePoint.set(point);
				if (projection.resolve(mutablePoint) == null) {
					pb.include(mutablePoint);
				}
			}
		}
		return pb;
	}

	/**
	 * Draw all loaded tracks onto the canvas.
	 * 
	 * @param context
	 *            Contains the canvas and the map projection to be used.
	 */
	public void draw(final ProjectedDrawContext context) {
		if (points != null) {
			PathDrawer pd = new PathDrawer(context);
			SrsResolver projection = context.getProjection();
			MutablePositionImpl px = new MutablePositionImpl();
			Iterator iterator = points.iterator();
			while (iterator.hasNext()) {
				Position point = (Position) iterator.next();
				px.set(point);
				// A point that fails to project ends the current run. For example A, B, failed, C,
				// D gives two separate lines, A–B and C–D, and never a segment across the gap.
				if (projection.resolve(px) == null) {
					pd.addPoint(px.getX(), px.getY());
				} else {
					pd.flush();
				}
			}
			// Draws the last run, which no failed point flushed.
			pd.flush();
		}
	}

	public void loadUrl(final String url) throws IOException,
			XmlPullParserException {
		// A null or empty URL clears the track without opening anything.
		if (url == null || url.equals("")) {
			points = null;
			return;
		}

		URL gpxUrl = new URL(url);
		InputStream is = gpxUrl.openStream();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();

			parser.setInput(is, null);
			// points is replaced only after a complete parse, so a parse exception leaves the
			// previously loaded track in place.
			points = GpxParser.parseTrackPoints(parser);

		} finally {
			// The stream is closed on both normal and exceptional exit.
			IoUtils.closeQuietly(is);
		}
	}

}
