/*
 * Plain mutable point that stores X, Y and Z in three fields; the constructors and both set
 * overloads write those fields directly.
 */
package de.telsaren.tile.geo.coord.impl;

import de.telsaren.tile.geo.coord.MutablePoint3;
import de.telsaren.tile.geo.coord.Point3;

public class SimplePoint3 implements MutablePoint3 {
  private double x, y, z;

  public SimplePoint3() {
  }

  public SimplePoint3(double x, double y, double z) {
    set(x, y, z);
  }

  public SimplePoint3(Point3 p) {
    set(p);
  }

  public void setX(double x) {
    this.x = x;
  }

  public void set(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * A null point is ignored and the current coordinates stay; otherwise all three coordinates are
   * copied.
   */
  public void set(Point3 p) {
    if (p != null) {
      x = p.getX();
      y = p.getY();
      z = p.getZ();
    }
  }

  public double getX() {
    return x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public double getY() {
    return y;
  }


  public void setZ(double z) {
    this.z = z;
  }

  public double getZ() {
    return z;
  }
}
