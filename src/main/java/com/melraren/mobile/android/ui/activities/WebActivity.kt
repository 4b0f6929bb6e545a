/*
 * Shows a web page in a WebView inside the drawer shell. The URL comes from shared preferences,
 * and the title and menu options come from intent extras. onCreate picks one of two setups. With
 * header_checked set, it loads the page with headers and a cookie-aware client. Otherwise it uses
 * a default client that adds or removes the nativeHandler JavaScript bridge before each
 * navigation, according to whether the URL matches urlRegex. Back presses step through the web
 * history and keep the bridge state in line with the page being returned to. When there is no
 * history left, the press leaves the screen.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.webview.ActivityWebViewClient
import app.webview.WebJsBridge
import webview.WebClientInterface
import app.binding.WebViewBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.CookieUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.LoginPageParser
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton
import session.SharedPrefsStore

class WebActivity : BaseDrawerActivity() {

    private lateinit var webView: WebView
    private var hasMenus = false
    /**
     * Replaced in onCreate by the stored page, and falls back to about:blank when none is stored;
     * onPageFinished reloads this value.
     */
    private var url = "about:blank"
    private lateinit var cartIconUtil: CartMenuController
    /**
     * Set only on the default client path, so onBackPressed adjusts the bridge only there.
     */
    private var usesBridge = false

    private val urlRegex: Regex by lazy {
        Regex("^https://portal.example($|/.*)")
    }

    /**
     * The bridge is added only for a non-null target matching urlRegex; a null or non-matching
     * target removes it.
     */
    private fun applyBridgeFor(view: WebView?, target: String?) {
        if (target != null && urlRegex.matches(target)) {
            // The anonymous WebJsBridge subclass is registered under the name nativeHandler, the
            // same name that removal uses.
            view?.addJavascriptInterface(object : WebJsBridge(this@WebActivity, object : WebClientInterface {
            // This page's id is not used by the screen.
            override fun postPageId(pageId: String) = Unit
        }) {}, "nativeHandler")
        } else {
            view?.removeJavascriptInterface("nativeHandler")
        }
    }

    private fun setupDefaultWebViewClient(webView: WebView) {
        webView.apply {
            webViewClient = object : WebViewClient() {
                // The bridge is updated before the URL is loaded, so each page starts loading with
                // the bridge state that fits its URL. Returning false lets the web view load it.
                override fun shouldOverrideUrlLoading(view: WebView?, string: String?): Boolean {
                    string?.apply {
                        applyBridgeFor(view, string)
                    }
                    return false
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    request?.apply {
                        applyBridgeFor(view, request.url.toString())
                    }
                    return false
                }

                // This also hides the progress indicator shown in onCreate once any page finishes
                // loading.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // Reload the stored page when another empty page was loaded outside the allowed
                    // host; reloading the stored page onto itself would never end
                    if (view.contentHeight == 0 && !urlRegex.matches(url) && url != this@WebActivity.url) {
                        applyBridgeFor(view, this@WebActivity.url)
                        view.loadUrl(this@WebActivity.url)
                    }
                    showProgress(false)
                }
            }

            // The first page is loaded with loadUrl, which does not go through
            // shouldOverrideUrlLoading, so its bridge state is set here.
            usesBridge = true
            applyBridgeFor(this, this@WebActivity.url)
        }
    }

    /**
     * No bridge is attached on this path, and usesBridge stays false.
     */
    private fun setupCookieWebViewClient(webView: WebView) {
        webView.webViewClient = ActivityWebViewClient(this)

        val userSingleton = UserSingleton.getInstance()
        if (userSingleton.hasCookies()) {
            // Every stored user cookie is set against the base URL, not against the page URL.
            val baseUrl = UrlManager.getBaseUrl()
            val cookieManager = CookieManager.getInstance()
            for (cookie in userSingleton.cookies) {
                val cookieString = userSingleton.cookieToString(cookie)
                cookieManager.setCookie(baseUrl, cookieString)
            }
            // Flush any cookie changes to disk.
            CookieManager.getInstance().flush()
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            if (usesBridge) {
                val history = webView.copyBackForwardList()
                // canGoBack ensures an earlier entry exists, so currentIndex - 1 is at least 0;
                // the bridge is fitted to that page before goBack loads it.
                applyBridgeFor(webView, history.getItemAtIndex(history.currentIndex - 1)?.url)
            }
            webView.goBack()
        } else if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val webActivityHasMenus = intent.getBooleanExtra("web_activity_has_menus", false)
        hasMenus = webActivityHasMenus
        val headerChecked = intent.getBooleanExtra("header_checked", false)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Without menus, the drawer helper is cleared and the up indicator is replaced, which
            // matches home acting as back in onOptionsItemSelected.
            if (!webActivityHasMenus) {
                setDrawerHelper(null)
                actionBar.setHomeAsUpIndicator(R.drawable.ic_default_home_as_up_indicator)
            }
            actionBar.title = intent.getStringExtra("title")
            // The shell's toolbar shows a screen's title in its own title view.
            toolbarBinding()?.navTitle?.text = actionBar.title
            // Use the close icon as navigation icon on the EPP details page
            if (actionBar.title == getString(R.string.epp_details_title)) {
                toolbar?.navigationIcon =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.toolbar_close
                    )
            }
        }

        // Cookies are synced before any page load that comes later in this method.
        CookieUtils.syncCookiesToManager()
        showProgress(true)

        webView = binding.webView
        with(webView.settings) {
            javaScriptEnabled = true
            builtInZoomControls = false
            domStorageEnabled = true
            // With no cache, each load fetches the page again.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        url = SharedPrefsStore.getStringPref(
            "WEB_VIEW",
            this,
            R.string.shared_prefs_web_view_url,
            "about:blank"
        )

        // header_checked decides the client and the load call together; the two pairs are not
        // mixed.
        if (headerChecked) {
            setupCookieWebViewClient(webView)
            LoginPageParser.loadPageWithHeaders(webView, url)
        } else {
            setupDefaultWebViewClient(webView)
            webView.loadUrl(url)
        }

        // Created after the web view setup but before the options menu is built, because
        // onCreateOptionsMenu calls attachMenu on it.
        cartIconUtil = CartMenuController(
            this, R.id.activity_web_menu_item_ks_cart, R.id.activity_web_menu_item_cart,
            false, webActivityHasMenus
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Without menus nothing is inflated, but attachMenu still receives the empty menu.
        if (hasMenus) {
            menuInflater.inflate(R.menu.activity_web_menu, menu)
        }
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Without menus home goes back; with them the base class opens the drawer.
                if (!hasMenus) {
                    onBackPressed()
                    return true
                }
            }

            R.id.activity_web_menu_item_search -> {
                startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val TAG: String = WebActivity::class.java.simpleName
    }
}
