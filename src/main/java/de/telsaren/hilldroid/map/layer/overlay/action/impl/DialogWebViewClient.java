/*
 * Sends every link tapped in the dialog's web view to the system as a view intent instead of
 * loading it in place.
 */
package de.telsaren.hilldroid.map.layer.overlay.action.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens a link tapped in the HTML description dialog with ACTION_VIEW, as the link actions do.
 */
class DialogWebViewClient extends WebViewClient {
    final HtmlDialogAction dialogAction;
    private final Context context;

    DialogWebViewClient(HtmlDialogAction dialogAction, Context context) {
        this.dialogAction = dialogAction;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // Returning true stops the web view from loading the url itself, whatever its scheme.
        return true;
    }
}
