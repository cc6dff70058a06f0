/*
 * Base activity that shows a WebView and lets its links control the app. onCreate builds the
 * content, looks the WebView up by IdResources.webView and installs ActivityWebViewClient, which
 * sends clicked URLs through shouldOverrideUrl, then handleExecUrl, then the subclass's
 * onContinue. The first page is the intent's data URL or, without one, the bundled launch screen
 * asset; the back key walks the web history before leaving.
 */
package de.telsaren.hilldroid;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.telsaren.hilldroid.activity.AbstractActivity;
import de.telsaren.hilldroid.link.LinkParamHandler;

public abstract class AbstractWebViewActivity extends AbstractActivity {
    private WebView webView;

    boolean handleExecUrl(String url) {
        boolean handled = false;
        String[] segments = url.split("/");
        if (segments.length > 1) {
            String[] parts = segments[segments.length - 1].split("\\?", 2);
            if (parts[0].toLowerCase().endsWith("exec")
                    && parts.length > 1) {
                LinkParamHandler linkParams = new LinkParamHandler(MapRegistry.mapController);
                linkParams.apply(parts[1]);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Overrides must still contain a view with IdResources.webView, since onCreate looks the
     * WebView up by that id.
     */
    protected View createContentView() {
        return createWebView(this);
    }

    protected WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.setId(IdResources.webView);
        configureWebView(webView);
        return webView;
    }

    protected void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setPluginsEnabled(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        String linkUrl = getIntent().getDataString();
        webView.loadUrl(linkUrl == null ? "file:///android_asset/launch_screen.html" : linkUrl);
    }

    protected boolean shouldOverrideUrl(String url) {
        return false;
    }

    protected abstract boolean onContinue();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(createContentView());
        webView = (WebView) findViewById(IdResources.webView);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
