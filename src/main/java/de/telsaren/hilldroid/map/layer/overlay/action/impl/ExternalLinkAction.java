/*
 * Opens a URI outside the app by starting an ACTION_VIEW intent from the tapped view's context, so
 * the platform picks the handler. fromString builds the action from configuration text, and
 * transform runs open when AbstractOverlay passes the tap point.
 */
package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.telsaren.hilldroid.map.layer.overlay.action.ClickAction;
import de.telsaren.tile.view.ViewPoint;

public class ExternalLinkAction implements ClickAction {

    private final Uri uri;

    public ExternalLinkAction(Uri uri) {
        this.uri = uri;
    }

    /**
     * Any exception thrown while parsing is swallowed and null returned, so the factory yields no
     * action.
     */
    public static ExternalLinkAction fromString(String what) {
        ExternalLinkAction result = null;
        try {
            result = new ExternalLinkAction(Uri.parse(what));
        } catch (Exception e) {
            // ignored
        }
        return result;
    }

    /**
     * Always answers TRUE once startActivity returns; any exception from startActivity propagates
     * to the caller.
     */
    public Boolean open(ViewPoint p) {
        Context context = p.getView().getContext();
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(i);
        return Boolean.TRUE;
    }

    @Override
    public Object transform(Object p) {
        return open((ViewPoint) p);
    }
}
