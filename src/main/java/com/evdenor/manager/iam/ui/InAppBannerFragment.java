/*
 * Builds a WebView for the banner and loads the HTML that InAppMessageActivity.htmlOf extracts
 * from the message's URI.
 */
package com.evdenor.manager.iam.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

/**
 * Shows a banner in-app message (argument "messageAction") over the current activity.
 */
public class InAppBannerFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String html = getArguments() != null
                ? InAppMessageActivity.htmlOf(getArguments().getParcelable("messageAction")) : null;
        WebView webView = new WebView(requireContext());
        // With no arguments, no action or no html parameter, the fragment dismisses itself but
        // still returns the empty WebView.
        if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            dismissAllowingStateLoss();
        }
        return webView;
    }
}
