/*
 * Shows a plain-text message in a dialog, titled with the tapped overlay's label when the tap
 * arrives as an OverlayPoint.
 */
package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import de.telsaren.hilldroid.map.layer.overlay.point.OverlayPoint;
import de.telsaren.tile.view.ViewPoint;

public class TextDialogAction extends DialogAction {

    private final String message;
    public TextDialogAction(String message) {
        this.message = message;
    }

    private String labelOf(OverlayPoint overlayPoint) {
        return overlayPoint.getOverlay().getLabel();
    }

    /**
     * AbstractOverlay hands over an OverlayPoint, so the fixed fallback title appears only when
     * showDialog gets a plain ViewPoint; the label is passed on as-is, even when null.
     */
    private String titleFor(DialogBuilder builder) {
        ViewPoint tapPoint = builder.getTapPoint();
        if (tapPoint instanceof OverlayPoint) {
            return labelOf((OverlayPoint) tapPoint);
        }
        return "Punkt angeklickt";
    }
    @Override
    protected boolean configure(DialogBuilder builder) {
        builder.setMessage(message).setTitle(titleFor(builder));
        return super.configure(builder);
    }
}
