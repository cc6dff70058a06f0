/*
 * Bundles the canvas, the on-screen bounds and an origin point that drawing code reads together;
 * subclasses derive from an existing context.
 */
package de.telsaren.tile.view;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

public class DrawContext {

  private final Canvas canvas;
  private final Rect bounds;
  private final Point origin;

  public DrawContext(Canvas canvas, Rect bounds, Point origin) {
    this.canvas = canvas;
    this.bounds = bounds;
    this.origin = origin;
  }

  /**
   * Copies the parent's references, so both contexts share the same canvas, rect and point
   * objects.
   */
  protected DrawContext(DrawContext parent) {
    this.canvas = parent.canvas;
    this.bounds = parent.bounds;
    this.origin = parent.origin;
  }

  public Canvas getCanvas() {
    return canvas;
  }

  public Rect getBounds() {
    return this.bounds;
  }

  public Point getOrigin() {
    return origin;
  }

}
