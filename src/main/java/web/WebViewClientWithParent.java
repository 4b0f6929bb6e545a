package web;

import android.webkit.WebView;

/**
 * Client for the app's own asset pages: links on them are handed to the hosting screen first, and
 * load in place only when it does not handle them.
 */
public class WebViewClientWithParent extends PlainWebViewClient {

    public WebViewClientWithParent(WebNavigator navigator) {
        super(navigator);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return navigator.handleUrl(url);
    }
}
