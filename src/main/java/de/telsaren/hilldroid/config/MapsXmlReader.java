/*
 * Turns the maps XML into a list of MapEntry objects with a state machine driven by pull-parser
 * events. Each start tag pushes the current state and picks the next one from the tag name, and
 * each end tag stores the collected text into the current entry and pops back. The text buffer is
 * cleared at every tag, so only leaf elements deliver values.
 */
package de.telsaren.hilldroid.config;

import de.telsaren.tile.storage.CacheFileResolver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the maps XML configuration.
 */
public class MapsXmlReader
{

	/**
	 * Holds a single chunk as a String and switches to a StringBuilder when a second chunk
	 * arrives.
	 */
	private CharSequence text;

	private MapEntry currentMap;
	private List maps;
	private ParseState state = ParseState.INITIAL;
	/**
	 * Holds the parent states of the open elements; it is empty again once the root element
	 * closes.
	 */
	private Stack stack = new Stack();

	private void appendText( String chunk )
	{
		if (text == null)
		{
			text = chunk;
		}
		else if (text instanceof String)
		{
			text = new StringBuilder( text ).append( chunk );
		}
		else
		{
			( (StringBuilder) text ).append( chunk );
		}
	}

	private String currentText()
	{
		return ( null == text ) ? "" : text.toString();
	}

	/**
	 * Only the expected child names of the current state lead anywhere; every other tag, and any
	 * tag below an ignored one, gives IGNORE, because IGNORE has no case here.
	 */
	private ParseState nextState( XmlPullParser parser )
	{
		String name = parser.getName();
		switch (state)
		{
			case INITIAL:
				if (name.equals( "mapData" ))
					return ParseState.MAPDATA;
				break;

			case MAPDATA:
				if (name.equals( "maps" ))
					return ParseState.MAPS;
				break;

			case MAPS:
				if (name.equals( "map" ))
				{
					// A fresh entry per map element, so a field that is left out keeps its
					// MapEntry default.
					currentMap = new MapEntry();
					return ParseState.MAP;
				}
				break;

			case MAP:
				if (name.equals( "name" ))
					return ParseState.MAP_NAME;
				else if (name.equals( "center" ))
					return ParseState.MAP_CENTER;
				else if (name.equals( "copyright" ))
					return ParseState.MAP_COPYRIGHT;
				else if (name.equals( "initZoom" ))
					return ParseState.MAP_INIT_ZOOM;
				else if (name.equals( "minZoom" ))
					return ParseState.MAP_MIN_ZOOM;
				else if (name.equals( "maxZoom" ))
					return ParseState.MAP_MAX_ZOOM;
				else if (name.equals( "diskFolder" ))
					return ParseState.MAP_DISK_FOLDER;
				else if (name.equals( "urlPrefix" ))
					return ParseState.MAP_URL_PREFIX;
				break;
		}

		return ParseState.IGNORE;
	}

	/**
	 * Runs before the pop, so state is still the state of the element being closed; IGNORE and the
	 * container states fall through without effect.
	 */
	private void endElement( XmlPullParser parser )
	{
		switch (state)
		{
			case MAP:
				maps.add( currentMap );
				currentMap = null;
				break;

			case MAP_NAME:
				currentMap.name = currentText();
				break;

			case MAP_CENTER:
				currentMap.center = currentText();
				break;

			case MAP_COPYRIGHT:
				currentMap.copyright = currentText();
				break;

			case MAP_INIT_ZOOM:
				try {
					currentMap.initZoom = Integer.parseInt( currentText() );
				} catch (NumberFormatException nfe) { }
				break;

			case MAP_MIN_ZOOM:
				try {
					currentMap.minZoom = Integer.parseInt( currentText() );
				} catch (NumberFormatException nfe) { }
				break;
			case MAP_MAX_ZOOM:
				try {
					currentMap.maxZoom = Integer.parseInt( currentText() );
				} catch (NumberFormatException nfe) { }
				break;

			case MAP_DISK_FOLDER:
				currentMap.diskFolder = new CacheFileResolver( currentText() );
				break;

			case MAP_URL_PREFIX:
				currentMap.urlPrefix = currentText();
				break;
		}
	}

	/**
	 * Trace for <mapData><maps><map><name>A</name></map></maps></mapData>: the states go MAPDATA,
	 * MAPS, MAP and MAP_NAME, the end of name sets the name to "A", the end of map adds the entry,
	 * and the pop of the end of mapData leaves the stack empty and returns. A root other than
	 * mapData yields an empty list.
	 */
	public List parse( XmlPullParser parser ) throws IOException, XmlPullParserException
	{
		maps = new ArrayList();

		while (true)
		{
			int event = parser.next();

			switch (event)
			{
				case XmlPullParser.START_TAG:

					stack.push( state );
					state = nextState( parser );
					text = null;
					break;

				case XmlPullParser.END_TAG:

					endElement( parser );
					// The pop restores the parent's state, so siblings are matched against the
					// right set of names.
					state = (ParseState)stack.pop();
					text = null;

					if (stack.empty())
					{
						return maps;
					}

					break;

				case XmlPullParser.TEXT:

					appendText( parser.getText() );
					break;
			}
		}
	}
}
