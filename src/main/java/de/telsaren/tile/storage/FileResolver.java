/*
 * Maps a tile key to the file where that tile is stored locally.
 */
package de.telsaren.tile.storage;

import de.telsaren.tile.view.source.base.remote.TileKey;

import java.io.File;

public interface FileResolver {

  File getFile(TileKey key);

}
