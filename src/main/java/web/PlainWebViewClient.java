package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client for pages that need no store handling (HTML strings, pages from elsewhere): the page
 * loads in place and the spinner goes away when it is done.
 */
public class PlainWebViewClient extends WebViewClient {

    protected final WebNavigator navigator;

    public PlainWebViewClient(WebNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        navigator.setLoading(false, "PlainWebViewClient:onPageFinished");
    }
}
