package com.melraren.mobile.android.ui.activities.base

import android.view.View

import app.auth.SessionManager
import app.binding.MelrarenToolbarNavBinding
import app.binding.NavBinding
import api.endpoints.CommerceApi

import com.melraren.mobile.android.network.NetworkStatusRegistry
import com.melraren.mobile.android.util.NavigationDrawerController

/**
 * Base for the screens inside the navigation shell: the content goes into the drawer layout of
 * NavBinding, whose toolbar becomes the action bar.
 */
abstract class BaseActivity2 : BaseActivity() {

    var navBinding: NavBinding? = null
        private set

    private var drawerHelper: NavigationDrawerController? = null

    @get:JvmName("networkRegistry")
    protected val networkManager: NetworkStatusRegistry
        get() = networkManagerLazy

    fun getNetworkManager(): NetworkStatusRegistry = networkManagerLazy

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
    }

    fun setDrawerHelper(helper: NavigationDrawerController?) {
        drawerHelper = helper
    }

    fun getToolbarNavBinding(): MelrarenToolbarNavBinding? = navBinding?.navToolbar

    fun toolbarBinding(): MelrarenToolbarNavBinding? = getToolbarNavBinding()

    fun getNetworkClient(): CommerceApi? = getApiService()

    fun showSnackbarWithAction(message: String?, styleAction: Boolean) {
        showMessageSnackbar(message, styleAction)
    }

    fun showOfflineSnackbarDefault() {
        showOfflineSnackbar()
    }

    fun showOfflineDialog() {
        showNoNetworkDialog()
    }

    fun openHome() {
        navigateHome()
    }

    fun launchLogin(pendingAction: SessionManager.PendingAction?) {
        launchLoginScreen(pendingAction)
    }
}
