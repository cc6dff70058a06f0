/*
 * Maps each tile key to a file under the app's external storage cache folder named by cacheName;
 * the folder path is built on first use and reused afterwards.
 */
package de.telsaren.tile.storage;

import android.content.Context;
import android.os.Environment;

import de.telsaren.hilldroid.globals.AppContext;
import de.telsaren.tile.view.source.base.remote.TileKey;

import java.io.File;

public class CacheFileResolver implements FileResolver {

  private final String cacheName;
  private File cachedFile;

  public CacheFileResolver(String cacheName) {
    this.cacheName = cacheName;
  }

  private File getCacheFile() {
    if (cachedFile == null) {
      File root = Environment.getExternalStorageDirectory();
      cachedFile = new File(root, "Android/data/" + getAppPackage()
                                + "/files/cache/" + cacheName);
    }
    return cachedFile;
  }

  /**
   * Without an app context a fixed package name is used, so the path can still be built.
   */
  private String getAppPackage() {
    Context appContext = AppContext.getAppContext();
    if (appContext != null) {
      return appContext.getPackageName();
    } else {
      return "com.example.android.test";
    }
  }

  public File getFile(TileKey key) {
    // The key's text form is the relative path, so key zoom 5, x 3, y 7 gives <cache
    // folder>/5/3/7.png.
    return new File(getCacheFile(), key.toString());
  }
}
