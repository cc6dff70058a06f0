/*
 * Opens a URI inside the app: the tapped view's context starts HillDroidWebViewActivity with the
 * URI as intent data. fromString builds the action from configuration text, and transform runs
 * open on the tap point passed by AbstractOverlay.
 */
package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.telsaren.hilldroid.HillDroidWebViewActivity;
import de.telsaren.hilldroid.map.layer.overlay.action.ClickAction;
import de.telsaren.tile.view.ViewPoint;

public class InternalLinkAction implements ClickAction {

    private final Uri uri;

    public InternalLinkAction(Uri uri) {
        this.uri = uri;
    }

    /**
     * Exceptions from Uri.parse are swallowed; the caller receives null and no action is set.
     */
    public static InternalLinkAction fromString(String what) {
        InternalLinkAction result = null;
        try {
            result = new InternalLinkAction(Uri.parse(what));
        } catch (Exception e) {
            // ignored
        }
        return result;
    }

    /**
     * Unlike ExternalLinkAction, the intent names the activity class, so no other app is chosen;
     * the result is always TRUE.
     */
    public Boolean open(ViewPoint p) {
        Context context = p.getView().getContext();
        Intent i = new Intent(context, HillDroidWebViewActivity.class).
                setData(uri);

        context.startActivity(i);
        return Boolean.TRUE;
    }

    @Override
    public Object transform(Object p) {
        return open((ViewPoint) p);
    }
}
