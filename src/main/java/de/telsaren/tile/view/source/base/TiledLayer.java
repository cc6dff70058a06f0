/*
 * Draws a layer as a grid of 256-pixel tiles: it maps the screen bounds into tile pixels, finds
 * the covering rows and columns, and draws each bitmap from loadTile or an empty rect.
 */
package de.telsaren.tile.view.source.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;
import de.telsaren.tile.state.TilePaints;
import de.telsaren.tile.view.ProjectedDrawContext;
import de.telsaren.tile.view.source.Layer;

public abstract class TiledLayer implements Layer {
  private static final Paint emptyPaint = TilePaints.EMPTY_PAINT;
  private int tileWidth = 256;
  private int tileHeight = 256;

  /**
   * Division rounded toward negative infinity: -1 gives -1 for size 256, where plain division
   * gives 0; 255 gives 0 and 256 gives 1.
   */
  private static int floorDiv(int num, int size) {
    int result;
    if (num < 0) {
      num = num - (size - 1);
    }
    result = num / size;
    return result;
  }

  protected abstract Bitmap loadTile(int tx, int ty);

  @Override
  public final void draw(ProjectedDrawContext context) {
    Rect rect = context.getBounds();
    final SrsResolver tiles = getProjection();
    final SrsResolver screen = context.getProjection();
    MutablePositionImpl point = new MutablePositionImpl(screen, rect.left, rect.top, 0);
    // Tiles are drawn only when resolve returns null; the point's X and Y are then read as the
    // bounds' top-left corner in tile pixels.
    if (null == tiles.resolve(point)) {
      Canvas canvas = context.getCanvas();
      Rect target = new Rect();

      int left = (int) point.getX();
      int top = (int) point.getY();
      int tx1 = floorDiv(left, tileWidth);
      int tx2 = floorDiv(left + rect.width() - 1, tileWidth);
      int ty2 = floorDiv(top + rect.height() - 1, tileHeight);

      int ty1 = floorDiv(top, tileHeight);
      for (int ty = ty1; ty <= ty2; ty++) {
        final int tileTop = tileHeight * ty - top;
        final int y = tileTop + rect.top;
        for (int tx = tx1; tx <= tx2; tx++) {
          // Columns are placed relative to the bounds, e.g. left 300 and tx 1 give x = 256 - 300 +
          // rect.left, so that tile starts 44 pixels left of the bounds.
          final int x = tileWidth * tx - left + rect.left;
          target.set(x, y, tileWidth + x, tileHeight + y);
          Bitmap bitmap = loadTile(tx, ty);
          if (null == bitmap) {
            canvas.drawRect(target, emptyPaint);
          } else {
            canvas.drawBitmap(bitmap, null, target, null);
          }
        }
      }
    }

  }
}
