/*
 * Singleton Transformer that turns an XmlPullParser into a RoutesParser, in the same way as the
 * maps factory.
 */
package de.telsaren.hilldroid.parser;

import de.telsaren.hilldroid.config.RoutesParser;
import de.telsaren.resource.Transformer;

import org.xmlpull.v1.XmlPullParser;

/**
 * Transforms an XmlPullParser into a RoutesParser object.
 */
public final class RoutesParserFactory implements Transformer
{
	public static RoutesParserFactory INSTANCE = new RoutesParserFactory();

	private RoutesParserFactory()
	{
	}

	@Override
	public Object transform(Object src)
	{
		return create((XmlPullParser) src);
	}

	/**
	 * Returns null instead of throwing when parsing fails for any reason, so callers have to check
	 * the result.
	 */
	public RoutesParser create(XmlPullParser parser)
	{
		RoutesParser parsed = null;
		try {
			parsed = new RoutesParser(parser);
		} catch (Exception e) {
			// ignore
		}

		return parsed;
	}

}
