package de.telsaren.b.a.crs;

import de.telsaren.b.a.b.affine.ScaleTransform;
import de.telsaren.b.a.b.result.TransformResult;
import de.telsaren.geo.point.MutablePosition;
import de.telsaren.geo.srs.SrsResolver;

/**
 * Converts between geographic coordinates and pseudo EPSG:3857 (WebMercator) coordinates
 * in the scope of the tiles.
 * <ul>
 * <li>A single shared instance projects into the unscaled WebMercator scope.
 * <li>{@link #forZoom(int)} wraps this instance in a {@link ScaleTransform}
 * that scales by 128 shifted left by the zoom level.
 * </ul>
 */
public class WebMercator extends SrsResolver
{
	private static final WebMercator INSTANCE = new WebMercator();

	private WebMercator()
	{
		super(Crs.wgs84);
	}

	/** Creates a WebMercator SRS scaled for the given zoom level */
	public static SrsResolver forZoom(int zoom)
	{
		// Zoom 0 scales by 128 and zoom 3 by 1024. The unscaled X range is [0, 2), so zoom 0 spans
		// 256 units.
		return new ScaleTransform(INSTANCE, 128L << zoom);
	}

	@Override
	protected TransformResult resolveFallback(MutablePosition position)
	{
		// longitude wrapped into the range [0, 2)
		double longitude = (position.getX() + 180) / 360d;
		// Longitude 0 gives 1, and both -180 and 180 give 0.
		position.setX(2d * (longitude - Math.floor(longitude)));
		// Mercator projection of the latitude, the equator maps to 1
		position.setY(1d - Math.log(Math.tan(Math.PI / 4 + position.getY() * (Math.PI / 360))) / Math.PI);

		position.setSrs(this);
		return null;
	}

	@Override
	protected TransformResult resolveDelegated(MutablePosition position)
	{
		// This does not undo the wrap, so X from [0, 2) comes back in [-180, 180).
		position.setX(position.getX() * 180 - 180);
		// Inverts the forward latitude formula, so Y = 1 returns latitude 0.
		position.setY((Math.atan(Math.exp(Math.PI * (1 - position.getY()))) - Math.PI / 4) / (Math.PI / 360));

		position.setSrs(getParent());
		return null;
	}
}
