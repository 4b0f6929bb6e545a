/*
 * Loads a web page whose URL is read from shared preferences into the image360 WebView, with a
 * progress indicator and a reload button. onCreate sets up the toolbar, reads the extras, shows
 * progress, configures the WebView and then loads the URL. The WebView client clears progress in
 * onPageFinished, and the reset button turns it back on and reloads. A productCode extra, when
 * present, also sends a 360 view analytics event.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.ActionBar
import analytics.AdobeAnalyticsTracker
import app.binding.ThreeSixtyBinding
import app.webview.RedirectingWebViewClient
import app.webview.WebJsBridge
import webview.WebClientInterface
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.UserSingleton
import session.SharedPrefsStore

class ThreeSixtyViewActivity : BaseActivity() {
    private lateinit var binding: ThreeSixtyBinding

    companion object {}

    /**
     * Turns progress on before reloading. The client set in setupWebView turns it off in
     * onPageFinished, so the two calls must stay paired.
     */
    private fun onReloadClick(activity: ThreeSixtyViewActivity, v: View) {
        activity.setLoading(true)
        activity.binding.image360.reload()
    }

    private fun setupWebView(panoramaWebView: WebView) {
        val redirectingClient = RedirectingWebViewClient(this)
        panoramaWebView.webViewClient = redirectingClient
        // Gives page scripts a WebJsBridge under the name nativeHandler. Scripts can reach it only
        // because JavaScript is enabled below. Page id callbacks are ignored.
        panoramaWebView.addJavascriptInterface(object : WebJsBridge(this, object : WebClientInterface {
            // This page's id is not used by the screen.
            override fun postPageId(pageId: String) = Unit
        }) {}, "nativeHandler")

        val settings = panoramaWebView.settings
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = false
        settings.domStorageEnabled = true
        // LOAD_NO_CACHE makes each load and reload fetch from the network instead of from cached
        // copies.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // A WebView holds one client at a time, so this assignment replaces the
        // RedirectingWebViewClient set above. Navigation is passed on to that client, and
        // onPageFinished clears the progress indicator.
        panoramaWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return redirectingClient.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                setLoading(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ThreeSixtyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar.toolbar)
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(getString(R.string.three_sixty_image))
        }

        val extras: Bundle? = intent.extras
        val productCode: String? = extras?.getString("productCode")
        // Falls back to about:blank when no URL is stored, so a page still loads and
        // onPageFinished still clears the progress indicator.
        val webViewUrl: String = SharedPrefsStore.getStringPref(
            "WEB_VIEW",
            this,
            R.string.shared_prefs_web_view_url,
            "about:blank"
        )

        // Progress is switched on before the client is installed and the URL is loaded, so it
        // stays visible for the whole first load.
        setLoading(true)
        setupWebView(binding.image360)
        binding.image360.loadUrl(webViewUrl)
        binding.resetButton.setOnClickListener { v -> onReloadClick(this, v) }

        // The analytics event fires only when the launching intent carried a productCode extra.
        // Without one, the page still loads.
        productCode?.let {
            AdobeAnalyticsTracker.getInstance().track360Views(
                it,
                UserSingleton.getInstance().userInfo
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow finishes the screen directly and does not step back through WebView
        // history.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The one place where both the reset button and the WebView client switch the base activity's
     * progress indicator.
     */
    fun setLoading(isLoading: Boolean) {
        showProgress(isLoading)
    }
}
