/*
 * Static entry point that parses shape documents with one shared XmlShapeReader whose icon lookups
 * resolve to nothing, so BitmapMarker shapes receive null bitmaps.
 */
package de.telsaren.hilldroid.io.xml;

import de.telsaren.hilldroid.overlay.OverlayGroup;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public enum ShapeReader {
    ;

    private static final XmlShapeReader reader = new XmlShapeReader(new NullResolver());

    public static OverlayGroup read(final InputStream stream) throws IOException, XmlPullParserException {
        return reader.parse(stream);
    }
}
