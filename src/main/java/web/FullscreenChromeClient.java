/*
 * Swaps a page's fullscreen video view in and out of a container and hides the regular layout in
 * the meantime. onShowCustomView stores the view and its callback, which onHideCustomView later
 * uses to undo the swap, tell the page, and reset both fields. The listener hears true after each
 * show and false after each hide.
 */
package web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's fullscreen video in the video container in place of the normal layout, and
 * tells the listener each time fullscreen starts or ends.
 */
public class FullscreenChromeClient extends WebChromeClient {

    public interface OnFullscreenChange {
        void onFullscreenChange(boolean isFullscreen);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final WebView webView;
    /**
     * Set only by a show that has a container; null means no video is showing, which makes a hide
     * do nothing.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private OnFullscreenChange onFullscreenChange;

    public FullscreenChromeClient(View nonVideoLayout, ViewGroup videoLayout, WebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.webView = webView;
    }

    public void setOnFullscreenChange(OnFullscreenChange onFullscreenChange) {
        this.onFullscreenChange = onFullscreenChange;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Without a container there is nowhere to show the video, so the page is told it ended.
        if (videoLayout == null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        videoLayout.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (onFullscreenChange != null) {
            onFullscreenChange.onFullscreenChange(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A second hide with nothing shown removes no view and does not call the listener again.
        // videoLayout cannot be null below, since videoView is only set after the container check.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        videoView = null;
        videoViewCallback = null;
        // Gives focus back to the page once the video view is gone.
        if (webView != null) {
            webView.requestFocus();
        }
        if (onFullscreenChange != null) {
            onFullscreenChange.onFullscreenChange(false);
        }
    }
}
