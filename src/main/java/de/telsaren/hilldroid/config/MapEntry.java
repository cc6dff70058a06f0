/*
 * Holds one map's settings as read from the XML; the zoom fields keep their defaults of 13, 0 and
 * 23 unless a parseable value replaces them.
 */
package de.telsaren.hilldroid.config;

import de.telsaren.tile.storage.FileResolver;
import de.telsaren.tile.view.source.LayerProvider;

/**
* A map entry read from the maps configuration.
*/
public final class MapEntry {
	
	public String name;
	public String center;
	public String urlPrefix;
	public int initZoom = 13;
	public int minZoom  =	0;
	public int maxZoom  =  23;
	public  FileResolver diskFolder = null;
	public String copyright;
	/**
	 * Left null by the reader; MapsParser sets it once the entry has been read.
	 */
	public LayerProvider map;

	@Override
	public String toString()
	{
		return name;
	}	
}
