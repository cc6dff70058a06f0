/*
 * An enum with no constants serves only to hold one shared fill Paint, built once when the class
 * loads, so every caller draws with the same instance.
 */
package de.telsaren.tile.state;

import android.graphics.Paint;

public enum TilePaints {
  ;

  /**
   * Fills a tile cell that has no bitmap in plain light grey.
   */
  public static final Paint EMPTY_PAINT = createEmptyPaint();

  private static Paint createEmptyPaint() {
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xffd8d8d8);
    return paint;
  }
}
