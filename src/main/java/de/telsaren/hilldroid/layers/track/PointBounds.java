/*
 * Running bounding box of included points. The first include sets min and max to that point; later
 * ones widen them. While getCount is 0 the getters return 0.0.
 */
package de.telsaren.hilldroid.layers.track;

import de.telsaren.tile.geo.coord.Point3;

public class PointBounds {

	private double minX;
	private double minY;
	private double maxX;
	private double maxY;
	private int count = 0;

	public double getMinX() {
		return minX;
	}

	public void include(Point3 projected) {
		// After the first point min ≤ max, so a value that is a new minimum cannot also be a new
		// maximum and else-if is enough. For example, x values 5, 2, 9 give minX 2 and maxX 9.
		if (count++ > 0) {
			double x = projected.getX();
			if (minX > x) {
				minX = x;
			} else if (maxX < x) {
				maxX = x;
			}

			double y = projected.getY();
			if (minY > y) {
				minY = y;
			} else if (maxY < y) {
				maxY = y;
			}
		} else {
			minX = maxX = projected.getX();
			minY = maxY = projected.getY();
		}
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxX() {
		return maxX;
	}

	public double getMaxY() {
		return maxY;
	}

	public int getCount() {
		return count;
	}

}
