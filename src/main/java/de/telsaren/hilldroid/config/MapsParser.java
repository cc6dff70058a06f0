package de.telsaren.hilldroid.config;

import de.telsaren.hilldroid.MapRegistry;
import de.telsaren.tile.state.ObservableValue;
import de.telsaren.tile.view.source.base.remote.TileProvider;
import de.telsaren.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MapsParser  {

	private List maps = new ArrayList();
	
	public MapsParser( XmlPullParser parser )  throws IOException, XmlPullParserException 
	{
		MapsXmlReader reader = new MapsXmlReader();
		maps = reader.parse( parser );
		
		for (Object rec : maps)
		{
			MapEntry map = (MapEntry)rec;
			
			// The center text picks a range from MapRegistry; an unknown or missing center falls
			// back to MapRegistry.koblenzRange.
			ObservableValue range = MapRegistry.findRange( map.center );		
			if (range == null) {
				range = MapRegistry.koblenzRange;
			}
			
			String copyright = map.copyright;
			if (StringUtils.isBlank( copyright ) && map.name.equals( "OpenStreetMap" )) 
			{
				copyright = "© <a href=\"http://www.openstreetmap.org/\">OpenStreetMap</a> und Mitwirkende, " +
					"<a href=\"http://creativecommons.org/licenses/by-sa/2.0/\">CC BY-SA</a>";					
			}
			
			TileProvider provider = new TileProvider( 
					map.urlPrefix, map.diskFolder, range, copyright );
			provider.setMinZoom(  map.minZoom );
			provider.setMaxZoom( map.maxZoom );
			
			// initZoom is not passed to the provider and stays on the entry.
			map.map = provider;	

		}
	}
	
	public List getMaps() {
		return maps;
	}
	

}
