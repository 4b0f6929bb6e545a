/*
 * Keeps an activity's toolbar cart entry in step with the session: it shows either the standard
 * cart item or the LorlaDor item, depending on SessionUtils.isLorlaDorEnabled, and keeps that
 * item's count badge current. The controller adds itself as a lifecycle observer when it is built.
 * Each onStart registers one broadcast receiver for the active mode, and onStop unregisters it.
 * Menu items are looked up only after attachMenu supplies the Menu, so badge updates before that
 * call do nothing. A click opens the anonymous, offline, online or LorlaDor cart activity, or asks
 * for login first.
 */
package com.melraren.mobile.android.util

import broadcast.BroadcastDispatcher
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.cart.CartCountReceiver
import app.cart.KsCartCountReceiver
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.LorlaDorCartActivity
import com.melraren.mobile.android.mvvm.view.activities.OfflineCartActivity
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.AnonCartActivity
import com.melraren.mobile.android.ui.activities.CartActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import app.auth.SessionManager
import session.SessionUtils

class CartMenuController @JvmOverloads constructor(
    private val baseActivity: BaseActivity,
    private val lorlaDorMenuId: Int,
    private val cartMenuId: Int,
    private val openLorlaDorOnStart: Boolean = false,
    private val refreshOnStart: Boolean = true
) : DefaultLifecycleObserver {
    /**
     * Stays null until attachMenu runs, so refreshCartMenuItems returns early and every badge
     * update is a no-op.
     */
    private var menu : Menu? = null
    private val cartCountObserver =  CartCountReceiver()
    private val lorlaDorCountObserver =  KsCartCountReceiver()
    /**
     * Both items are looked up again on every refreshCartMenuItems call, so they follow whichever
     * Menu was attached last.
     */
    private var cartMenuItem: MenuItem? = null
    private var lorlaDorMenuItem: MenuItem? = null
    /**
     * Holds the observer registered most recently, so onStop unregisters exactly that one. Only
     * one is registered per onStart.
     */
    private var receiver : BroadcastReceiver? = null
    /**
     * Lazy, so the same listener instance is reused each time refreshCartMenuItems moves it
     * between the two action views.
     */
    private val clickListener by lazy {
        View.OnClickListener {
            if(isLorlaDorMode()){
                // In LorlaDor mode, a session without a first name goes through login first
                // instead of opening the cart.
                if (UserSession2.getInstance().hasFirstName()) {
                    openLorlaDorCartPage()
                } else {
                    requestCartNavigation()
                }

            }else {
                openCartPage()
            }
        }
    }

    /**
     * Registering here means onStart and onStop fire without the activity forwarding them. An
     * observer added after the owner has started still gets a catch-up onStart.
     */
    init {
        baseActivity.lifecycle.addObserver(this)
    }

    /**
     * Can only raise the "!" marker. With no offline scans it leaves the badge exactly as it was.
     */
    private fun showLorlaDorOfflineBadge() {
        lorlaDorMenuItem?.actionView
            ?.findViewById<TextView>(R.id.lorlador_cart_count)
            ?.let { badge ->

                val hasOfflineItem =
                    AppDependencies.getInstance().localization.getKsOfflineScannedItems().isNotEmpty()

                if (hasOfflineItem) {
                    badge.visibility = View.VISIBLE
                    badge.text = "!"
                }
            }
    }

    private fun setLorlaDorBadgeCount(count: Int) {
        lorlaDorMenuItem?.actionView
            ?.findViewById<TextView>(R.id.lorlador_cart_count)
            ?.let { ksBadge ->

                val hasOfflineItem =
                    AppDependencies.getInstance().localization.getKsOfflineScannedItems().isNotEmpty()

                // Offline scans take precedence over the count. For example, count 5 with one
                // offline scan shows "!", count 5 with none shows "5", and count 0 with none hides
                // the badge.
                when {
                    hasOfflineItem -> {
                        ksBadge.visibility = View.VISIBLE
                        ksBadge.text = "!"
                    }

                    count > 0 -> {
                        ksBadge.text = count.toString()
                        ksBadge.visibility = View.VISIBLE
                    }

                    else -> {
                        ksBadge.visibility = View.GONE
                    }
                }
            }
    }

    private fun refreshCartMenuItems() {
        // Before attachMenu there is nothing to look up, and the cached items keep their previous
        // values.
        val currentMenu  = menu ?: return

        cartMenuItem = currentMenu.findItem(cartMenuId)
        val cartView = cartMenuItem?.actionView
        lorlaDorMenuItem = currentMenu.findItem(lorlaDorMenuId)
        val lorlaDorView = lorlaDorMenuItem?.actionView

        // Both listeners are cleared first so that only the item visible in the current mode stays
        // clickable after a mode change.
        cartView?.setOnClickListener(null)
        lorlaDorView?.setOnClickListener(null)

        // The two items are shown one at a time, and each call reads the mode again.
        cartMenuItem?.isVisible = !isLorlaDorMode()
        lorlaDorMenuItem?.isVisible = isLorlaDorMode()

        (
            if (isLorlaDorMode()){
                lorlaDorView
            }else{
                cartView
            }
        )?.setOnClickListener(getCartClickListener())
    }
    private fun getCartClickListener(): View.OnClickListener = clickListener
    /**
     * The mode is not cached. Every call asks SessionUtils again, so each decision uses the
     * current setting.
     */
    private fun isLorlaDorMode(): Boolean =
        SessionUtils.isLorlaDorEnabled(baseActivity)

    /**
     * A session without a first name goes to AnonCartActivity. With a first name, the offline cart
     * opens only when the cart is ready and the network is OFFLINE. Every other case opens
     * CartActivity.
     */
    private fun openCartPage() {
        val intent =
            if (UserSession2.getInstance().hasFirstName()) {
                if(UserSession2.getInstance().isCartReady())
                    if (NetworkMonitor.monitor.status == NetworkStatus.OFFLINE) {
                        Intent(baseActivity, OfflineCartActivity::class.java)
                    } else {
                        Intent(baseActivity, CartActivity::class.java)
                    }
                else {
                    Intent(baseActivity, CartActivity::class.java)
                }
        } else {
            Intent(baseActivity, AnonCartActivity::class.java)
        }
        baseActivity.startActivity(intent)
    }

    private fun openLorlaDorCartPage() {
        // When CartDialogs.canManageCart is false, an error is shown and no activity starts.
        val intent =
            if (CartDialogs.canManageCart()) {
                 FeatureRoutingIntent(
                    baseActivity,
                    LorlaDorCartActivity::class.java
                )
            } else {
                CartDialogs.showNoCartAccessError(baseActivity)
                return
            }
        baseActivity.startActivity(intent)
    }

    /**
     * Listens for the two standard cart actions. The listener is attached after registration and
     * forwards to the badge helpers.
     */
    private fun registerCartCountReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.melraren.mobile.android.CART_COUNT_UPDATE_ACTION")
        filter.addAction("com.melraren.mobile.android.CART_COUNT_REMOVE_ACTION")
        BroadcastDispatcher.getInstance(baseActivity)
            .register(cartCountObserver, filter)
        receiver = cartCountObserver
        cartCountObserver.setListener(object : CartCountReceiver.CartCountListener {
            override fun onCartCountRemoved() {
               hideCartCountBadge()
            }

            override fun onCartCountUpdated(count : Int) {
                updateCartCountOnUi(count)
            }

        })
    }

    /**
     * Adds a third action for offline scans to the LorlaDor update and remove actions.
     */
    private fun registerLorlaDorCountReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.melraren.mobile.android.KS_CART_COUNT_UPDATE_ACTION")
        filter.addAction("com.melraren.mobile.android.KS_CART_COUNT_REMOVE_ACTION")
        filter.addAction("com.melraren.mobile.android.KS_CART_COUNT_OFFLINE_SCANS_ACTION")

        BroadcastDispatcher.getInstance(baseActivity)
            .register(lorlaDorCountObserver,filter)
        receiver = lorlaDorCountObserver
        lorlaDorCountObserver.setListener(object: KsCartCountReceiver.KsCartListener {
            override fun onKsCartCountRemoved() {
              hideLorlaDorCountBadge()
            }

            override fun onKsCartCountUpdated(ksCartCount: Int) {
              setLorlaDorBadgeCount(ksCartCount)
            }

            override fun onKsOfflineScans() {
                showLorlaDorOfflineBadge()
            }

        })
    }

    /**
     * Hides the badge whatever its count is. The count kept in UserSession2 is left unchanged.
     */
    private fun hideCartCountBadge() {
        cartMenuItem?.actionView?.findViewById<TextView>(R.id.cart_count)?.visibility = View.GONE
    }

    private fun hideLorlaDorCountBadge() {
        lorlaDorMenuItem?.actionView
            ?.findViewById<TextView>(R.id.lorlador_cart_count)
            ?.let { ksBadge ->

                val hasOfflineItem =
                    AppDependencies.getInstance().localization.getKsOfflineScannedItems().isNotEmpty()

                // A removal still leaves "!" showing while offline scanned items exist.
                if (hasOfflineItem) {
                    ksBadge.visibility = View.VISIBLE
                    ksBadge.text = "!"
                } else {
                    ksBadge.visibility = View.GONE
                }
            }
    }



    /**
     * Only onFailure is overridden. On that path the cart page for the current mode opens anyway,
     * and openCartPage sends a session without a first name to AnonCartActivity.
     */
    private fun requestCartNavigation() {
        baseActivity.launchLogin(object : SessionManager.PendingAction() {
            override fun onFailure() {
                if(isLorlaDorMode()) {
                    openLorlaDorCartPage()
                }else {
                    openCartPage()
                }
            }
        })
    }

    /**
     * Posts to the UI thread because receiver callbacks can arrive off it. A count of 0 hides the
     * badge, and 3 shows "3".
     */
    private fun updateCartCountOnUi(count: Int) {
        with(baseActivity) {
            runOnUiThread {
                // The count is saved to the session even when the cart item or its badge view is
                // missing.
                UserSession2.getInstance().cartCount = count
                cartMenuItem?.actionView?.findViewById<TextView>(R.id.cart_count)?.apply {
                    if (count == 0)
                        visibility = View.GONE
                    else {
                        text = count.toString()
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Must be called with the options Menu before badges can show. It then draws the count that
     * CartCountManager already holds for the active mode.
     */
    fun attachMenu(menu: Menu) {
        this.menu = menu
        refreshCartMenuItems()
        if (isLorlaDorMode()) {
            setLorlaDorBadgeCount(CartCountManager.getLorlaDorCount())
        }else {
            updateCartCountOnUi(CartCountManager.getCartCount())
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

          // Only the receiver for the current mode is registered, and the receiver field ends up
          // pointing at it.
          if (isLorlaDorMode()) registerLorlaDorCountReceiver()
          else registerCartCountReceiver()

        if (refreshOnStart) {
            refreshCartMenuItems()
            if (isLorlaDorMode()) {
                setLorlaDorBadgeCount(CartCountManager.getLorlaDorCount())
            }else {
                updateCartCountOnUi(CartCountManager.getCartCount())
            }

        }

        // Despite the flag's name, this only requests a count refresh, through CartDialogs in
        // LorlaDor mode and CartBadge otherwise.
        if (openLorlaDorOnStart) {
            if (isLorlaDorMode()) {
                CartDialogs.refreshCartCount(baseActivity)
            } else {
                CartBadge.refreshCartCount(baseActivity)
            }
        }
    }


    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Clearing the field afterwards keeps a second onStop from unregistering the same receiver
        // again.
        receiver?.let { BroadcastDispatcher.getInstance(baseActivity).unregister(it) }
        receiver = null
    }
}
