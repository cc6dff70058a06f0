/*
 * Runs RoutesXmlReader on the given parser in its constructor and keeps the resulting route list
 * for getRoutes.
 */
package de.telsaren.hilldroid.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RoutesParser  
{

	private List routes = new ArrayList();

	public RoutesParser(XmlPullParser parser )
			throws IOException, XmlPullParserException
	{
		RoutesXmlReader reader = new RoutesXmlReader();
		routes = reader.parse(parser );
	}

	public List getRoutes()
	{
		return routes;
	}

}
