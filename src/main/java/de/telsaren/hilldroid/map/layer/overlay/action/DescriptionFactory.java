/*
 * Builds the dialog action for a description value, choosing HTML or plain-text display from its
 * first character; transform is the untyped entry point used through ActionProvider.
 */
package de.telsaren.hilldroid.map.layer.overlay.action;

import de.telsaren.hilldroid.map.layer.overlay.action.impl.HtmlDialogAction;
import de.telsaren.hilldroid.map.layer.overlay.action.impl.TextDialogAction;

class DescriptionFactory implements ActionProvider {

    /**
     * Null input yields null, so no action is set; an empty string becomes a plain-text dialog
     * because it does not start with '<'.
     */
    public ClickAction create(String what) {
        if (what == null) return null;
        // text starting with '<' is shown as HTML, anything else as plain text
        if (what.startsWith("<")) {
            return new HtmlDialogAction(what);
        } else {
            return new TextDialogAction(what);
        }
    }

    @Override
    public Object transform(Object what) {
        return create((String) what);
    }
}
