/*
 * Turns a link string into an ExternalLinkAction, yielding null when parsing fails; transform
 * casts its argument to String first.
 */
package de.telsaren.hilldroid.map.layer.overlay.action;

import de.telsaren.hilldroid.map.layer.overlay.action.impl.ExternalLinkAction;

class ExternalLinkFactory implements ActionProvider {

    public ClickAction create(String what) {
        return ExternalLinkAction.fromString(what);
    }

    @Override
    public Object transform(Object what) {
        return create((String) what);
    }
}
