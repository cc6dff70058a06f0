/*
 * Opens files from the app's assets below the h4g/ prefix, either directly or through the generic
 * Transformer call, which takes the asset name.
 */
package de.telsaren.hilldroid;

import android.content.res.AssetManager;
import android.util.Log;

import de.telsaren.resource.Transformer;

import java.io.IOException;
import java.io.InputStream;

class AssetStreamLoader implements Transformer {
	
	final HillDroidMainActivity activity;
	private final AssetManager assets;
	
	AssetStreamLoader(HillDroidMainActivity activity, AssetManager assets) {
		this.activity = activity;
		this.assets = assets;
	}
	
	public InputStream loadAsset(String assetName) {
		assetName = "h4g/" + assetName;
		InputStream stream = null;
		try {
			stream = assets.open(assetName);
		} catch (IOException ex) {
			// A failed open is only logged, so the caller gets null and must check for it.
			Log.e("HillDroid", "Can't load asset \"" + assetName + "\"");
		}
		return stream;
	}
	
	@Override
	public Object transform(Object arg) {
		return loadAsset((String) arg);
	}
	
}
