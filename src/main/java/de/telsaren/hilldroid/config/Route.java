/*
 * Carries a route's name and GPX address as public mutable fields, and toString gives the name
 * alone, null until one is set.
 */
package de.telsaren.hilldroid.config;

/**
 * A route read from the routes configuration; url is the address of its GPX file.
 */
public final class Route {

	public String name;
	public String url;

	public Route() {
	}

	public Route(String name, String url) {
		this.name = name;
		this.url = url;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
