/*
 * Top of the resolver chain: no parent, depth 0, and both fallback and delegated resolution return
 * the non-null NO_SRS, ending the resolve loop.
 */
package de.telsaren.geo.srs;

import de.telsaren.geo.point.MutablePosition;
import de.telsaren.b.a.b.result.TransformResult;

public class RootResolver extends SrsResolver {

    public RootResolver() {
        super(null);
    }

    @Override
    protected TransformResult resolveFallback(MutablePosition point) {
        return NO_SRS;
    }

    @Override
    protected TransformResult resolveDelegated(
            MutablePosition point) {
        return NO_SRS;
    }
}
