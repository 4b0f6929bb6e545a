package com.evdenor.manager.iam.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.evdenor.manager.iam.MessageAction;

/**
 * Shows an alert, full-screen or interstitial in-app message: the HTML carried in the "html"
 * parameter of the message's URI.
 */
public class InAppMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String html = htmlOf(getIntent().getParcelableExtra("action"));
        if (html == null) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        setContentView(webView);
    }

    static String htmlOf(MessageAction action) {
        if (action == null || action.getActionUri() == null) {
            return null;
        }
        return Uri.parse(action.getActionUri()).getQueryParameter("html");
    }
}
