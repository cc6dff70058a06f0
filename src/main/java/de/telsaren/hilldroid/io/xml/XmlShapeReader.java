/*
 * Parses a shape document with an XmlPullParser held in the parser field. parse stores the parser
 * and readDocument checks the root. readShapes builds one overlay per Symbol, LineArea or
 * BitmapIcon element, and readShape hands each child element to a reader for points, paints,
 * custom attributes or icon. Every reader is entered with the parser on its element's start tag
 * and returns after that element's end tag, so the calling loop continues at the next sibling;
 * skipElement gives the same guarantee for elements nothing reads. Icon names go through a
 * CachedIconLoader that wraps the resolver passed to the constructor.
 */
package de.telsaren.hilldroid.io.xml;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Xml;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.b.a.crs.Crs;
import de.telsaren.hilldroid.overlay.AbstractOverlay;
import de.telsaren.hilldroid.overlay.BitmapMarker;
import de.telsaren.hilldroid.overlay.CircleMarker;
import de.telsaren.hilldroid.overlay.Drawable;
import de.telsaren.hilldroid.overlay.Labeled;
import de.telsaren.hilldroid.overlay.OverlayGroup;
import de.telsaren.hilldroid.overlay.PolylineOverlay;
import de.telsaren.hilldroid.map.layer.overlay.action.ActionHandler;
import de.telsaren.hilldroid.map.layer.overlay.action.ActionProvider;
import de.telsaren.hilldroid.map.layer.overlay.action.ActionRegistry;
import de.telsaren.hilldroid.map.layer.overlay.action.ClickAction;
import de.telsaren.hilldroid.map.layer.overlay.action.impl.TextDialogAction;
import de.telsaren.resource.Transformer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a TelsaRen XML document into an OverlayGroup. The parser is held in a field for the length
 * of one parse call, so one instance must not parse two documents at the same time.
 */
public class XmlShapeReader {

    /**
     * Greedy match up to the last backslash, used to strip a Windows-style path:
     * "c:\icons\tree.bmp" becomes "tree.bmp".
     */
    private static final Pattern backslashPattern = Pattern.compile(".*\\\\");

    /**
     * One shared instance, given to every ActionHandler shape before its children are read, so
     * that a CustomAttributes entry can replace it.
     */
    private static final ClickAction defaultAction = new TextDialogAction("");

    private XmlPullParser parser;

    private final Transformer iconLoader;

    public XmlShapeReader(final Transformer resolver) {
        this.iconLoader = new CachedIconLoader(resolver);
    }

    private double getDoubleAttribute(final String name) {
        // A missing attribute gives null, which makes parseDouble throw. readColor catches this
        // for Transparency, but a Point without X or Y ends the whole parse with the exception.
        return Double.parseDouble(parser.getAttributeValue("", name));
    }

    /**
     * Only the first start tag is examined. If it is not TelsaRen the result is null, and nothing
     * further is read.
     */
    private OverlayGroup readDocument() throws IOException, XmlPullParserException {
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                if (parser.getName().equals("TelsaRen")) {
                    // Moves past the root start tag so that readShapes starts at the root's first
                    // child event, instead of treating the root as an unknown element and skipping
                    // the whole document.
                    parser.next();
                    return readShapes();
                }
                // the first element has to be the TelsaRen root
                break;
            }
            event = parser.next();
        }
        return null;
    }

    private void readShape(final Drawable shape) throws IOException, XmlPullParserException {
        if (shape instanceof Labeled) {
            // The Name attribute must be read now, while the parser is still on the shape's start
            // tag.
            final String name = parser.getAttributeValue("", "Name");
            if (name != null) {
                ((Labeled) shape).setLabel(name);
            }
        }
        // Applied before the children are read so that an action from CustomAttributes, read later
        // in the loop, replaces the default.
        applyDefaultAction(shape);
        loop: while (true) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    final String tag = parser.getName();
                    if (tag.equals("Points")) {
                        // The Type attribute belongs to the Points element, so it is read before
                        // readPoints moves the parser off that start tag.
                        if (shape instanceof PolylineOverlay) {
                            ((PolylineOverlay) shape).setClosed(isClosedArea());
                        }
                        final List points = readPoints();
                        if (points != null) {
                            shape.setItems(points);
                        }
                    } else if (tag.equals("LineData")) {
                        shape.setPaint(readLinePaint());
                    } else if (tag.equals("FillData")) {
                        shape.setSelectedPaint(readFillPaint());
                    } else if (tag.equals("CustomAttributes")) {
                        readCustomAttributes(shape);
                    } else if (tag.equals("Icon")) {
                        readIcon(shape);
                    } else {
                        skipElement();
                    }
                    break;

                case XmlPullParser.END_TAG:
                case XmlPullParser.END_DOCUMENT:
                    // The first end tag reached here is the shape's own, because every child
                    // element is consumed by its reader or by skipElement.
                    break loop;
            }
        }
    }

    /**
     * Appends the text directly inside the current element to buffer, skipping nested elements,
     * and stops at that element's end tag.
     */
    private void readText(final StringBuilder buffer) throws IOException, XmlPullParserException {
        loop: while (true) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    skipElement();
                    break;

                case XmlPullParser.TEXT:
                    buffer.append(parser.getText());
                    break;

                case XmlPullParser.END_TAG:
                case XmlPullParser.END_DOCUMENT:
                    break loop;
            }
        }
    }

    private boolean readColor(final Paint paint) {
        final String color = parser.getAttributeValue("", "Color");
        // Only "#" followed by hex digits is accepted. A missing Color, another form or bad digits
        // return false, and the callers then fall back to opaque red.
        if (color != null && color.startsWith("#")) {
            int colorValue;
            final String sub = color.substring(1);
            try {
                colorValue = Integer.parseInt(sub, 16);
            } catch (final NumberFormatException e) {
                return false;
            }
            // Forces full opacity, and Transparency (0 to 1) is then taken off the alpha byte:
            // "#00FF00" with Transparency 0.5 gives 0.5*255+0.5 = 128, alpha 255-128 = 127, so
            // 0x7F00FF00.
            colorValue |= 0xFF000000;
            // A missing or unparsable Transparency throws inside this block and leaves the color
            // fully opaque.
            try {
                int transparency = (int) (getDoubleAttribute("Transparency") * 255.0 + 0.5);
                colorValue -= transparency * 0x01000000;
            } catch (final Exception e) {
            }
            paint.setColor(colorValue);
            return true;
        }
        return false;
    }

    private boolean readAttribute(final ActionHandler shape) throws IOException, XmlPullParserException {
        final String tag = parser.getName();
        // Returning false without consuming anything lets readCustomAttributes skip the element
        // itself.
        if (!tag.equals("Attribute")) {
            return false;
        }
        final String name = parser.getAttributeValue("", "Name");
        // A name without a registered provider is treated like an unknown element.
        final ActionProvider factory = ActionRegistry.forKey(name);
        if (factory == null) {
            return false;
        }
        // readTextContent consumes the rest of the Attribute element, so after a true result the
        // caller must not skip it again.
        final String value = readTextContent();
        final ClickAction action = (ClickAction) factory.transform(value);
        // The element is read either way; a text that gives no action leaves the shape's action.
        if (action != null) {
            shape.handle(action);
        }
        return true;
    }

    private OverlayGroup readShapes() throws IOException, XmlPullParserException {
        final List shapesList = new LinkedList();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                AbstractOverlay shape = null;
                String tag = parser.getName();
                // Only these three tags become shapes. Any other element at this level is skipped
                // with all its content, and end tags, including the root's, are passed over until
                // the document ends.
                if (tag.equals("Symbol")) {
                    shape = new CircleMarker();
                } else if (tag.equals("LineArea")) {
                    shape = new PolylineOverlay();
                } else if (tag.equals("BitmapIcon")) {
                    shape = new BitmapMarker();
                }
                if (shape != null) {
                    readShape(shape);
                    shapesList.add(shape);
                } else {
                    skipElement();
                }
            }
            event = parser.next();
        }
        return new OverlayGroup(shapesList);
    }

    private Integer getIntAttribute(final String name) {
        final String value = parser.getAttributeValue("", name);
        // Absent gives null so that callers can apply a default; a value that is not an integer
        // makes Integer.valueOf throw NumberFormatException out of the parse.
        return value == null ? null : Integer.valueOf(value);
    }

    private void applyDefaultAction(final Drawable shape) {
        if (shape instanceof ActionHandler) {
            ((ActionHandler) shape).handle(defaultAction);
        }
    }

    /**
     * Must be called with the parser on a start tag. count tracks the nesting depth, so for
     * <a><b/></a> it goes 1, 2, 1, 0 and returns on the end tag of a.
     */
    private void skipElement() throws IOException, XmlPullParserException {
        int count = 1;
        while (true) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    count++;
                    break;

                case XmlPullParser.END_TAG:
                    count--;
                    if (count == 0) {
                        return;
                    }
                    break;

                case XmlPullParser.END_DOCUMENT:
                    // Reaching the end while still inside an element means the parser was not on a
                    // start tag or the document is cut off.
                    throw new XmlPullParserException("Unbalanced elements or internal error");
            }
        }
    }

    private void readCustomAttributes(final Drawable shape) throws IOException, XmlPullParserException {
        // Shapes that cannot hold an action ignore the whole CustomAttributes element.
        if (!(shape instanceof ActionHandler)) {
            skipElement();
            return;
        }
        final ActionHandler actionShape = (ActionHandler) shape;
        loop: while (true) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    if (!readAttribute(actionShape)) {
                        skipElement();
                    }
                    break;

                case XmlPullParser.END_TAG:
                case XmlPullParser.END_DOCUMENT:
                    break loop;
            }
        }
    }

    private void readIcon(final Drawable shape) throws IOException, XmlPullParserException {
        try {
            // The finally block consumes the Icon element on every path, including this early
            // return for shapes that are not BitmapMarker.
            if (!(shape instanceof BitmapMarker)) {
                return;
            }
            String icon = parser.getAttributeValue("", "Name");
            if (icon != null) {
                // Lowercased and stripped of any path before the cache lookup, so
                // "C:\Icons\Tree.BMP" reaches the loader as "tree.bmp".
                icon = icon.toLowerCase();
                icon = backslashPattern.matcher(icon).replaceAll("");
                final Bitmap bitmap = (Bitmap) iconLoader.transform(icon);
                ((BitmapMarker) shape).setBitmap(bitmap);
            }
        } finally {
            skipElement();
        }
    }

    private boolean isClosedArea() {
        final String attribute = parser.getAttributeValue("", "Type");
        return "closedArea".equalsIgnoreCase(attribute);
    }

    private List readPoints() throws IOException, XmlPullParserException {
        // An empty Points element yields an empty list, which readShape still sets on the shape.
        final List points = new ArrayList();
        loop: while (true) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    final String tag = parser.getName();
                    if (tag.equals("Point")) {
                        // Attributes are read while the parser is on the Point start tag, and
                        // skipElement then consumes the Point element. Other child elements are
                        // skipped without adding anything.
                        points.add(readPoint());
                    }
                    skipElement();
                    break;

                case XmlPullParser.END_TAG:
                case XmlPullParser.END_DOCUMENT:
                    break loop;
            }
        }
        return points;
    }

    private ImmutablePosition readPoint() {
        final double x = getDoubleAttribute("X");
        final double y = getDoubleAttribute("Y");
        // X and Y are taken as WGS84 coordinates with zero height.
        return new ImmutablePosition(Crs.wgs84, x, y, 0d);
    }

    private Paint readLinePaint() throws IOException, XmlPullParserException {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        final Integer width = getIntAttribute("Width");
        // Width defaults to 3 when absent. Attributes are read before skipElement moves the parser
        // away from the start tag.
        paint.setStrokeWidth(width == null ? 3 : width.intValue());
        if (!readColor(paint)) {
            paint.setColor(0xFFFF0000);
        }
        skipElement();
        return paint;
    }

    private Paint readFillPaint() throws IOException, XmlPullParserException {
        // Only attributes are used; the finally block consumes the FillData element even if
        // building the paint fails.
        try {
            final Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            if (!readColor(paint)) {
                paint.setColor(0xFFFF0000);
            }
            return paint;
        } finally {
            skipElement();
        }
    }

    private String readTextContent() throws IOException, XmlPullParserException {
        final StringBuilder buffer = new StringBuilder();
        // len keeps the length before the last separator, so the trailing "\r\n" is cut. TextLines
        // "a" and "b" build "a\r\nb\r\n" with len 4, giving "a\r\nb". No children give "", a
        // non-TextLine child adds an empty line, and text lying directly in the element is
        // ignored.
        int len = 0;
        loop: while (true) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    final String tag = parser.getName();
                    if (tag.equals("TextLine")) {
                        readText(buffer);
                    } else {
                        skipElement();
                    }
                    len = buffer.length();
                    buffer.append("\r\n");
                    break;

                case XmlPullParser.END_TAG:
                case XmlPullParser.END_DOCUMENT:
                    break loop;
            }
        }
        buffer.setLength(len);
        return buffer.toString();
    }

    public OverlayGroup parse(final InputStream stream) throws IOException, XmlPullParserException {
        final XmlPullParser p = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding from the document.
        p.setInput(stream, null);
        return parse(p);
    }

    public OverlayGroup parse(final XmlPullParser p) throws IOException, XmlPullParserException {
        try {
            // The given parser must be at or before the root start tag. The field is cleared in
            // finally, so no reference to the parser is kept after the call, whether it returns or
            // throws.
            parser = p;
            return readDocument();
        } finally {
            parser = null;
        }
    }
}
