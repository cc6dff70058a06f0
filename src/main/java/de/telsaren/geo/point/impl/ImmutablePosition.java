/*
 * Value type that fixes a resolver and three coordinates at construction, read back as X
 * longitude, Y latitude and Z altitude. It is built either from explicit values or from another
 * Position, whose current values are snapshotted; copyOf skips the copy when the source already
 * has this class. equals and hashCode both use the resolver and the bit patterns of the three
 * doubles.
 */
package de.telsaren.geo.point.impl;

import de.telsaren.geo.point.Position;
import de.telsaren.geo.srs.SrsResolver;

public class ImmutablePosition implements Position {
	private final SrsResolver srs;
	private final double longitude;
	private final double latitude;
	private final double altitude;

	/**
	 * Reads the source once, so later changes to a mutable source do not show here; a null source
	 * throws NullPointerException.
	 */
	public ImmutablePosition(Position src) {
		srs = src.getSrs();
		longitude = src.getX();
		latitude = src.getY();
		altitude = src.getZ();
	}
	
	public ImmutablePosition(SrsResolver srsResolver, double longitude, double latitude, double altitude)
	{
		srs = srsResolver;
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
	}

	/**
	 * @param src the source Position, whose coordinate values are copied.
	 * @return {@code null}, if {@code src} is {@code null}, a typed reference to {@code src}, if it
	*          already is an {@link ImmutablePosition}, or if none of this, a new {@link ImmutablePosition}
	*          with coordinate value copies in its fields.  
	 */
	public static ImmutablePosition copyOf( Position src)
	{

		ImmutablePosition result;
		// instanceof is false for null, so the null branch is still reached.
		if (src instanceof ImmutablePosition)
		{
			result = (ImmutablePosition) src;
		}
		else if (src == null) 
		{
			result = null;
		} else 		{
			result = new ImmutablePosition(src);
		}
		return result;
	}

	@Override
	public SrsResolver getSrs() {
		return srs;
	}

	@Override
	public double getX() { return longitude; }

	@Override
	public double getY() { return latitude; }

	@Override
	public double getZ() { return altitude; }

	@Override
	public boolean equals( Object obj) {
		boolean result;
		if (this == obj)
			result = true;
		else if (obj == null)
			result = false;
		else if (getClass() != obj.getClass())
			result = false;
		else {
			// Reached only on an exact class match, so a subclass or another Position type with
			// the same values is unequal.
			ImmutablePosition other = (ImmutablePosition) obj;
			if (srs == null) {
				if (other.srs != null)
					return false;
			} else if (!srs.equals(other.srs))
				return false;
			// Comparing bits makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==.
			if (Double.doubleToLongBits(longitude) != Double
					.doubleToLongBits(other.longitude))
				result = false;
			else if (Double.doubleToLongBits(latitude) != Double
					.doubleToLongBits(other.latitude))
				result = false;
			else if (Double.doubleToLongBits(altitude) != Double
					.doubleToLongBits(other.altitude))
				result = false;
			else result = true;
		}
		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((srs == null) ? 0 : srs.hashCode());
		long temp;
		temp = Double.doubleToLongBits(longitude);
		// Each double folds to an int by XORing its high and low 32 bits, e.g. 1.0, bits
		// 0x3FF0000000000000, gives 0x3FF00000.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(latitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(altitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

}
