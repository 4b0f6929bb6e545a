/*
 * Hosts a WebView that loads a URL stored in shared preferences. A JavaScript bridge reports page
 * ids back to it. A terms-and-conditions page id changes the toolbar title, hides Up and shows a
 * Done item. Other ids go to the base bridge, and postPageId hands ids to the client's
 * redirectToLogin. Done and onResume both reload the stored URL, and back walks the WebView
 * history before it leaves the screen.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CookieUtils
import app.binding.RedPassBinding
import session.SharedPrefsStore
import app.webview.RedirectingWebViewClient
import webview.WebClientInterface
import app.webview.WebJsBridge

class RedPassActivity : BaseActivity(), WebClientInterface {

    private lateinit var toolbar: Toolbar

    private var webClient: RedirectingWebViewClient? = null

    var webView: WebView? = null
        private set
    private var homeUrl: String? = null

    private var actionBar: ActionBar? = null
    private var doneMenuItem: MenuItem? = null

    /**
     * Registered in onCreate against this activity's lifecycle. The toolbar's Up also calls it
     * directly, so both paths follow the same history-first rule.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val view = webView
            if (view != null && view.canGoBack()) {
                view.goBack()
            } else {
                if (isTaskRoot) {
                    goHomeIfNeeded()
                    finish()
                } else {
                    // The callback must be disabled first, because while it is still enabled,
                    // onBackPressed would call this same handler again instead of reaching the
                    // default behaviour.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }



    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val binding = RedPassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to about:blank when no URL was stored. The value is read once here and then
        // reused by Done and onResume.
        homeUrl =
            SharedPrefsStore.getStringPref("WEB_VIEW", this, R.string.shared_prefs_web_view_url, "about:blank")
        webView = binding.redPassWebView

        toolbar = binding.toolbarBinding.toolbar
        setSupportActionBar(toolbar)
        actionBar = supportActionBar
        actionBar?.run {
            setTitle(getString(R.string.action_bar_red_pass))
            setDisplayHomeAsUpEnabled(true)
        }


        CookieUtils.syncCookiesToManager()

        webClient = RedirectingWebViewClient(this)
        val webInterface = WebJavascriptBridge(this, this)

        // Pages reach the bridge as the JavaScript object nativeHandler. Only its methods marked
        // @JavascriptInterface can be called from them.
        webView?.addJavascriptInterface(webInterface,"nativeHandler")
        webClient?.let { webView?.webViewClient = it }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun postPageId(pageId: String) {
        webClient?.redirectToLogin(webView, pageId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.red_pass_done_menu, menu)
        doneMenuItem = menu.findItem(R.id.action_red_pass_menu_done)
        // Done starts hidden. The bridge makes it visible only when a terms-and-conditions page id
        // arrives.
        doneMenuItem?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                backPressedCallback.handleOnBackPressed()
                true
            }
            // Done sets the cancelled title, hides Up and Done again, and reloads the stored home
            // URL, which undoes what the terms page set.
            R.id.action_red_pass_menu_done -> {
                actionBar?.setDisplayHomeAsUpEnabled(false)
                actionBar?.setTitle(getString(R.string.action_bar_red_pass_cancelled))
                doneMenuItem?.isVisible = false
                homeUrl?.let { webView?.loadUrl(it) }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    override fun onResume() {
        super.onResume()
        CookieUtils.syncCookiesToManager()
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen always starts again from the stored page.
        homeUrl?.let { webView?.loadUrl(it) }
    }

    inner class WebJavascriptBridge(
        context: Context,
        webClientInterface: WebClientInterface
    ) : WebJsBridge(context, webClientInterface) {
        @JavascriptInterface
        override fun setPageId(pageId: String) {
            // Page ids in this list are handled here. Any other id passes to the base bridge
            // unchanged.
            @Suppress("SpellCheckingInspection")
            val termsAndConditionsUrlPages = listOf(
                "cs_0000DZUY",
                "cs_mob_toatext",
                "cs_mob_tostext"
            )
            if (pageId in termsAndConditionsUrlPages) {
                // JavaScript interface calls arrive on a WebView background thread, so the toolbar
                // change is posted to the main-looper handler.
                handler.post { showTermsAndConditionsTitle(this@RedPassActivity) }
            } else {
                super.setPageId(pageId)
            }
        }

        private fun showTermsAndConditionsTitle(redPassActivity: RedPassActivity) {
            redPassActivity.actionBar?.run {
                setTitle(redPassActivity.getString(R.string.action_bar_red_pass_terms_and_conditions))
                setDisplayHomeAsUpEnabled(false)
            }
            redPassActivity.doneMenuItem?.isVisible = true
        }
    }
}
