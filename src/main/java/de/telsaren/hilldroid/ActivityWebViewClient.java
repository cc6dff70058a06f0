/*
 * Decides per clicked URL whether the WebView loads it: URLs claimed by the activity's
 * shouldOverrideUrl are suppressed, exec URLs are applied and then suppressed only if onContinue
 * returns true, and all others load normally.
 */
package de.telsaren.hilldroid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
    final AbstractWebViewActivity activity;

    ActivityWebViewClient(AbstractWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean handled = false;
        if (activity.shouldOverrideUrl(url)) {
            handled = true;
        }
        else if (activity.handleExecUrl(url)) {
            handled = activity.onContinue();
        }
        return handled;
    }
}
