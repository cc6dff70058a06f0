/*
 * States of RoutesXmlReader: before the root, inside routes, inside a route, or ignored.
 */
package de.telsaren.hilldroid.config;

enum RouteState
{
	INITIAL, ROUTES, ROUTE,
	IGNORE
}
