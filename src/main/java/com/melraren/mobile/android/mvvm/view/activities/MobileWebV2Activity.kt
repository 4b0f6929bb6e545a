/*
 * Shows a web page inside a WebFragment, with the toolbar title, drawer and menus set up from the
 * launching intent's extras. onCreate reads "web_activity_has_menus" (default true) and "title"
 * and builds the CartMenuController. Each onStart looks up the fragment again, rewinds and clears
 * the WebView history, clears the NavStackManager stack, and loads the URL stored in shared
 * preferences along with the "nav_id" extra. webFragment is assigned only in onStart, so login
 * results and back presses depend on that call having run.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.fragments.WebFragment
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.NavStackManager
import session.SharedPrefsStore

class MobileWebV2Activity : BaseDrawerActivity() {
    private var webFragment: WebFragment? = null
    private var cartMenuController: CartMenuController? = null

    private var hasMenus = false

    /**
     * When the fragment's nav id matches this constant, ignoring case, the user is sent home
     * before the base class handles the login result.
     */
    override fun onLoginResult(resultCode: Int, data: Intent?) {
        if ("cs_mob_user_regstration_complete".equals(webFragment?.navIdOrEmpty, ignoreCase = true)) {
            goHomeIfNeeded()
        }
        super.onLoginResult(resultCode, data)
    }

    /**
     * Repeats the toolbar setup from onCreate for a new title, but the close icon also applies to
     * the forgot-id header here, while onCreate checks only the forgot-password header.
     */
    fun updateTitle(title: String) {
        supportActionBar?.let { bar ->
            bar.title = title
            if (!hasMenus) {
                setDrawerHelper(null)
                bar.setHomeAsUpIndicator(R.drawable.ic_default_home_as_up_indicator)
            }
            if (getString(R.string.forgot_password_header) == title
                || getString(R.string.forgot_id_header) == title
            ) {
                toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
            }
        }
    }

    override fun onBackPressed() {
        // The fragment gets the back press first, and the activity acts only when handleBackPress
        // returns false.
        if (webFragment != null && !webFragment?.handleBackPress()!!) {
            // As task root there is no activity below to return to, so goHomeIfNeeded runs before
            // finishing.
            if (isTaskRoot) {
                goHomeIfNeeded()
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_web)

        // Menus and the drawer are on unless the caller passes false.
        hasMenus = this.intent.getBooleanExtra("web_activity_has_menus", true)

        supportActionBar?.let { bar ->
            bar.title = this.intent.getStringExtra("title")
            if (!hasMenus) {
                setDrawerHelper(null)
                bar.setHomeAsUpIndicator(R.drawable.ic_default_home_as_up_indicator)
            }
            if (getString(R.string.forgot_password_header) == this.intent.getStringExtra("title")) {
                toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
            }
        }

        // Created in onCreate so that it exists when onCreateOptionsMenu attaches the menu.
        this.cartMenuController = CartMenuController(
            this, R.id.activity_mobile_web_menu_item_ks_cart, R.id.activity_mobile_web_menu_item_cart,
            hasMenus, hasMenus
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (hasMenus) {
            menuInflater.inflate(R.menu.activity_mobile_web_menu, menu)
        }
        // The menu is attached even when nothing was inflated into it.
        cartMenuController?.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Without menus the home button closes the screen; with menus it falls through to
                // the base handler.
                if (!hasMenus) {
                    finish()
                    return true
                }
            }

            R.id.activity_mobile_web_menu_item_search -> {
                startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The lookup and the reload below run on every start, so returning to the activity reloads
        // the stored URL.
        webFragment = supportFragmentManager.findFragmentById(R.id.activity_mobile_web_web_fragment) as WebFragment?
        webFragment?.webView?.goBackOrForward(Int.MIN_VALUE)
        webFragment?.webView?.clearHistory()
        NavStackManager.getInstance().clearNavigation()
        // Falls back to "about:blank" when no URL has been stored.
        val url: String? = SharedPrefsStore.getStringPref(
            "WEB_VIEW", this, R.string.shared_prefs_web_view_url,
            "about:blank"
        )
        webFragment?.loadUrlWithNav(url, intent.getStringExtra("nav_id"))
    }

    companion object
}
