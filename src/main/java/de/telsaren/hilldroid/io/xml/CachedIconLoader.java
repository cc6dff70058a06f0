/*
 * Turns icon names into bitmaps and caches each decoded result by name. loadIcon normalizes the
 * name and checks the cache. On a miss it asks the delegate Transformer for an InputStream under
 * the icons/ prefix, decodes it and closes the stream.
 */
package de.telsaren.hilldroid.io.xml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.io.IoUtils;
import de.telsaren.resource.Transformer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class CachedIconLoader implements Transformer {

    private static final Pattern bmpPattern = Pattern.compile("\\.bmp$", Pattern.CASE_INSENSITIVE);

    private final Transformer delegate;

    private final Map cache = new HashMap();

    public CachedIconLoader(final Transformer delegate) {
        this.delegate = delegate;
    }

    private Bitmap loadBitmap(final String name) {
        Bitmap bitmap = null;
        final InputStream urlStream = (InputStream) delegate.transform(name);
        try {
            if (urlStream != null) {
                bitmap = BitmapFactory.decodeStream(urlStream);
            }
        } finally {
            IoUtils.closeQuietly(urlStream);
        }
        return bitmap;
    }

    public Bitmap loadIcon(final String name) {
        Bitmap bitmap;
        if (name == null) {
            bitmap = null;
        } else {
            // A trailing .bmp in any letter case becomes .png, so "tree.BMP" is cached as
            // "tree.png" and loaded from "icons/tree.png".
            final String key = bmpPattern.matcher(name).replaceFirst(".png");
            bitmap = (Bitmap) cache.get(key);
            if (bitmap == null) {
                bitmap = loadBitmap("icons/" + key);
                // A failed load stores null, which get cannot tell apart from a miss, so that key
                // is loaded again on the next call.
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * @see de.telsaren.resource.Transformer#transform(java.lang.Object)
     */
    @Override
    public Object transform(final Object key) {
        return loadIcon((String) key);
    }
}
