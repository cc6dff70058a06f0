package de.telsaren.geo.srs;

import de.telsaren.tile.geo.coord.MutablePoint3;
import de.telsaren.geo.point.MutablePosition;
import de.telsaren.b.a.b.result.PointResult;
import de.telsaren.b.a.b.result.TransformResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>A resolver in a chain of coordinate reference systems. Each resolver
 * knows its parent and its depth in the chain and keeps a cache of
 * results per resolver on the same level.</p>
 */

public abstract class SrsResolver {
    /**
     * Non-null marker for a point without SRS, so callers can tell it apart from the null
     * unresolved result.
     */
    public final static TransformResult NO_SRS = new NoSrs();

    /**
     * null means unresolved; the retry loop and the parent fallback both test against it.
     */
    private static final TransformResult UNRESOLVED = null;
	/**
	 * Keyed by resolvers at this resolver's depth, because cacheResult drops all others; values
	 * are PointResult.
	 */
	private final Map cache = new ConcurrentHashMap();
	private final SrsResolver parent;
	private final int depth;

	/**
	 * @param parent - the parent {@link SrsResolver}, or {@code null} for the root.
	 */
	protected SrsResolver(SrsResolver parent) {
	    this.parent = parent;
	    // The root has depth 0 and each child is one deeper: root -> A -> B gives B depth 2.
	    this.depth = parent == null ? 0 : parent.getDepth() + 1;
	}

    /**
     * <p>Applies the cache entry stored for the given resolver to the
     * given point.</p>
     * 
     * @param resolver - the {@link SrsResolver} whose cache entry is applied.
     * @param point - the point the cached result works on in place.
     * @return {@code true} if a cached entry exists and succeeds (null result) for the point.
     */
	private boolean appliesCachedResult(SrsResolver resolver, MutablePoint3 point) {
        PointResult cachedInfo = (PointResult)cache.get(resolver);
        // A resolver with no cache entry applies nothing.
        return cachedInfo != null && (cachedInfo.transform(point) == null);
    }

    /**
     * @return the parent {@link SrsResolver}, or {@code null} for the root.
     */
    public final SrsResolver getParent() { return parent; }

    /**
     * <p>Resolves the given position, starting from the resolver associated with it.</p>
     * 
     * @param point the position to process.
     * @return {@link #NO_SRS} if the position has no associated resolver,
     *         otherwise the result of the resolver that handled it.
     */
    public TransformResult resolve(MutablePosition point) {
        TransformResult result;
        // Each pass reads the point's SRS again. The loop ends only on a non-null result, an applied
        // cached result, or the self and parent branches, which always break.
        do {
            SrsResolver srs = point.getSrs();
            if (srs == null) {
                result = NO_SRS;
                break;
            }
            if (srs == this) {
                result = resolveSelf(point);
                break;
            }
            else {
                int sourceDepth = srs.getDepth();
                // Here depth is at least 1, so parent is not null.
                if (depth > sourceDepth) {
                    // source lies above this resolver: ask the parent, then fall back
                    result = parent.resolve(point);
                    if (result == UNRESOLVED) {
                        result = resolveFallback(point);
                    }
                    break;
                }
                else if (depth == sourceDepth) {
                    // Check from same level.
                    boolean applied = appliesCachedResult(srs, point);
                    // Only same-level resolvers can have entries in the cache, so this check
                    // applies only at equal depth.
                    if (applied) {
                        result = null; // handled by the cached result
                        break;
                    }
                }
                // Reached at equal depth without an applied cached result, and whenever the point's
                // SRS is deeper than this resolver.
                result = srs.resolveDelegated(point);
            }
        } while (result == UNRESOLVED); // retry while unresolved
        return result;
    }

    /**
     * By default every point is unresolved; subclasses that can handle their own points override
     * this.
     */
    protected TransformResult resolveSelf(MutablePoint3 point) {
        return null;
    }

    /**
     * <p>Stores the given info for a resolver on the same level as this one;
     * resolvers on other levels are ignored.</p>
     * 
     * @param resolver the resolver the info belongs to.
     * @param infoProvider the info to cache.
     */
    public final void cacheResult(SrsResolver resolver, PointResult infoProvider) {
        // Results for resolvers at other depths are dropped without notice.
        if (resolver.getDepth() == depth) {
            cache.put(resolver, infoProvider);
        }
    }

    /**
     * <p>Called after the parent could not resolve the point.</p>
     * 
     * @param point the position to process.
     * @return {@code null} on rejection, a {@link TransformResult}
     * 		   otherwise.
     */
    protected abstract TransformResult resolveFallback(
            MutablePosition point);

    /**
     * <p>Called on the resolver associated with the point when the
     * request is delegated to it.</p>
     *
     * @param point the position to process.
     * @return the resolved {@link TransformResult} if one could be found,
     * 		   {@code null} otherwise.
     */
    protected abstract TransformResult resolveDelegated(
            MutablePosition point);

    /**
     * @return the depth of this {@link SrsResolver}, based on 
     * 		   its parent's depth.
     */
    public final int getDepth() { return depth; }
}
