package de.telsaren.tile.geo.coord;

/**
 * A {@link Point3} that also defines methods to set its coordinates.
 *
 * @see Point3
 */
public interface MutablePoint3 extends Point3 {
  /**
   * Sets the X coordinate of the point.
   *
   * @param x the X coordinate.
   */
  public void setX(double x);

  /**
   * Sets the Y coordinate of the point.
   *
   * @param y the Y coordinate.
   */
  public void setY(double y);

  /**
   * Sets the Z coordinate of the point.
   *
   * @param z the Z coordinate.
   */
  public void setZ(double z);
}
