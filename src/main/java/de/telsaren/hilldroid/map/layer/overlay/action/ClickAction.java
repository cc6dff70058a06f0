/*
 * Marks a Transformer run on a tap: AbstractOverlay passes an OverlayPoint and expects a Boolean
 * back.
 */
package de.telsaren.hilldroid.map.layer.overlay.action;

import de.telsaren.resource.Transformer;

public interface ClickAction extends Transformer {
}
