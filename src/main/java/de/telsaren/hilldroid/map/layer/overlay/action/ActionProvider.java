/*
 * Marks a Transformer that turns a configuration string into a ClickAction, as the three factories
 * here do.
 */
package de.telsaren.hilldroid.map.layer.overlay.action;

import de.telsaren.resource.Transformer;

public interface ActionProvider extends Transformer {
}
