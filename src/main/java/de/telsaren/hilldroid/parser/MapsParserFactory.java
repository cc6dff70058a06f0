/*
 * Singleton Transformer that turns an XmlPullParser into a MapsParser, so generic loaders can
 * build the maps configuration.
 */
package de.telsaren.hilldroid.parser;

import de.telsaren.hilldroid.config.MapsParser;
import de.telsaren.resource.Transformer;

import org.xmlpull.v1.XmlPullParser;

/**
* Transforms an XmlPullParser into a MapsParser object.
*/
public final class MapsParserFactory implements Transformer
{
	public static MapsParserFactory INSTANCE = new MapsParserFactory();
	
	private MapsParserFactory() { }
	
	@Override
	public Object transform( Object src )
	{
		return create( (XmlPullParser) src );
	}

	/**
	 * Any exception while parsing, including the XML and I/O ones, is swallowed and gives null.
	 */
	public MapsParser create( XmlPullParser parser )
	{
		MapsParser parsed = null;
		try {
			parsed = new MapsParser( parser );
		} catch (Exception e) {
			// ignore
		}
		return parsed;
	}

}
