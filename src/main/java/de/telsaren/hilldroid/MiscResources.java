/*
 * A single fixed id named main, alone in the 0x7f06 block.
 */
package de.telsaren.hilldroid;

public final class MiscResources {
	public static final int main = 0x7f060000;
}
