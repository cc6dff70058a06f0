/*
 * Builds a URL from a base URL held in a string resource and a path resolved against it. It
 * returns null instead of throwing when the context, its resources or the URL text cannot be used.
 */
package de.telsaren.hilldroid.tile;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import de.telsaren.resource.Transformer;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Transforms a Context to an URL - resolving resource string ids.
 */
public class ResourceUrl implements Transformer
{
	private final int resId;
	private final String path;
	
	public ResourceUrl( int baseUrlId, String path )
	{
		resId = baseUrlId;
		this.path = path;
	}
	
	@Override
	public Object transform( Object param ) 
	{
		return resolve( (Context) param );
	}
	
	/**
	 * A malformed base or path is logged and gives null.
	 */
	public URL resolve( Context context )
	{
		URL url = null;
		if (context != null)
		{
			Resources resources = context.getResources();
			if (resources != null)
			{
				String resPath = resources.getString( resId );
				if (resPath != null)
				{
					try {
						URL resUrl = new URL( resPath );
						url = new URL( resUrl, path );
					} catch (MalformedURLException e) {
						Log.e( "ResourceBasedUrl", e.toString() );
					}
				}
			}
		}

		return url;	
	}

}
