/*
 * Builds the route list from the routes XML, always starting with a placeholder entry. Each route
 * element is turned into a Route from its name and url attributes at its start tag, so end tags
 * and text carry no data. The same push and pop of states as in the maps reader stops parsing when
 * the root element closes.
 */
package de.telsaren.hilldroid.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the routes XML configuration.
 */
public class RoutesXmlReader
{

	private CharSequence text;
	private List routes;
	private RouteState state = RouteState.INITIAL;
	private Stack stack = new Stack();

	private void appendText(String chunk)
	{
		if (text == null)
		{
			text = chunk;
		}
		else if (text instanceof String)
		{
			text = new StringBuilder(text).append(chunk);
		}
		else
		{
			((StringBuilder) text).append(chunk);
		}
	}

	/**
	 * Only a route tag directly below the routes root creates an entry; any other tag, or a tag
	 * inside an ignored or route element, gives IGNORE.
	 */
	private RouteState nextState(XmlPullParser parser)
	{
		String name = parser.getName();
		switch (state)
		{
			case INITIAL:
				if (name.equals("routes"))
					return RouteState.ROUTES;
				break;

			case ROUTES:
				if (name.equals("route"))
				{
					Route current = new Route();
                    // getAttributeValue gives null for an absent attribute, so a route without a
                    // name or url keeps null in that field.
                    current.name = parser.getAttributeValue(null, "name");
                    current.url = parser.getAttributeValue(null, "url");
					routes.add(current);
					return RouteState.ROUTE;
				}
				break;
        }

		return RouteState.IGNORE;
	}

	private void endElement(XmlPullParser parser)
	{
		// Routes are read from the attributes of their start tags.
	}

	/**
	 * The placeholder stays first, so real routes start at index 1; a root other than routes
	 * returns a list holding only the placeholder.
	 */
	public List parse(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		routes = new ArrayList();

		// Placeholder entry standing for no route
		routes.add(new Route("(kein Weg)", null));
		
		while (true)
		{
			int event = parser.next();

			switch (event)
			{
				case XmlPullParser.START_TAG:

					stack.push(state);
					state = nextState(parser);
					text = null;
					break;

				case XmlPullParser.END_TAG:

					endElement(parser);
					state = (RouteState) stack.pop();
					text = null;

					// The stack holds only the initial state while the root is open, so it empties
					// when the root's end tag is popped.
					if (stack.empty())
					{
						return routes;
					}

					break;

				case XmlPullParser.TEXT:

					appendText(parser.getText());
					break;
			}
		}
	}
}
