/*
 * Final class without members, so it provides no resource ids.
 */
package de.telsaren.hilldroid;

public final class UnusedResources {
	
}
