/*
 * States of MapsXmlReader, one for each element level or leaf field, plus IGNORE.
 */
package de.telsaren.hilldroid.config;

enum ParseState
{
	INITIAL, MAPDATA, MAPS, MAP, MAP_NAME, MAP_CENTER,
	MAP_COPYRIGHT, MAP_INIT_ZOOM, MAP_MIN_ZOOM, MAP_MAX_ZOOM,
	MAP_DISK_FOLDER, MAP_URL_PREFIX, IGNORE
}
