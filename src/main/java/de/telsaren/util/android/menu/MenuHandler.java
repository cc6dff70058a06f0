/*
 * Item filter specialised by name for menu items, with no members of its own.
 */
package de.telsaren.util.android.menu;

import de.telsaren.util.handler.ItemFilter;

public interface MenuHandler extends ItemFilter {
}
