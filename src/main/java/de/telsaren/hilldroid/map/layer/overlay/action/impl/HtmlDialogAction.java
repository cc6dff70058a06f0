/*
 * Shows HTML text in a dialog by putting a WebView loaded with the stored markup into the
 * builder's view slot.
 */
package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import android.content.Context;
import android.webkit.WebView;

public class HtmlDialogAction extends DialogAction {

    private final String html;

    public HtmlDialogAction(String html) {
        this.html = html;
    }

    @Override
    protected boolean configure(DialogBuilder builder) {
        Context context = builder.getViewContext();

        // The WebView is created on the tapped view's context, the same one the dialog uses.
        WebView webView = new WebView(context);
        webView.loadData(html, "text/html", null);
        webView.setWebViewClient(new DialogWebViewClient(this, context));
        builder.setView(webView).
                setInverseBackgroundForced(true);

        // super adds the close button and returns true, so this dialog is always shown.
        return super.configure(builder);
    }
}
