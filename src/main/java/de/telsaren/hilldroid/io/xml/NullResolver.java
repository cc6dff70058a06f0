/*
 * Resolves every name to no stream, so a CachedIconLoader built on it decodes nothing and yields
 * null bitmaps.
 */
package de.telsaren.hilldroid.io.xml;

import de.telsaren.resource.Transformer;

import java.io.InputStream;

class NullResolver implements Transformer {

    public InputStream openStream(final String name) {
        return null;
    }

    /**
     * @see de.telsaren.resource.Transformer#transform(java.lang.Object)
     */
    @Override
    public Object transform(final Object key) {
        return openStream((String) key);
    }
}
