/*
 * Immutable zoom, x and y tile address, used as a map key and as a relative file or URL path.
 */
package de.telsaren.tile.view.source.base.remote;

public class TileKey {
  private final int zoom, x, y;

  public TileKey(int zoom, int x, int y) {
    this.zoom = zoom;
    this.x = x;
    this.y = y;
  }

  @Override
  public boolean equals(Object other) {
    boolean result = this == other;
    if (!result && other != null) {
      if (getClass() == other.getClass()) {
        TileKey otherKey = (TileKey) other;
        result = this.x== otherKey.x && this.y==otherKey.y && this.zoom== otherKey.zoom;
      }
    }
    return result;
  }

  @Override
  public int hashCode() {
    // For x 1, y 2, zoom 3 the hash is (1*31+2)*31+3 = 1026.
    int result = x;
    result = 31 * result + y;
    result = 31 * result + zoom;
    return result;
  }

  @Override
  public String toString() {
    // For zoom 5, x 3, y 7 this gives "5/3/7.png".
    return zoom + "/" + x + "/" + y + ".png";
  }
}
