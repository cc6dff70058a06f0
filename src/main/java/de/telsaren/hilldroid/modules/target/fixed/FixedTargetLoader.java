/*
 * Builds and caches the list of preset targets. getTargets looks in a concurrent cache keyed by
 * application context and calls loadTargets on a miss. loadTargets parses a shape file from a
 * remote config URL or the bundled asset and turns each drawable that has a first point and a
 * label into a FixedTargetEntry. The shared OwnTargetEntry is always the first element, even when
 * reading fails.
 */
package de.telsaren.hilldroid.modules.target.fixed;

import android.content.Context;

import de.telsaren.geo.point.impl.ImmutablePosition;
import de.telsaren.hilldroid.StringResources;
import de.telsaren.hilldroid.overlay.Drawable;
import de.telsaren.hilldroid.overlay.Labeled;
import de.telsaren.hilldroid.overlay.OverlayGroup;
import de.telsaren.hilldroid.io.xml.ShapeReader;
import de.telsaren.hilldroid.modules.target.TargetPoint;
import de.telsaren.hilldroid.tile.ResourceUrl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public enum FixedTargetLoader {
    ;
    private final static ConcurrentMap cache = new ConcurrentHashMap();
    private final static TargetEntry ownTargetEntry = new OwnTargetEntry();

    // Falls back to the bundled asset when the remote configuration cannot be read.
    private static InputStream openConfigStream(final Context context, final String name) throws IOException {
        // Any exception from opening the URL, not just IOException, falls back to the asset of the
        // same name. An IOException from the asset then reaches loadTargets' catch.
        final URL url = new ResourceUrl(StringResources.app_config_base_url, name).resolve(context);
        InputStream stream;
        try {
            stream = url.openStream();
        } catch (final Exception e) {
            stream = context.getAssets().open(name);
        }
        return stream;
    }

    private static String getTargetName(final Drawable drawable) {
        if (drawable instanceof Labeled) {
            return ((Labeled) drawable).getLabel();
        } else {
            return null;
        }
    }

    public static List getTargets(final Context context) {
        final Context appContext = context.getApplicationContext();
        // On a concurrent miss both callers load. putIfAbsent keeps only the first list stored,
        // and each caller returns the list it built.
        List result = (List) cache.get(appContext);
        if (result == null) {
            result = loadTargets(context);
            cache.putIfAbsent(appContext, result);
        }
        return result;
    }

    private static ImmutablePosition getFirstPoint(final Drawable drawable) {
        final Iterator iterator = drawable.asIterable().iterator();
        // Null for a drawable without points, which loadTargets then skips.
        return iterator.hasNext() ? (ImmutablePosition) iterator.next() : null;
    }

    private static List loadTargets(final Context context) {
        try {
            final OverlayGroup group = ShapeReader.read(openConfigStream(context, "h4g/fixed-targets.h4g"));
            final LinkedList result = new LinkedList();
            result.add(ownTargetEntry);
            final Iterator it = group.asIterable().iterator();
            while (it.hasNext()) {
                final Drawable drawable = (Drawable) it.next();
                final ImmutablePosition pos = getFirstPoint(drawable);
                final String label = getTargetName(drawable);
                if (pos != null && label != null) {
                    // Ids are non-positive and distinct. The own entry holds index 0, so the first
                    // kept drawable gets -1 and the next -2; skipped drawables use no id.
                    final TargetPoint next = new TargetPoint(-result.size(), label, pos.getSrs(), pos.getX(), pos.getY());
                    result.add(new FixedTargetEntry(next));
                }
            }
            return result;
        } catch (final Exception e) {
            // An unreadable file leaves the own-targets entry alone.
            final LinkedList result = new LinkedList();
            result.add(ownTargetEntry);
            return result;
        }
    }

}
