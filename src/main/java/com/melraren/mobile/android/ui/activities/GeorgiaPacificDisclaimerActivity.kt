/*
 * Presents a sublease disclaimer page in a WebView and reports the user's choice to the calling
 * activity. onCreate shows progress and configures the WebView with a redirecting client, a
 * JavaScript bridge and no caching. It also wires the agree and disagree buttons, then loads a URL
 * read from shared preferences, falling back to about:blank. Progress is hidden once the page
 * reports full load. Agreeing finishes with RESULT_OK and disagreeing with RESULT_CANCELED.
 */
package com.melraren.mobile.android.ui.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.binding.GeorgiaPacificBinding
import app.webview.RedirectingWebViewClient
import app.webview.WebJsBridge
import webview.WebClientInterface
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import session.SharedPrefsStore

class GeorgiaPacificDisclaimerActivity: BaseActivity() {

    private lateinit var binding: GeorgiaPacificBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        webView.apply {
            webViewClient = RedirectingWebViewClient(this@GeorgiaPacificDisclaimerActivity)
            // Exposes the bridge to page scripts as the global "nativeHandler". Page scripts can
            // reach it only because javaScriptEnabled is turned on below.
            addJavascriptInterface(object : WebJsBridge(this@GeorgiaPacificDisclaimerActivity, object : WebClientInterface {
            // This page's id is not used by the screen.
            override fun postPageId(pageId: String) = Unit
        }) {}, "nativeHandler")
            settings.apply {
                javaScriptEnabled = true
                builtInZoomControls = false
                domStorageEnabled = true
                // LOAD_NO_CACHE makes each load fetch the page from the network instead of using a
                // cached copy.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // Keeps the client set above; hides the progress indicator once a page has loaded.
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Checks >= 100 rather than == 100, so any completion report hides the
                    // progress shown in onCreate.
                    if (newProgress >= 100) {
                        showLoading(false)
                    }
                }
            }

            binding.subleaseButtonAgree.setOnClickListener { view ->
                onAcceptClicked(this@GeorgiaPacificDisclaimerActivity, view)
            }

            binding.subleaseButtonDisagree.setOnClickListener { view ->
                onDeclineClicked(this@GeorgiaPacificDisclaimerActivity, view)
            }
        }
    }

    private fun onAcceptClicked(activity: GeorgiaPacificDisclaimerActivity, view: View) {

        activity.setResult(RESULT_OK)
        activity.finish()

    }


    private fun onDeclineClicked(activity: GeorgiaPacificDisclaimerActivity, view: View) {

        activity.setResult(RESULT_CANCELED)
        activity.finish()

    }

    override fun onBackPressed() {
        // Order matters: web history is used up first, so the screen closes only when the WebView
        // has no page to return to. As task root, it calls goHomeIfNeeded before finishing instead
        // of using the default back handling.
        when {
            binding.webView.canGoBack() -> binding.webView.goBack()
            isTaskRoot -> {
                goHomeIfNeeded()
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = GeorgiaPacificBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)


        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.page_title_sublease_disclaimer)
        }


        // Shown before the WebView is set up, so it stays visible until the chrome client sees
        // progress reach 100.
        showLoading(true)


        val webView = binding.webView

        setupWebView(webView)


        val url = SharedPrefsStore.getStringPref(
            "WEB_VIEW",
            this@GeorgiaPacificDisclaimerActivity,
            R.string.shared_prefs_web_view_url,
            "about:blank"
        )


        binding.webView.loadUrl(url)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return if (item.itemId == android.R.id.home) {

            // Routes the up arrow through onBackPressed, so it steps back through web pages before
            // leaving and sets no result.
            onBackPressed()

            true

        } else {

            super.onOptionsItemSelected(item)

        }

    }

    fun showLoading(show: Boolean) {

        showProgress(show)

    }

}
