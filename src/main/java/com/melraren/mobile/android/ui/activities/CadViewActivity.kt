/*
 * Shows a web page in a WebView with a JavaScript bridge, under a toolbar titled for CAD view
 * images. onCreate sets up the WebView, loads a URL saved in shared preferences and logs the view
 * when a productCode extra is present. The progress shown before loading is cleared by the WebView
 * client once the page finishes.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.ActivityCadViewBinding
import app.webview.RedirectingWebViewClient
import app.webview.WebJsBridge
import webview.WebClientInterface
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.UserSingleton
import session.SharedPrefsStore

class CadViewActivity : BaseActivity() {
    private lateinit var binding: ActivityCadViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCadViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = (getString(R.string.cad_view_image))
        }

        val extras = intent.extras
        val productCode = extras?.getString("productCode")
        // The URL comes from saved preferences, not from productCode; with nothing saved it loads
        // about:blank.
        val contextUrl = SharedPrefsStore.getStringPref("WEB_VIEW", this, R.string.shared_prefs_web_view_url, "about:blank")
        setLoading(true)
        setupWebView(binding.cadView)
        binding.cadView.loadUrl(contextUrl)
        productCode?.let { AdobeAnalyticsTracker.getInstance().trackCadViews(it, UserSingleton.getInstance().userInfo) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Public so progress can be toggled through this activity; it only forwards to showProgress.
     */
    fun setLoading(isLoading: Boolean) {
        showProgress(isLoading)
    }

    private fun setupWebView(webView: WebView) {
        val redirectingClient = RedirectingWebViewClient(this)
        webView.webViewClient = redirectingClient
        // Exposes a WebJsBridge to page scripts under the name nativeHandler.
        webView.addJavascriptInterface(object : WebJsBridge(this, object : WebClientInterface {
            // This page's id is not used by the screen.
            override fun postPageId(pageId: String) = Unit
        }) {}, "nativeHandler")
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = false
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT;
        // Replaces the client set above, but URL routing still goes through redirectingClient.
        // This client adds the hook that hides progress once a page finishes.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                redirectingClient.shouldOverrideUrlLoading(view, request)

            override fun onPageFinished(view: WebView, url: String) {
                setLoading(false)
            }
        }
    }
}
