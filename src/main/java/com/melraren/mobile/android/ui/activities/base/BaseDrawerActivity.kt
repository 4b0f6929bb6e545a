package com.melraren.mobile.android.ui.activities.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar

import app.auth.SessionManager
import app.binding.MelrarenToolbarNavBinding
import app.binding.NavBinding
import app.binding.ToolbarBinding
import app.notifications.NotificationsUtils

import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.InfoActivity
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity
import com.melraren.mobile.android.mvvm.view.activities.FindABranchActivity
import com.melraren.mobile.android.mvvm.view.activities.KSProgramItemsV2Activity
import com.melraren.mobile.android.mvvm.view.activities.LorlaDorProgramsV2Activity
import com.melraren.mobile.android.mvvm.view.activities.MobileWebV2Activity
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryActivity
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryOrderTypesActivity
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.ui.activities.AddSkusActivity
import com.melraren.mobile.android.ui.activities.CatalogProductQuotesActivity
import com.melraren.mobile.android.ui.activities.CheckoutSettingsActivity
import com.melraren.mobile.android.ui.activities.FeatureIntroductionActivity
import com.melraren.mobile.android.ui.activities.ListsActivity
import com.melraren.mobile.android.ui.activities.PendingOrderTypesActivity
import com.melraren.mobile.android.ui.activities.PurchasedProductsActivity
import com.melraren.mobile.android.ui.activities.RedPassActivity
import com.melraren.mobile.android.ui.activities.SettingsV2Activity
import com.melraren.mobile.android.ui.activities.SpecialOrderQuotesActivity
import com.melraren.mobile.android.ui.activities.SwitchAccountActivity
import com.melraren.mobile.android.util.CartBadge
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.NavigationDrawerController
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton

import navigator.NavigationCallback
import com.salesforce.android.chat.core.ChatClient
import livechat.ChatConfigFactory
import livechat.LiveChatEventListener
import livechat.LiveChatSessionInfoListener
import livechat.LiveChatSessionStateListener
import session.SharedPrefsStore

/**
 * Base for the screens inside the navigation shell: the content goes into the drawer layout of
 * NavBinding, whose toolbar becomes the action bar, and the drawer's rows navigate from here.
 */
abstract class BaseDrawerActivity : BaseActivity(), NavigationCallback {

    var navBinding: NavBinding? = null
        private set

    private var drawerHelper: NavigationDrawerController? = null

    fun getNetworkMonitor() = NetworkMonitor.instance

    val toolbar: Toolbar?
        get() = navBinding?.navToolbar?.toolbar

    @get:JvmName("signInPendingFlag")
    @set:JvmName("signInPendingFlag")
    var isSignInPending: Boolean
        get() = isSignInPending()
        set(value) = setSignInPending(value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeAlerts()
    }

    override fun setContentView(view: View?) {
        val shell = NavBinding.inflate(layoutInflater)
        shell.content.addView(view)
        attachShell(shell)
    }

    override fun setContentView(layoutResID: Int) {
        val shell = NavBinding.inflate(layoutInflater)
        layoutInflater.inflate(layoutResID, shell.content, true)
        attachShell(shell)
    }

    private fun attachShell(shell: NavBinding) {
        navBinding = shell
        super.setContentView(shell.root)
        setSupportActionBar(shell.navToolbar.toolbar)
        drawerHelper = NavigationDrawerController(this, shell.drawerLayout, shell.drawerScrollView)
        // The toolbar's home button opens the drawer (onOptionsItemSelected), whose rows refresh as it opens.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.nav_drawer_button)
        supportActionBar?.setHomeActionContentDescription(R.string.nav_drawer_open)
        drawerHelper?.enableDrawer()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) drawerHelper?.toggleDrawer() == true else super.onOptionsItemSelected(item)

    fun getBinding(): NavBinding? = navBinding

    fun setDrawerHelper(helper: NavigationDrawerController?) {
        drawerHelper = helper
    }

    fun getToolbarNavBinding(): MelrarenToolbarNavBinding? = navBinding?.navToolbar

    fun toolbarBinding(): MelrarenToolbarNavBinding? = getToolbarNavBinding()

    /**
     * The persisted-search toolbar (melraren_toolbar) that the screen's own layout includes, or null
     * when the layout has none.
     */
    fun getToolbarBinding(): ToolbarBinding? =
        findViewById<View>(R.id.melraren_toolbar_persisted_search_layout)
            ?.let { ToolbarBinding.bind(it.parent as View) }

    /**
     * Screens that show account alerts start watching them here, once per creation.
     */
    open fun observeAlerts() {
        // only screens with alerts watch them
    }

    override fun onLoginComplete() {
        onSignInComplete()
    }

    open fun onSignInComplete() {
        showSignedIn(this)
    }

    open fun onSignOut() {
        navigateHome()
    }

    /**
     * Brings the drawer and the menu up to date with the signed-in user.
     */
    fun showSignedIn(activity: BaseDrawerActivity) {
        activity.navBinding?.drawerScrollView?.updateDrawerItems()
        activity.invalidateOptionsMenu()
    }

    fun requestSignIn(callback: SessionManager.LoginCallback) {
        launchLoginScreen(object : SessionManager.PendingAction() {
            override fun onSuccess() = callback.onLoginSuccess()

            override fun onFailure() = callback.onLoginFailed()
        })
    }

    /**
     * The account the header opens after sign-in is the drawer's accounts overview.
     */
    fun getAccountNavigator() = AccountNavigator { navigateToAccountsOverview() }

    fun interface AccountNavigator {
        fun openAccount()
    }

    fun showError(message: String?) = showSimpleDialog(message)

    fun showMessage(message: String?, styleAction: Boolean) {
        showMessageSnackbar(message, styleAction)
    }

    fun openUrlExternally(url: String?) {
        openUrlInNewTask(url)
    }

    fun openLists() {
        startActivity(FeatureRoutingIntent(this, ListsActivity::class.java))
    }

    fun openLorlaDorItems() {
        startActivity(FeatureRoutingIntent(this, KSProgramItemsV2Activity::class.java))
    }

    /**
     * For a user whose details are missing: asks for sign-in, then opens the purchased products.
     */
    fun openPurchasedProducts() {
        launchLoginScreen(object : SessionManager.PendingAction() {
            override fun onSuccess() = navigateToPurchasedProducts()
        })
    }

    // Destinations a deep link can name; a screen may open them its own way.
    open fun openDefaultCategories() = navigateToBrowse()

    open fun openClearanceItems() = navigateToBrowse()

    open fun openNewProducts() = navigateToBrowse()

    open fun openFindBranch() = navigateToFindABranch()

    open fun openPendingOrders() = navigateToPendingOrders()

    fun showOfflineDialog() {
        showNoNetworkDialog()
    }

    fun openHome() {
        navigateHome()
    }

    private fun open(activityClass: Class<*>) {
        startActivity(FeatureRoutingIntent(this, activityClass))
    }

    /**
     * The web screens read the page to load from the WEB_VIEW preferences, as registration does.
     */
    private fun openWebPage(activityClass: Class<*>, title: String, url: String?) {
        SharedPrefsStore.putStringPref("WEB_VIEW", this, R.string.shared_prefs_web_view_url, url)
        startActivity(Intent(this, activityClass).putExtra("title", title))
    }

    override fun closeDrawer() {
        navBinding?.drawerLayout?.closeDrawers()
    }

    override fun signOut() {
        SessionManager.signOutAndNotify(this, networkClient, true, object : SessionManager.LoginListener {
            override fun onSuccess() {}

            override fun onFailure() {
                UserSingleton.reset()
                // The device no longer gets the account's pushes.
                NotificationsUtils.unregisterUser()
                // The badge counts the guest's cart from now on, not the account's.
                CartBadge.refreshCartCount(this@BaseDrawerActivity)
                onSignOut()
            }
        })
    }

    override fun navigateToLogin(navigation: String?, pendingAction: SessionManager.PendingAction?) {
        if (navigation.isNullOrEmpty()) launchLoginScreen(pendingAction) else launchLoginForNavigation(navigation)
    }

    override fun navigateToHome() = navigateHome()

    override fun navigateToBarcode() = launchBarcodeScanner()

    override fun navigateToBrowse() =
        startActivity(FeatureRoutingIntent(this, CategoriesActivity::class.java).putExtra("URL", com.melraren.api.util.ApiUrls.categoryUrl(this)))

    override fun navigateToAccountsOverview() = startActivity(FeatureRoutingIntent(this, SwitchAccountActivity::class.java)
        .putExtra("com.melraren.mobile.android.ui.activities.SwitchAccountActivity.TITLE_STRING_ID_KEY", R.string.accounts_overview))

    override fun navigateToPendingOrders() = open(PendingOrderTypesActivity::class.java)

    override fun navigateToLists() = openLists()

    override fun navigateToCatalogQuotes() = open(CatalogProductQuotesActivity::class.java)

    override fun navigateToSpecialOrderQuotes() = open(SpecialOrderQuotesActivity::class.java)

    // The order types screen (history, denied orders, purchased products) is titled as the row is.
    override fun navigateToOrderHistory() = open(OrderHistoryOrderTypesActivity::class.java)

    override fun navigateToOfflineOrderHistory() = open(OrderHistoryActivity::class.java)

    override fun navigateToRedPass(url: String?) =
        openWebPage(RedPassActivity::class.java, getString(R.string.action_bar_red_pass), url)

    override fun navigateToPurchasedProducts() = open(PurchasedProductsActivity::class.java)

    override fun navigateToLorlaDor() = open(LorlaDorProgramsV2Activity::class.java)

    override fun navigateToLorlaDorOrders() =
        openWebPage(MobileWebV2Activity::class.java, getString(R.string.app_name), UrlManager.getLorlaDorUrl())

    override fun navigateToLorlaDorOrderStatus() =
        openWebPage(MobileWebV2Activity::class.java, getString(R.string.app_name), UrlManager.getLorlaDorOrderStatusUrl())

    override fun navigateToLorlaDorProgramDetails() = openLorlaDorItems()

    override fun navigateToFindABranch() = open(FindABranchActivity::class.java)

    override fun navigateToBulkOrderPad() = open(AddSkusActivity::class.java)

    override fun navigateToSettings() = open(SettingsV2Activity::class.java)

    override fun navigateToCheckoutSettings() = open(CheckoutSettingsActivity::class.java)

    override fun navigateToHelpAndFeedback() = open(InfoActivity::class.java)

    // The introductions again, those already seen included.
    override fun navigateToWhatsNew() =
        startActivity(Intent(this, FeatureIntroductionActivity::class.java).putExtra("show_only_once", false))

    // A chat session with an agent; the app's listeners show how it went.
    override fun navigateToLiveAgentChat() = ChatClient.configure(ChatConfigFactory.create())
        .addSessionStateListener(LiveChatSessionStateListener())
        .addSessionInfoListener(LiveChatSessionInfoListener())
        .addChatEventListener(LiveChatEventListener())
        .startChatSession(this)

    // No screen of this app shows developer options; the drawer closes.
    override fun navigateToDeveloperOptions() = closeDrawer()

    /**
     * The session id support asks for is copied, so it can be pasted into a message.
     */
    override fun navigateToTltsId() {
        val tltsId = UserSingleton.getInstance().getCookieValue("TLTSID")
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("TLTSID", tltsId))
        Toast.makeText(this, getString(R.string.tltsid_format, tltsId), Toast.LENGTH_SHORT).show()
    }
}
