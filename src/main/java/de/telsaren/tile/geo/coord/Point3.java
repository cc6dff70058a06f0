package de.telsaren.tile.geo.coord;

/**
 * Basic interface that defines getter methods for X, Y and Z coordinates of a
 * point.
 *
 * @see MutablePoint3
 */
public interface Point3 {
  /**
   * Returns the X coordinate of the point.
   *
   * @return the X coordinate.
   */
  public double getX();

  /**
   * Returns the Y coordinate of the point.
   *
   * @return the Y coordinate.
   */
  public double getY();

  /**
   * Returns the Z coordinate of the point.
   *
   * @return the Z coordinate.
   */
  public double getZ();
}
