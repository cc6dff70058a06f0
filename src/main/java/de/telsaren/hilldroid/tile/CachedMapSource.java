/*
 * Loads a configuration object at most once through a Transformer given a Context and keeps it for
 * later calls. When a path is given and a URL source can be made for it, the URL source is added
 * to a composite ahead of the bundled resource source.
 */
package de.telsaren.hilldroid.tile;

import android.content.Context;

import de.telsaren.hilldroid.R;
import de.telsaren.hilldroid.tilecache.CompositeXmlSource;
import de.telsaren.hilldroid.tilecache.ResourceXmlSource;
import de.telsaren.hilldroid.tilecache.UrlXmlSource;
import de.telsaren.resource.Transformer;

public class CachedMapSource implements Transformer 
{
	/**
	 * Volatile, so the unlocked first read in load sees a result published by another thread.
	 */
	private volatile Object cached; 
	private Transformer source;
	
	/**
	 * Reads from the given resource. If a path is given, a source for that
	 * path below the configured base URL is combined with it.
	 */
	public CachedMapSource( String path, int resId, Transformer parser )
	{
		source = new ResourceXmlSource( resId, parser );
		if (path != null)
		{
			UrlXmlSource urlSource = UrlXmlSource.create( 
					new ResourceUrl( R.string.app_config_base_url, path ), 
					parser );
			if (urlSource != null)
			{
				CompositeXmlSource composite = new CompositeXmlSource();
				composite.addSource( urlSource );
				composite.addSource( source );
				source = composite;
			}
		}
	}

	/**
	 * Double-checked locking: the fast path reads the cache without a lock, and the second read
	 * under the lock stops two threads from both running the source.
	 */
	public Object load( Context context )
	{
		Object result = cached;
		if (result == null)
		{
			synchronized (this)
			{
				result = cached;
				if (result == null)
				{
					// A null result is not cached, so the next call tries the source again.
					if ((result = source.transform( context )) == null)
						return null;
					cached = result;
				}
			}
			
			// Reached only once a result is cached; later calls return on the first read and never
			// use the source again.
			source = null;
		}

		return result;
	}

	@Override
	public Object transform(Object param) {
		return load( (Context) param );
	}
}
