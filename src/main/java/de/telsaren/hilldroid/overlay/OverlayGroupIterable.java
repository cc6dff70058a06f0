/*
 * Iterable over a group's overlays; each iterator call reads the group's current list.
 */
package de.telsaren.hilldroid.overlay;

import java.util.Iterator;

class OverlayGroupIterable implements Iterable
 {
    final OverlayGroup group;

    OverlayGroupIterable(OverlayGroup group)
    {
        this.group = group;
    }

    public Iterator iterator() {
        return group.overlays.iterator();
    }
}
