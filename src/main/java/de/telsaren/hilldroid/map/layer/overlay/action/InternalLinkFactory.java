/*
 * Turns a link string into an InternalLinkAction, yielding null when parsing fails; transform
 * casts its argument to String first.
 */
package de.telsaren.hilldroid.map.layer.overlay.action;

import de.telsaren.hilldroid.map.layer.overlay.action.impl.InternalLinkAction;

class InternalLinkFactory implements ActionProvider {

    public ClickAction create(String what) {
        return InternalLinkAction.fromString(what);
    }

    @Override
    public Object transform(Object what) {
        return create((String) what);
    }
}
