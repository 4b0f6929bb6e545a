/*
 * Shows the offline cart stored for the current user and lets them change quantities or remove
 * items while there is no connection. Each resume reloads the cart from the localization store,
 * then either shows an empty state or rebuilds every product row and the subtotal by hand. Row
 * edits go through a per-item listener that changes the stored item, saves the store and reloads
 * the cart, so the screen is redrawn from saved data. Actions that need the network show an
 * offline snackbar and log an analytics event instead. Any network status other than offline
 * replaces this screen with the online cart.
 */
package com.melraren.mobile.android.mvvm.view.activities

import analytics.AdobeAnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.localization.Localization
import com.melraren.api.data.localization.OfflineCartItem
import com.melraren.api.data.localization.User
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.CartActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ProductListener
import com.melraren.mobile.android.util.AdapterBindingHelper
import com.melraren.mobile.android.util.CartBadge
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession
import app.binding.OfflineCartBinding
import databinding.ProductRowBinding
import app.ui.viewholder.QuantityViewHolder

class OfflineCartActivity : BaseActivity() {

    /**
     * Fetched lazily, so a tracker is requested only when a submit or product-link tap first logs
     * an event.
     */
    private val analytics: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }
    /**
     * Assigned in onCreate. Because the property is lateinit, any view access before that throws.
     */
    private lateinit var binding: OfflineCartBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OfflineCartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.cart))
        }
    }

    /**
     * Up navigation goes through onBackPressed so it shares the task-root handling, and the result
     * of super is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The cart is reloaded on every resume so saved edits appear. An exception while reading
        // the store or building rows is logged as a warning instead of reaching the activity.
        try {
            loadCart()
        } catch (e: Exception) {
            AppLogger2.logWarning("OfflineCartActivity", "Error ${e.message} with cause ${e.cause}")
        }
    }

    /**
     * Finds the user that matches the session's sapId and account number. Missing session info, a
     * missing user or a null item list all count as an empty cart. The cart badge is refreshed
     * after either branch.
     */
    private fun loadCart() {
        val session: UserSession = UserSession.getInstance()
        val localization: Localization = LocalizationStore.getInstanceLazy()
        val user: User? = localization.getCurrentUser(session.userInfo?.sapId, session.userInfo?.accountNumber)
        val offlineCartItems: List<OfflineCartItem> = user?.offlineCartItems ?: emptyList()
        if (offlineCartItems.isEmpty()) {
            showEmptyState()
        } else {
            showItems(offlineCartItems)
        }
        CartBadge.refreshCartCount(this)
    }

    /**
     * Hides the order controls and shows the empty-cart panel. Both of its buttons finish the
     * screen, and only the clear-cart button also calls goHomeIfNeeded.
     */
    private fun showEmptyState() {
        binding.submitOrder.visibility = View.GONE
        binding.itemsLayout.visibility = View.GONE
        binding.emptyCart.root.visibility = View.VISIBLE
        // The background is cleared here and set again in showItems, so switching between the two
        // states keeps it correct.
        binding.cartLayout.background = null
        binding.continueButton.setOnClickListener { onCloseClicked(it) }
        binding.emptyCart.clearCartButton.setOnClickListener { onClearCartClicked(it) }
    }

    private fun showItems(offlineCartItems: List<OfflineCartItem>) {
        binding.submitOrder.visibility = View.VISIBLE
        binding.itemsLayout.visibility = View.VISIBLE
        binding.emptyCart.root.visibility = View.GONE
        binding.cartLayout.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.color.light_gray)
        binding.submitOrder.setOnClickListener { onSubmitOrderClicked(it) }
        binding.orderSummary.footerView.text = HtmlTextFormatter.fromHtml(getString(R.string.offline_cart_order_summary_footer))
        binding.orderSummary.footerView.setOnClickListener { onOrderFooterClicked(it) }
        val offlineProductsLayout: ViewGroup = binding.productsView.offlineProductsLayout
        // Rows are rebuilt from scratch on each call, so the old rows must be removed first or
        // every reload would duplicate them.
        offlineProductsLayout.removeAllViews()
        var subtotal = 0.0
        for ((index, item) in offlineCartItems.withIndex()) {
            val holder = createItemView(item)
            holder.binding.productRow.background = null
            // Every row except the last gets a separator. With three items, indexes 0 and 1 show
            // one and index 2 does not.
            if (offlineCartItems.size != index + 1) {
                holder.binding.separatorLine.visibility = View.VISIBLE
            }
            offlineProductsLayout.addView(holder.binding.root)
            // A missing price counts as 0 and a missing quantity as 1. For example, an item at
            // 2.50 with quantity 4 plus an item at 10.00 with no quantity gives a subtotal of
            // 20.0.
            subtotal += (item.priceView?.sell?.price?.toDouble() ?: 0.0) * (item.quantity ?: 1)
            holder.binding.productRow.setOnClickListener { onProductLinkClicked(it) }
        }
        // Nothing is added to the subtotal, so the subtotal and total views show the same string,
        // formatted with the USD code.
        val total: String = CustomizedFieldRows.formatPrice("USD", subtotal)
        binding.orderSummary.subtotalView.text = total
        binding.orderSummary.totalView.text = total
    }

    /**
     * Inflates an unattached row and wraps it in a holder, with null for the holder's other two
     * arguments. The binding helper then fills the row and wires in this item's listener.
     */
    private fun createItemView(offlineCartItem: OfflineCartItem): QuantityViewHolder {
        val rowBinding: ProductRowBinding = ProductRowBinding.inflate(LayoutInflater.from(this), null, false)
        val listener = OfflineCartItemListener(offlineCartItem, this)
        val holder = QuantityViewHolder(rowBinding, null, null)
        AdapterBindingHelper.bindOfflineCartItem(this, holder, offlineCartItem, listener)
        return holder
    }

    /**
     * Subscribes under the class's simple name as its tag. Any status other than OFFLINE shows
     * progress and opens the online cart, and finishing this screen keeps back navigation from
     * returning to the offline view.
     */
    public override fun setupNetworkListener() {
        val tag: String = OfflineCartActivity::class.java.simpleName
        networkManager.subscribe(
            tag,
            object : NetworkCallback {
                override fun onNetworkChange(networkStatus: NetworkStatus) {
                    if (networkStatus != NetworkStatus.OFFLINE) {
                        showProgress(true)
                        val intent: Intent = Intent(this@OfflineCartActivity, CartActivity::class.java)
                        this@OfflineCartActivity.startActivity(intent)
                        finish()
                    }
                }
            }
        )
    }

    /**
     * When this is the only activity in its task, goHomeIfNeeded runs before finishing instead of
     * the normal back handling.
     */
    public override fun onBackPressed() {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
            return
        }
        super.onBackPressed()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onClearCartClicked(view: View) {
        goHomeIfNeeded()
        finish()
    }

    /**
     * Submitting needs a connection, so only the offline snackbar is shown and the blocked action
     * is reported to analytics.
     */
    private fun onSubmitOrderClicked(view: View) {
        showOfflineSnackbarDefault()
        analytics.trackOfflineToast("Order History Details", "Submit Order")
    }

    private fun onProductLinkClicked(view: View) {
        showOfflineSnackbarDefault()
        analytics.trackOfflineToast("Cart", "Product Link")
    }

    private fun onOrderFooterClicked(view: View) {
        showSimpleDialog(getString(R.string.offline_cart_order_summary_footer_message))
    }

    /**
     * Connects one stored cart item to its row's callbacks. Only pair selection and saving an item
     * act, and every other ProductListener callback does nothing.
     */
    private class OfflineCartItemListener(private val item: OfflineCartItem, private val activity: OfflineCartActivity) : ProductListener {

        override fun onAutoCompleteSelected(query: String?, autoCompleteTextInputLayout: TextInputLayout?, autoCompleteTextView: AutoCompleteTextView?) {}

        override fun onRefresh() {}

        override fun onCartEntryEdited(key: String, value: String, cartEntryData: CartEntryData, codeLayout: TextInputLayout?) {}

        /**
         * The user is looked up again on each call. If there is no user, the fresh empty list
         * makes remove return false, so nothing is redrawn. A removal is saved with the store.
         */
        override fun onPairSelected(sku: String, configId: String) {
            val session: UserSession = UserSession.getInstance()
            val localization: Localization = LocalizationStore.getInstanceLazy()
            val user: User? = localization.getCurrentUser(session.userInfo?.sapId, session.userInfo?.accountNumber)
            val items: MutableList<OfflineCartItem> = user?.offlineCartItems ?: mutableListOf()
            if (items.remove(this.item)) {
                LocalizationStore.save()
                this.activity.loadCart()
            }
        }

        /**
         * The quantity is written straight onto the held item as given and saved with the store,
         * and the redraw recomputes the subtotal with it.
         */
        override fun onSaveItem(sku: String, quantity: Int, guid: String?, entryGuid: String?, sellingContext: String?, granular: Boolean?) {
            this.item.quantity = quantity
            LocalizationStore.save()
            this.activity.loadCart()
        }

        override fun onRowClick(view: View, position: Int) {}

        override fun onDeleteClick(view: View, position: Int) {}

        override fun onSearchSubmitted(sku: String) {}

        override fun onCodeChanged(code: String?, position: Int) {}

        override fun onFilterToggled(name: String?, enabled: Boolean) {}

        override fun onToggleChanged(sku: String, enabled: Boolean) {}

        override fun onQuantityChanged(itemId: Int, unspsc: Int, quantity: Int) {}

        override fun onItemRemoved(quoteId: String) {}

        override fun onFavoriteClick(view: View, position: Int) {}

        override fun onMoreClick(view: View, position: Int) {}
        override fun onAddToCart(view: View, position: Int) {}
    }

    companion object
}
