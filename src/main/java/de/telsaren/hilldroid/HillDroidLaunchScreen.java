/*
 * Start screen whose WebView survives configuration changes and which opens the main map activity
 * when an exec link is followed.
 */
package de.telsaren.hilldroid;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class HillDroidLaunchScreen extends AbstractWebViewActivity {
    private FrameLayout contentLayout;

    private WebView obtainWebView() {
        // Reuses the WebView handed over by onRetainNonConfigurationInstance; a new one is built
        // on the application context, so a retained view is not tied to the old activity.
        Object previous = getLastNonConfigurationInstance();
        return previous instanceof WebView ? (WebView) previous :
            createWebView(getApplicationContext());
    }

    @Override
    protected View createContentView() {
        contentLayout = new FrameLayout(this);
        contentLayout.addView(obtainWebView());
        return contentLayout;
    }

    @Override
    protected void configureWebView(WebView webView) {
        super.configureWebView(webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected boolean onContinue() {
        Intent intent = new Intent(this, HillDroidMainActivity.class);
        startActivity(intent);
        return true;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        View webView = contentLayout.findViewById(IdResources.webView);
        // Detaches the WebView so the next instance's FrameLayout can add it, as a view can have
        // only one parent.
        contentLayout.removeAllViews();
        return webView;
    }
}
