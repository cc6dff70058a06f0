package de.telsaren.tile.view.source.base.remote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.apache.commons.io.IOUtils;

import de.telsaren.hilldroid.config.MapEntry;
import de.telsaren.hilldroid.globals.MapDataLoader;
import de.telsaren.tile.state.ObservableValue;
import de.telsaren.tile.storage.FileResolver;
import de.telsaren.tile.view.source.Layer;
import de.telsaren.tile.view.source.LayerProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class TileProvider implements LayerProvider {

  /**
   * Static flag shared by every provider; when set, getLayer also clamps each loaded map entry's
   * initial zoom.
   */
  public static boolean clampZoom = false;

  /**
   * Bounds used by TileProviderLayer zoom checks; getLayer itself accepts any zoom.
   */
  int minZoom = 0;
  int maxZoom = 23;

  final String copyright;

  final ObservableValue state;
  private final String baseUrl;
  private final FileResolver fileResolver;
  /**
   * Weak maps: an entry may be cleared by the garbage collector once its key is no longer strongly
   * referenced, after which lookups miss and reload.
   */
  private Map layers = new WeakHashMap();
  private Map bitmapCache = new WeakHashMap();

  public TileProvider(String url, FileResolver fileResolver, ObservableValue state, String copyright) {
    this.baseUrl = url;
    this.fileResolver = fileResolver;
    this.state = state;
    this.copyright = copyright;
  }

  private static Bitmap loadFromDisk(File file) {
    Bitmap result = null;
    Log.d("WebTileMap", "retrieve(" + file + ")");
    InputStream input = null;
    try {
      // A null file makes FileInputStream throw, which is caught, so without a resolver this
      // returns null and a download follows.
      input = new FileInputStream(file);
      result = BitmapFactory.decodeStream(input);
    } catch (Exception e) {
      // missing or unreadable file: no bitmap
    } finally {
      IOUtils.closeQuietly(input);
    }
    return result;
  }

  private static Bitmap downloadTile(String url, File file) {
    Bitmap result = null;
    Log.d("WebTileMap", "retrieve(" + url + ")");
    InputStream input = null;
    try {
      URL imageUrl = new URL(url);
      input = imageUrl.openStream();
      // The copy consumes the stream, so after a successful copy the bitmap is decoded from the
      // written file. Without a file the bitmap is decoded from the stream.
      if (file != null && copyToFile(input, file)) {
        result = loadFromDisk(file);
      } else {
        result = BitmapFactory.decodeStream(input);
      }
    } catch (Exception e) {
      // failed download: no bitmap
    } finally {
      IOUtils.closeQuietly(input);
    }
    return result;
  }

  private static boolean copyToFile(InputStream input, File file) throws IOException {
    // Parent folders are created first; an incomplete copy deletes the partial file and the
    // IOException reaches downloadTile, which then returns null.
    file.getParentFile().mkdirs();
    boolean complete = false;
    OutputStream output = null;
    try {
      output = new FileOutputStream(file);
      IOUtils.copy(input, output);
      output.close();
      complete = true;
    } finally {
      IOUtils.closeQuietly(output);
      if (!complete) {
        file.delete();
      }
    }
    return complete;
  }

  private File resolveFile(TileKey key) {
    return fileResolver == null ? null : fileResolver.getFile(key);
  }

  public Bitmap getBitmap(int zoom, int x, int y) {
    TileKey key = new TileKey(zoom, x, y);
    synchronized (bitmapCache) {
      Bitmap result = (Bitmap) bitmapCache.get(key);
      // A null bitmap is stored too, but get returns null again for it, so the next call retries
      // disk and network.
      if (result == null) {
        File file = resolveFile(key);
        result = loadFromDisk(file);
        if (result == null) {
          // A base URL ending in a slash plus key zoom 5, x 3, y 7 requests a path ending in
          // 5/3/7.png.
          String location = baseUrl + key;
          result = downloadTile(location, file);
        }
        bitmapCache.put(key, result);
      }
      return result;
    }
  }


  @Override
  public Layer getLayer(Integer zoom) {
    if (clampZoom) {
      for (Object object : MapDataLoader.loadMapData()) {
        MapEntry mapEntry = (MapEntry) object;
        // For example, zoom 25 with an entry range of 0..19 sets initZoom to 19, and zoom -1 sets
        // it to 0.
        mapEntry.initZoom = Math.max(Math.min(zoom, mapEntry.maxZoom), mapEntry.minZoom);
      }
    }
    Layer result;
    synchronized (layers) {
      // One layer per zoom is created on first request under the lock, so concurrent callers share
      // it.
      result = (Layer) layers.get(zoom);
      if (result == null) {
        result = new TileProviderLayer(this, zoom);
        layers.put(zoom, result);

      }
    }
    return result;
  }

  public void setMinZoom(int minZoom) {
    this.minZoom = minZoom;
  }

  public void setMaxZoom(int maxZoom) {
    this.maxZoom = maxZoom;
  }
}
