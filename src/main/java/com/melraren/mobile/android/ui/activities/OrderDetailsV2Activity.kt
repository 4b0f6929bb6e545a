package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.orderHistory.OrderedProductData
import com.melraren.api.data.orderHistory.OsdrOrderStatusDeliveryGroupsData
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.BranchDetailsActivity
import com.melraren.mobile.android.mvvm.view.activities.CurbsideActivity
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.mvvm.viewmodel.OrderStatusViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.OrderPdfViewerDialogFragment
import com.melraren.mobile.android.ui.dialog.TrackShipmentDialog
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AdapterBindingHelper
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.UserSession2
import app.binding.OrderDetailsV2Binding
import app.binding.ProductRowV2Binding
import retrofit2.Call
import app.ui.viewholder.QuantityViewHolder
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.OrderDetailsDeliveryBinding
import app.binding.OrderTrackingStatusBinding
import app.binding.OsdrFourStatuesStepperBinding
import app.binding.OsdrOrderDetailsInvoicePackingListGroupingBinding
import app.binding.OsdrTwoStatuesStepperBinding
import app.binding.ReorderBottomSheetBinding
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.localization.OfflineCartItem
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.orderHistory.OsOrderedItem
import com.melraren.api.data.orderHistory.OsOrderedItemDetail
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.CartFieldRows
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.SearchPageUtils
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.SearchPageHelper as searchPageHelper
import kotlinx.coroutines.launch
import session.SessionUtils

class OrderDetailsV2Activity : BaseActivity() {

    /**
     * Registered when the activity is constructed, because result launchers must exist before the
     * activity reaches STARTED; results go through onCartResult into handleCartResult, which reads
     * the add-to-cart outcome from the returned extras.
     */
    private val cartLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCartResult(this, result)
    }

    /**
     * Results from a product screen are handled exactly like cart results: onProductResult also
     * forwards to handleCartResult.
     */
    private val productResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onProductResult(this, result)
    }

    /**
     * Used by openOriginalOrder and startOrderStatusActivity to open another order on this same
     * screen; its result goes to onReturnOrderResult, which finishes this screen unless the
     * returned start order equals this screen's own order number.
     */
    private val orderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onReturnOrderResult(this, result)
    }

    /**
     * Set in onCreate before setupViews runs, so the LiveData observers, ReturnOrdersObserver and
     * the network listener can all read it; touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewsBinding: OrderDetailsV2Binding

    /**
     * Written only by the network listener; the value at the moment a view is built decides
     * offline texts and notices, and the value at click time decides whether links open or show
     * the offline snackbar.
     */
    private var isOffline = false
    private var isRefreshNeeded: Boolean = false
    /**
     * Chooses the add-to-cart path that openPdf takes once the disclaimer is accepted:
     * addProductToCart sets it to true and reorderProduct sets it to false before opening the
     * disclaimer.
     */
    private var isInitialized = false
    /**
     * Read by onResume to decide whether to send the order-details screen state to analytics.
     */
    private var isFirstLoad = true
    private var isFirstResume = true

    /**
     * Passed to the analytics calls in addToCart when a cart result comes back.
     */
    private var product: Product? = null
    /**
     * The product waiting on the disclaimer screen; openPdf adds it to the cart once
     * disclaimerLauncher reports RESULT_OK.
     */
    private var pendingProduct: Product? = null
    private var pendingQty: String? = null
    /**
     * Filled from detailedResult.accountNumber when order details arrive; it is read through
     * mAccountNumber, which turns null into an empty string for the PDF dialogs.
     */
    private var accountNumber: String? = null

    /**
     * Set in onCreate and again by the network listener, both from the SAP_ORDER_NUMBER extra;
     * reading it before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var sapOrderNumber: String
    /**
     * The order number a chain of order screens started from, or an empty string when this screen
     * was opened directly; it is handed back in results and forward to the next order screen.
     */
    private lateinit var startFromSapOrderNumber: String
    /**
     * Taken from the order details when present; used by the pickup-branch label in the four-step
     * stepper, the branch button and the curbside screen.
     */
    private var branchLocation: BranchLocationData? = null

    /**
     * Readable from outside but only this class replaces it; showReorderSheet creates a new dialog
     * each time, and ReorderCallback, reorderProduct and onResume dismiss whatever dialog it
     * holds.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
        private set
    /**
     * Created in onCreate and attached to the menu in onCreateOptionsMenu, both through the
     * cartMenuHelper alias.
     */
    private var cartMenuController: CartMenuController? = null
    /**
     * Assigned by showTrackingDialog and read through mTrackingDialog, whose getter throws
     * NullPointerException while this is still null.
     */
    private var trackShipmentDialog: TrackShipmentDialog? = null
    /**
     * Assigned by the three PDF dialog methods and read through mPdfDialog, whose getter throws
     * NullPointerException while this is still null.
     */
    private var orderPdfViewerDialog: OrderPdfViewerDialogFragment? = null

    /**
     * Created on first use, which happens after onCreate, so the activity context is ready by
     * then.
     */
    private val inflater by lazy {
        LayoutInflater.from(this)
    }
    /**
     * One shared tracker instance, fetched on first use and reused for every analytics call in
     * this class.
     */
    private val analytics by lazy {
        AdobeAnalyticsTracker.getInstance()
    }
    /**
     * The session object that resolveAccountNumber queries, reached through getImageHelper.
     */
    private val uiHelper by lazy {
        UserSession2.getInstance()
    }

    // ViewModels and Callbacks
    private val viewModel23 by viewModels<OrderStatusViewModel> { OrderStatusViewModel.Factory }

    // Prices already fetched, keyed by "_" + product code
    private val priceViewCache = mutableMapOf<String, PriceView>()

    /**
     * Holds the quantity text handed to addProductToCart or reorderProduct while the disclaimer is
     * open; openPdf passes it on as the quantity and does nothing when it is null.
     */
    private var deliveryNumber: String? = null
    /**
     * Copied from orderDetails.pickup whenever an emission carries a non-null value.
     */
    private var branchPickup = false
    private var hasLoaded: Boolean = false
    private var canViewMultiRate: Boolean = false
    private var hasPendingRefresh: Boolean = false
    private var isReorderEnabled = false
    private var orderNumber: String? = null
    private var bottomSheet: BottomSheetDialog? = null
    /**
     * Together with a non-null branchLocation, it decides whether a four-step "Ready for Pick Up"
     * status shows the clickable pickup-branch label instead of the plain status text.
     */
    private var readyForPickup = false
    private var comesFromOrderHistory = false

    // The parts of this screen read the same fields under these names
    private var mSapOrderNumber: String
        get() = sapOrderNumber
        set(value) { sapOrderNumber = value }
    /**
     * An empty string stands in for a missing account number, so the PDF dialog factories always
     * receive a non-null value.
     */
    private val mAccountNumber: String
        get() = accountNumber ?: ""
    /**
     * Alias over cartMenuController, so onCreate and onCreateOptionsMenu share the same
     * controller.
     */
    private var cartMenuHelper: CartMenuController?
        get() = cartMenuController
        set(value) { cartMenuController = value }
    /**
     * Alias for the view model that is created by the Factory and scoped to this activity.
     */
    private val viewModel get() = viewModel23
    /**
     * The getter throws NullPointerException until showTrackingDialog has assigned a dialog; the
     * setter replaces the previous reference without dismissing it.
     */
    private var mTrackingDialog: TrackShipmentDialog
        get() = trackShipmentDialog!!
        set(value) { trackShipmentDialog = value }
    /**
     * The getter throws NullPointerException until one of the PDF dialog methods has assigned a
     * dialog; each of them shows it right after assigning it.
     */
    private var mPdfDialog: OrderPdfViewerDialogFragment
        get() = orderPdfViewerDialog!!
        set(value) { orderPdfViewerDialog = value }
    /**
     * Second name for the same lazy tracker; the offline toast and reorder tracking in
     * addOrderedProductView go through it.
     */
    private val analyticsTracker get() = analytics
    // The lazy properties already own the JVM names getAnalytics/getInflater.
    @JvmName("analyticsOf")
    private fun getAnalytics() = analytics
    @JvmName("inflaterOf")
    private fun getInflater() = inflater
    /**
     * Returns the session object that resolveAccountNumber reads its custom-catalog flags and
     * labels from.
     */
    private fun getImageHelper() = uiHelper

    // Offline, prices are the last paid ones
    private fun isLastPaidPriceMode() = isOffline

    /**
     * Only registers the observers and collectors; onCreate calls it before
     * fetchDetailedOrderStatus, so the first result of the fetch already has its observer.
     */
    private fun setupViews() = observeViewModel()

    /**
     * Passes true for the check-icon flag, the same flag addToCart passes when it confirms an item
     * added.
     */
    private fun showSnackbarWithCheckIcon(message: String) = showSnackbarWithAction(message, true)

    /**
     * The offline dialog used by the group-level invoice and packing-list links in
     * createShipmentGroupView; row-level links use the offline snackbar instead.
     */
    private fun showOfflineDialog() = showNoNetworkDialog()

    /**
     * Handed to AddToCart.addToCart so its progress state drives this screen's progress indicator;
     * a cancel leaves the screen as it is.
     */
    private val cartCallback = object : AddToCart.CartCallback {
        override fun onResult(inProgress: Boolean) = showProgress(inProgress)
        override fun onCancel() {}
    }

    /**
     * Finds a price for the product of an order line and then opens the reorder sheet with qty as
     * the default quantity; every path that has product data ends in showReorderSheet, even when
     * the price request fails. Offline it uses the last paid price, online it tries priceViewCache
     * first and only then asks the network.
     */
    private fun loadPriceAndShow(orderedProduct: OrderedProductData, qty: String) {
        // Without product data there is nothing to show, so no sheet opens.
        val item = orderedProduct.productData ?: return

        if (isOffline) {
            // Only an "N/A" sell price is replaced; for example a lastPaidPrice of "$1,234.50"
            // loses the "$" and the comma, becomes "1234.50" and parses to 1234.5, while a missing
            // or unparsable value gives 0.0 and keeps the original text as the formatted price.
            if (item.priceView?.sell?.formattedPrice == "N/A") {
                // Fall back to the last paid price
                 val lastPaidPrice = orderedProduct.lastPaidPrice?.removePrefix("$")?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                 // copy keeps every other priceView and sell field; if priceView or sell is null
                 // the safe calls leave item.priceView null or without a sell price.
                 item.priceView = item.priceView?.copy(
                     sell = item.priceView?.sell?.copy(
                         formattedPrice = orderedProduct.lastPaidPrice,
                         price = lastPaidPrice
                     )
                 )
            }
            // Offline the sheet opens at once, with no cache lookup and no network call.
            showReorderSheet(item, qty)
            return
        }

        // Check the cache first
        val cachedPrice = priceViewCache["_" + item.code]
        // A cached entry skips the network entirely; entries never expire within the life of this
        // activity.
        if (cachedPrice != null) {
            item.priceView = cachedPrice
            showReorderSheet(item, qty)
            return
        }

        // Prices are requested for this single product code.
        val productIDs = listOf(item.code)
        // May be null when the user is not a custom-catalog user; see resolveAccountNumber.
        val accountNumberToUse = resolveAccountNumber()

        // show progress
        showProgress(true)

        // The callback runs after the response arrives, so progress is turned off in both
        // onSuccess and onError before the sheet is shown.
        enqueueCall(networkClient.fetchPrices(productIDs, accountNumberToUse), object : ApiCallback<Map<String, PriceView>>() {
            override fun onSuccess(call: Call<*>?, prices: Map<String, PriceView>) {
                showProgress(false)
                // The response map is keyed the same way as the cache, "_" followed by the product
                // code, for example "_12345".
                val priceView = prices["_" + item.code]
                if (priceView != null) {
                    // Update Cache
                    priceViewCache.putAll(prices)
                    
                    // The fetched price replaces whatever price the product already carried before
                    // the sheet shows it.
                    item.priceView = priceView
                    showReorderSheet(item, qty)
                }
                else {
                    // With no price for this code the sheet still opens, showing the product's
                    // existing priceView unchanged.
                    showReorderSheet(item, qty)
                }
            }

            // Errors are not reported to the user; the sheet opens with the product's existing
            // price.
            override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showReorderSheet(item, qty)
            }
        })
    }

    /**
     * Inflates one ordered-product row and binds it through AdapterBindingHelper; the handler
     * sends a reorder with the row's quantity to loadPriceAndShow and passes the three row actions
     * on to the listener supplied by addOrderedProductView.
     */
    private fun createOrderedProductHolder(
        parentView: ViewGroup,
        orderedProductData: OrderedProductData,
        orderedProductListener: OrderedProductListener
    ): QuantityViewHolder {
        // Inflated without a parent; addOrderedProductView adds the root to its container
        // afterwards.
        val binding = ProductRowV2Binding.inflate(LayoutInflater.from(this), null, false)
        val productHandler = object : AdapterBindingHelper.ProductHandler {
            // The quantity comes from the row itself, so the sheet opens with whatever the row
            // reports.
            override fun onReorder(qty: String) = loadPriceAndShow(orderedProductData, qty)
            override fun onPrimaryAction() = orderedProductListener.onPrimaryAction()
            override fun onSecondaryAction() = orderedProductListener.onSecondaryAction()
            override fun onTertiaryAction() = orderedProductListener.onTertiaryAction()
        }
        // The holder wraps only the binding here; the two null arguments are passed as they are.
        val holder = QuantityViewHolder(binding, null, null)
        // Binding fills the row and wires its buttons to productHandler.
        AdapterBindingHelper.bindOrderedProduct(this, inflater, holder, orderedProductData, productHandler)
        return holder
    }

    // Actions offered on an ordered product row
    interface OrderedProductListener {
        /**
         * In addOrderedProductView the primary action opens the product (or shows the offline
         * snackbar), the secondary action reorders with analytics tracking, and the tertiary
         * action reorders without it.
         */
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onTertiaryAction()
    }

    /**
     * Hides progress first, so a spinner started for the add-to-cart call does not stay on screen
     * behind the error.
     */
    private fun showError(message: String) {
        showProgress(false)
        CartActions.showAddToCartError(this, message)
    }

    /**
     * Used for the non-purchasable case, showing the message sent back by the cart flow on the UI
     * thread.
     */
    private fun showMessageDialog(message: String) {
        showProgress(false)
        CartActions.showDialogOnUiThread(this, message, null)
    }

    /**
     * Runs after the cart flow reports success for a purchasable item: it refreshes the cart
     * badge, shows the confirmation snackbar and tracks either a spot-buy add or a bulk add with
     * the extras it received.
     */
    private fun addToCart(qty: Int, cartID: String, isSpotBuy: Boolean, programID: String, programType: String) {
        showProgress(false)
        CartActions.refreshCartCount(this)
        showSnackbarWithAction(getString(R.string.item_added_to_cart), true)
        if (isSpotBuy) {
            AdobeAnalyticsTracker.getInstance().trackSpotItemAdd(product, qty, cartID, programID, programType, ProductPlacement.NONE)
        } else {
            AdobeAnalyticsTracker.getInstance().trackAddToOrderBulk(product, qty, cartID, programID, programType, ProductPlacement.NONE)
        }
    }

    /**
     * Does nothing unless the result is RESULT_OK with data; a successful result then leads either
     * to the non-purchasable dialog or to addToCart, and a failed one to showError.
     */
    private fun handleCartResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val success = data.getBooleanExtra("SUCCESS_KEY", false)
            if (success) {
                // A successful but non-purchasable result shows only its message, with no cart
                // refresh and no analytics.
                val isNonPurchasable = data.getBooleanExtra("NON_PURCHASABLE_KEY", false)
                if (isNonPurchasable) {
                    val message = data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY") ?: ""
                    showMessageDialog(message)
                } else {
                    // Missing extras fall back to 0 for the quantity and an empty string for the
                    // text values.
                    val qty = data.getIntExtra("QTY_KEY", 0)
                    val cartID = data.getStringExtra("CART_ID_KEY") ?: ""
                    val isSpotBuy = data.getBooleanExtra("IS_SPOT_BUY_KEY", false)
                    val programID = data.getStringExtra("PROGRAM_ID_KEY") ?: ""
                    val programType = data.getStringExtra("PROGRAM_TYPE_KEY") ?: ""
                    addToCart(qty, cartID, isSpotBuy, programID, programType)
                }
            } else {
                // A missing error message becomes an empty string, so the error is still shown,
                // just without text.
                val errorMessage = data.getStringExtra("ERROR_MESSAGE_KEY") ?: ""
                showError(errorMessage)
            }
        }
    }

    /**
     * Opens alternates for a SKU with a quantity of 1 and the ALTERNATE page type;
     * CustomerCollector calls it for every SKU the custom-SKU flow emits.
     */
    private fun openAlternateProducts(sku: String) {
        val intent = Intent(this, AlternateProductsActivity::class.java)
        val bundle = Bundle().apply {
            putString("PRODUCT_SKU", sku)
            putInt("PRODUCT_QTY", 1)
            putParcelable("PAGE_REQUEST_TYPE", AlternateProductsActivity.PageRequestType.ALTERNATE)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * The branch is put into the bundle as given, including null when no branch is known.
     */
    private fun openBranchDetails(branch: BranchLocationData?) {
        val intent = FeatureRoutingIntent(this, BranchDetailsActivity::class.java)
        val bundle = Bundle().apply {
            putParcelable("BRANCH_LOCATION_DATA", branch)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens the product page for a SKU and passes the ORDERS placement as the finding method;
     * OrderStatusCollector calls it for every SKU the non-custom flow emits.
     */
    private fun openIdp(sku: String) {
        val intent = FeatureRoutingIntent(this, IdpActivity::class.java)
        intent.putExtra("PRODUCT_SKU", sku)
        intent.putExtra("app.product.findingMethod", ProductPlacement.ORDERS as Parcelable)
        startActivity(intent)
    }



    /**
     * Connects the view model to the screen: progress and order details are observed as LiveData
     * tied to this lifecycle, and two SKU flows are collected in lifecycleScope for the lifetime
     * of the activity. A null details emission shows either the offline toolbar or the unavailable
     * view instead of the order.
     */
    private fun observeViewModel() {
        // Progress bar
        viewModel.loadingLiveData.observe(this) { showProgress(it) }

        // Order details
        viewModel.getCategoryItemsLiveData().observe(this) { orderDetails ->
            if (orderDetails != null) {
                // set the order number here
                val sapDetails = orderDetails.detailedResult
                // Doc type "ZRE" selects the return-order title, the same test
                // populateOrderStatuses uses to build return groups; any other value, including
                // null, gets the normal order title.
                if (("ZRE" == sapDetails?.docTyp)) {
                    supportActionBar?.let { actionBar ->
                        actionBar.title =
                            getString(
                                R.string.return_order_number_title,
                                orderDetails.sapOrderNumber
                            )
                    }
                } else {
                    // Both titles format the SAP order number carried by the emission, not the
                    // number from the intent.
                    supportActionBar?.let { actionBar ->
                        actionBar.title =
                            getString(
                                R.string.order_number_label,
                                orderDetails.sapOrderNumber
                            )
                    }
                }

                // Each value is only overwritten when the emission carries it, so a value from an
                // earlier emission survives one that lacks it.
                orderDetails.detailedResult?.accountNumber?.let { accountNumber ->
                    this.accountNumber = accountNumber
                }
                orderDetails.pickup?.let { pickup ->
                    branchPickup = pickup
                }
                orderDetails.branch?.let { branch ->
                    branchLocation = branch
                }

                // Orders with return numbers wait for returnedOrdersLiveData before anything is
                // drawn; orders without returns are drawn straight away.
                if (!orderDetails.returnOrderNumbers.isNullOrEmpty()) {
                    // The view model gets the return order numbers, and whatever
                    // returnedOrdersLiveData then emits reaches the observer registered below.
                    viewModel.markReturnedOrders(orderDetails.returnOrderNumbers)
                    // For orders with returns, ReturnOrdersObserver does the status handling and
                    // showing of the details view; only the else branch does it here. The observer
                    // of an earlier emission, holding that emission's order, is removed first.
                    viewModel.returnedOrdersLiveData.removeObservers(this)
                    // A LiveData that already holds a value delivers it to a new active observer,
                    // so an earlier returned list can reach this new observer as soon as it is
                    // registered.
                    viewModel.returnedOrdersLiveData.observe(
                        this,
                        ReturnOrdersObserver(
                            orderDetails,
                            this
                        )
                    )
                } else {
                    // Draws every section of the order, then makes the details container visible.
                    showOrderStatus(orderDetails)
                    // showView is called on each emission, so the details container is shown again
                    // after a null emission had left it out.
                    SearchPageHelper.showView(viewsBinding.osdrOrderDetailView)
                }
                // In case the Unavailable state was shown earlier, hide it now
                SearchPageHelper.hideView(viewsBinding.activityOrderDetailUnavailableView)
            } else {
                // Toggle the offline toolbar screen
                val offlineToolbarScreen: View =
                    findViewById(R.id.offline_toolbar_screen)
                // Offline the toolbar screen is shown and the unavailable view is hidden, so the
                // offline notice takes its place; online it is the reverse, for example a failed
                // fetch while connected shows the unavailable view.
                SearchPageHelper.setViewShown(
                    offlineToolbarScreen,
                    isLastPaidPriceMode()
                )

                // Fall back to the stored order number for the title
                supportActionBar?.let { actionBar ->
                    actionBar.title =
                        getString(
                            R.string.order_number_label,
                            mSapOrderNumber
                        )
                }

                // Let the Unavailable view handle it
                SearchPageHelper.setViewShown(
                    viewsBinding.activityOrderDetailUnavailableView,
                    !isLastPaidPriceMode()
                )
            }
        }

        // Collect flows and dispatch to handlers
        lifecycleScope.launch {
            // Each SKU emitted by this flow opens the product page through OrderStatusCollector;
            // collection runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed, not when it stops.
            viewModel.nonCustomSkuFlow.collect(
                OrderStatusCollector(
                    this@OrderDetailsV2Activity
                )
            )
        }
        // A separate coroutine is needed because collect suspends until its flow completes, so the
        // two flows cannot be collected one after the other in the same coroutine.
        lifecycleScope.launch {
            // Each SKU emitted by this flow opens the alternates page through CustomerCollector.
            viewModel.customSkuFlow.collect(
                CustomerCollector(
                    this@OrderDetailsV2Activity
                )
            )
        }
    }


    /**
     * Runs once disclaimerLauncher returns RESULT_OK and adds pendingProduct to the cart with the
     * quantity stored in deliveryNumber; a null deliveryNumber means nothing is added.
     */
    private fun openPdf() {
        deliveryNumber?.let { deliveryNumber ->
            if (isInitialized) {
                // Path chosen after addProductToCart opened the disclaimer: the same "ODOH" add
                // used for online adds in that method.
                AddToCart.addToCartWithMethod(
                    this,
                    pendingProduct,
                    deliveryNumber,
                    "ODOH",
                    ProductPlacement.NONE
                )
            } else if (!isInitialized) {
                // Path chosen after reorderProduct opened the disclaimer: it uses cartCallback for
                // progress and cartLauncher for the result.
                AddToCart.addToCart(
                    this,
                    pendingProduct,
                    deliveryNumber,
                    ProductPlacement.NONE,
                    cartCallback,
                    cartLauncher
                )
            }
        }
    }

    /**
     * Helper method to add grouped invoice/packing list views to the order status layout
     */
    private fun addInvoiceGroups(
        invoicePackingListDeliveryGroupMap: LinkedHashMap<String, MutableList<View>>,
        orderStatuesLayout: LinearLayout
    ) {
        // The map keeps insertion order, so groups appear in the order getDeliveryGroupList first
        // saw their keys; views of the "NO_INVOICE_PACKING_GROUPING" bucket are added one by one
        // without a container.
        invoicePackingListDeliveryGroupMap.forEach { (groupKey: String, groupViews: List<View>) ->
            if ("NO_INVOICE_PACKING_GROUPING" == groupKey) {
                // if grouping key equal to "NO_INVOICE_PACKING_GROUPING", add each view for each real delivery number
                groupViews.forEach { view ->
                    orderStatuesLayout.addView(view)
                }
            } else {
                // Keys are built as customer invoice, delivery and SAP invoice joined by "_", for
                // example "C1_D9_S4" splits into three tokens; any part that itself contains "_"
                // gives a different token count and the views are added without grouping.
                val keyTokens = groupKey.split("_")
                // Only a key shared by two or more delivery groups gets a group container; a
                // single view is added as it is and keeps its own links.
                if (groupViews.size > 1 && keyTokens.size == 3) {
                    val customerInvoiceNumber = keyTokens[0]
                    val deliveryNumber = keyTokens[1]
                    val sapInvoiceNumber = keyTokens[2]
                    if (groupViews.size > 1) {
                        // Create a new group view container
                        val osdrOrderDetailsInvoicePackingListGroupingBinding =
                            createShipmentGroupView(
                                deliveryNumber, customerInvoiceNumber, sapInvoiceNumber
                            )
                        // The container starts empty so that only this key's views end up inside
                        // it.
                        osdrOrderDetailsInvoicePackingListGroupingBinding.invoicePackingGroup.removeAllViews()

                        groupViews.forEach { groupView ->
                            if (customerInvoiceNumber.isNotEmpty() && sapInvoiceNumber.isNotEmpty()) {
                                // When both invoice numbers are present the group header carries
                                // the invoice link, so the per-group invoice link is hidden.
                                val osdrInvoice: View = groupView.findViewById(R.id.osdr_invoice)
                                SearchPageHelper.hideView(osdrInvoice)
                            }
                            // When a delivery number is present the group header carries the
                            // packing list link, so the per-group packing list link is hidden.
                            if (deliveryNumber.isNotEmpty()) {
                                val osdrPackingLink: View =
                                    groupView.findViewById(R.id.osdr_packing_list)
                                SearchPageHelper.hideView(osdrPackingLink)
                            }
                            // Add the grouped view into our group container
                            osdrOrderDetailsInvoicePackingListGroupingBinding.invoicePackingGroup.addView(groupView)
                        }

                        // Add the group container to the order status layout
                        orderStatuesLayout.addView(osdrOrderDetailsInvoicePackingListGroupingBinding.root)
                    }
                } else {
                    // Single views, and keys that do not split into three parts, go straight into
                    // the layout.
                    for (groupView in groupViews) {
                        orderStatuesLayout.addView(groupView)
                    }
                }
            }
        }
    }

    /*
     * Show the OrderPdfViewerDialogFragment class with the appropriate passed parameter values
     *
     * @param pageTitle
     * @param accountNumber
     * @param customerInvoiceNumber
     * @param sapInvoiceNumber
     */
    private fun showPdfDialogWithInvoices(
        pageTitle: String,
        accountNumber: String,
        customerInvoiceNumber: String,
        sapInvoiceNumber: String
    ) {
        // Creates an invoice viewer for the given invoice numbers and keeps it in the field, so
        // the dismiss listener below can reach the dialog.
        mPdfDialog = OrderPdfViewerDialogFragment.newInvoiceInstance(
            pageTitle,
            accountNumber,
            customerInvoiceNumber,
            sapInvoiceNumber
        )
        // show only queues the fragment transaction; executePendingTransactions runs it at once so
        // the dialog exists when the dismiss button is looked up.
        mPdfDialog.show(supportFragmentManager, mPdfDialog.tag)
        supportFragmentManager.executePendingTransactions()

        var dismissButton: View? = null
        // The button is only found if the fragment has already created its dialog; otherwise no
        // close listener is attached.
        mPdfDialog.dialog?.let { dismissButton = it.findViewById<ImageView>(R.id.dismiss_order_history_pdf_viewer) }
        // The listener dismisses the dialog held in the field at click time, which is the one just
        // shown unless another dialog replaced it.
        dismissButton?.setOnClickListener {
            // Dismiss the dialog
            mPdfDialog.dialog?.dismiss()
        }
    }

    /*
     * Show the OrderPdfViewerDialogFragment class with the appropriate passed parameter values
     *
     * @param pageTitle
     * @param accountNumber
     * @param delieveryNumber
     */
    private fun showPdfDialogForDelivery(
        pageTitle: String,
        accountNumber: String,
        delieveryNumber: String
    ) {
        // Creates a packing-list viewer for one delivery number; the show, execute and dismiss
        // steps below follow the invoice dialog's order for the same reason.
        mPdfDialog =
            OrderPdfViewerDialogFragment.newPackingListInstance(pageTitle, accountNumber, delieveryNumber)
        mPdfDialog.show(supportFragmentManager, mPdfDialog.tag)
        // Makes the dialog exist right away so findViewById can find its dismiss button.
        supportFragmentManager.executePendingTransactions()

        var dismissButton: View? = null
        mPdfDialog.dialog?.let { dismissButton = it.findViewById<ImageView>(R.id.dismiss_order_history_pdf_viewer) }
        dismissButton?.setOnClickListener {
            // Dismiss the dialog
            mPdfDialog.dialog?.dismiss()
        }
    }

    // Closes this screen when the cart flow returns for a different order
    private val cartLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // A missing extra reads as null, which differs from any order number, so the
                // screen finishes; for example a result carrying "A" closes screen "B" and keeps
                // screen "A".
                if (result.data?.getStringExtra("START_FROM_SAP_ORDER_NUMBER") != mSapOrderNumber) finish()
            }
        }

    /**
     * The disclaimer screen returns here; only RESULT_OK continues the add to cart through
     * openPdf, and any other result leaves pendingProduct waiting without adding it.
     */
    private val disclaimerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Continues with whichever add path isInitialized selected when the disclaimer was
                // opened.
                openPdf()
            }
        }

    /**
     * Shows the proof-of-delivery viewer; null title, URL or tracking value each become an empty
     * string before reaching the factory.
     */
    private fun showPdfDialog(
        title_val: String?,
        pdf_proofDelivery_val: String?,
        pdf_shipDoc_val: String?
    ) {
        // The local name shadows the property, so the next line assigns the same dialog to the
        // property through this.
        val mPdfDialog = OrderPdfViewerDialogFragment.newProofOfDeliveryInstance(title_val ?: "", pdf_proofDelivery_val ?: "", pdf_shipDoc_val ?: "")
        // Keeping it in the property lets the dismiss listener reach it through this.mPdfDialog
        // after this method returns.
        this.mPdfDialog = mPdfDialog
        mPdfDialog.show(supportFragmentManager, mPdfDialog.tag)
        // Runs the queued show at once so the dialog's dismiss button can be found on the next
        // line.
        supportFragmentManager.executePendingTransactions()
        val dismissButton: ImageView? =
            this.mPdfDialog.dialog?.findViewById<ImageView>(R.id.dismiss_order_history_pdf_viewer)
        dismissButton?.setOnClickListener { this.mPdfDialog.dialog?.dismiss() }
    }

    /**
     * Builds an HTML block of the order's reference fields and shows it in the packing list
     * section when at least one field has a value; with no values the section's visibility is left
     * as it was.
     */
    private fun buildOrderReferenceText(order: DetailedOrderStatusData?) {
        order ?: return

        var referenceText = ""

        // Each non-blank value is written as "label value", and entries are separated by
        // "<br><br>", for example a PO number "123" and a job "J7" give the PO label and "123", a
        // blank line, then the job label and "J7".
        fun append(label: String?, value: String?) {
            // Null, empty and whitespace-only values leave no entry and no separator.
            if (value.isNullOrBlank()) return
            if (referenceText.isNotEmpty()) {
                referenceText += "<br><br>"
            }
            referenceText += "$label $value"
        }

        // The calls run in a fixed order, which is the order the entries appear in.
        append(resources.getString(R.string.po_number_label), order.poNumber)

        append(resources.getString(R.string.po_release_number_label), order.poReleaseNumber)

        append(resources.getString(R.string.project_job_label), order.jobNumber)

        append(resources.getString(R.string.requisition_name_label), order.requisitionName)

        append(resources.getString(R.string.department_label), order.departmentNumber)

        append(resources.getString(R.string.attention_label), order.attention)

        append(
            resources.getString(R.string.delivery_instructions_label),
            order.attentionDeliveryInstructions
        )

        append(resources.getString(R.string.phone_ext_label), order.phoneExt)

        // An empty result means every field was blank, so nothing is shown.
        if (referenceText.isNotEmpty()) {
            // The text is parsed as HTML so that the "<br>" separators become line breaks.
            viewsBinding.packingListView.root.visibility = View.VISIBLE
            viewsBinding.packingListView.packingListText.text =
                HtmlTextFormatter.fromHtml(referenceText)
        }
    }

    /**
     * Adds one product row to parentView and returns its holder, or returns null without adding a
     * row when the product code is blank or the quantity is null; callers use the holder to set
     * the row background.
     */
    private fun addOrderedProductView(
        parentView: LinearLayout,
        orderedProductData: OrderedProductData
    ): QuantityViewHolder? {
        val productCode = orderedProductData.productData?.code
        val quantity = orderedProductData.quantity
        if (productCode.isNullOrBlank() || quantity == null) {
            return null
        }

        val holder = createOrderedProductHolder(
            parentView,
            orderedProductData,
            object : OrderedProductListener {
                override fun onPrimaryAction() {
                    // Offline the product link shows the offline snackbar and records an offline
                    // toast; online the SKU goes to the view model, and observeViewModel's
                    // collectors open a product or alternates page for SKUs its flows emit.
                    if (isOffline) {
                        showOfflineSnackbarDefault()
                        analyticsTracker.trackOfflineToast("Order History Details", "Product Link")
                    }else{
                        viewModel.testIfSkuValidItem(productCode)
                    }
                }

                // Records the reorder action and then opens the reorder sheet with the ordered
                // quantity as the default.
                override fun onSecondaryAction() {
                    analyticsTracker.trackSimpleAction("Order History - Reorder")
                    // The ordered quantity, for example 4, becomes the text "4" that the sheet
                    // puts in its quantity field.
                    loadPriceAndShow(orderedProductData, quantity.toString())
                }

                // Same reorder flow as the secondary action, without the analytics call.
                override fun onTertiaryAction() {
                    loadPriceAndShow(orderedProductData, quantity.toString())
                }

            }
        )


        // Add to parent layout
        parentView.addView(holder.binding.root)

        // The holder is returned after its root has already been added to parentView.
        return holder
    }

    /**
     * Shows the tracking dialog; null title, order number or tracking number each become an empty
     * string before reaching the factory.
     */
    private fun showTrackingDialog(
        title_val: String?,
        orderNumber_val: String?,
        tackingNumber: String?
    ) {
        // The local name shadows the property; the next line stores the dialog in the property for
        // the dismiss listener.
        val mTrackingDialog =
            TrackShipmentDialog.newInstance(title_val ?: "", orderNumber_val ?: "", tackingNumber ?: "")
        this.mTrackingDialog = mTrackingDialog
        mTrackingDialog.show(supportFragmentManager, mTrackingDialog.tag)
        // Runs the queued show at once so the dismiss button exists for the lookup below.
        supportFragmentManager.executePendingTransactions()
        val dismissButton: ImageView? =
            this.mTrackingDialog.dialog?.findViewById<ImageView>(R.id.dismiss_order_history_tracking)
        dismissButton?.setOnClickListener { this.mTrackingDialog.dialog?.dismiss() }
    }

    /**
     * Adds a product from the reorder sheet by one of three paths: a product with a disclaimer URL
     * opens the disclaimer first, an offline session with the offline cart enabled stores an
     * offline cart item, and anything else is added online with the "ODOH" method.
     */
    private fun addProductToCart(product: Product?, qty: String) {
        if (!product?.disclaimerURL.isNullOrEmpty()) {
            // State kept for openPdf, which finishes the add after the disclaimer: the product,
            // its quantity text and isInitialized set to true to select the "ODOH" add path.
            pendingProduct = product
            this.deliveryNumber = qty
            isInitialized = true
            hasLoaded = false
            // The result of the disclaimer screen arrives in disclaimerLauncher.
            AddToCart.openDisclaimer(this, product, disclaimerLauncher)
        }else if (isOffline && UserSingleton.getInstance().isOfflineCartEnabled) {
            // qty.toInt() throws NumberFormatException for non-numeric text.
            val offlineCartItem = OfflineCartItem(
                product?.code, product?.brand?.name, product?.name, qty.toInt(), product?.priceView, product?.pictureUrl
            )
            // The offline item carries the product's current priceView, which may be the last paid
            // price set by loadPriceAndShow.
            AddToCart.addOfflineCartItem(this, offlineCartItem)
        }else
        AddToCart.addToCartWithMethod(
            this, product, qty, "ODOH",
            ProductPlacement.NONE
        )
    }

    /**
     * Adds a product with cartCallback and cartLauncher, or opens the disclaimer first when the
     * product has one; in both cases the reorder sheet is dismissed at the end.
     */
    private fun reorderProduct(product: Product?, qty: String) {
        if (!product?.disclaimerURL.isNullOrEmpty()) {
            // isInitialized false makes openPdf take the addToCart path with cartLauncher after
            // the disclaimer is accepted.
            pendingProduct = product
            this.deliveryNumber = qty
            isInitialized = false
            hasLoaded = true
            AddToCart.openDisclaimer(this, product, disclaimerLauncher)
        } else {
            AddToCart.addToCart(
                this,
                product,
                qty,
                ProductPlacement.NONE,
                cartCallback,
                cartLauncher
            )
        }

        // Runs on both paths, including while the disclaimer screen is being opened.
        bottomSheetDialog?.dismiss()
    }



    /**
     * Returns the list that collects delivery-group views sharing the same invoice and delivery
     * numbers, creating and storing it the first time a key is seen. Groups with neither a
     * delivery number nor a customer invoice number share the "NO_INVOICE_PACKING_GROUPING"
     * bucket.
     */
    private fun getDeliveryGroupList(deliveryGroup: OsdrOrderStatusDeliveryGroupsData, invoicePackingListDeliveryGroupMap: LinkedHashMap<String, MutableList<View>>): MutableList<View>? {
        val customerInvoiceNumber =  deliveryGroup.orderStatus?.customerInvoiceNumber
        val deliveryNumber = deliveryGroup.orderStatus?.deliveryNumber

        val sapInvoiceNumber = deliveryGroup.orderStatus?.sapInvoiceNumber
        // Either number is enough to get a keyed bucket; the SAP invoice number alone is not.
        if (!deliveryNumber.isNullOrEmpty() || !customerInvoiceNumber.isNullOrEmpty()) {
            // String templates write null parts as the text "null"; with all parts present,
            // customer "C1", delivery "D9" and SAP "S4" give the key "C1_D9_S4".
            val key = "${customerInvoiceNumber}_${deliveryNumber}_${sapInvoiceNumber}"
            // A second group with the same three numbers gets the same list back, so their views
            // end up together in one container in addInvoiceGroups.
            return if (invoicePackingListDeliveryGroupMap.containsKey(key)) {
                invoicePackingListDeliveryGroupMap[key]
            } else {
                val deliveryGroupList = mutableListOf<View>()
                invoicePackingListDeliveryGroupMap[key] = deliveryGroupList
                deliveryGroupList
            }
        } else {
            // All groups without either number share this one bucket, and addInvoiceGroups adds
            // its views individually.
            return if (invoicePackingListDeliveryGroupMap.containsKey("NO_INVOICE_PACKING_GROUPING")) {
                invoicePackingListDeliveryGroupMap["NO_INVOICE_PACKING_GROUPING"]
            } else {
                val deliveryGroupList = mutableListOf<View>()
                invoicePackingListDeliveryGroupMap["NO_INVOICE_PACKING_GROUPING"] = deliveryGroupList
                deliveryGroupList
            }
        }
    }


    /**
     * Fills every section of the order screen from one details object: address or pickup branch,
     * order numbers and dates, payment, totals and products. It is called for each details
     * emission and again by ReturnOrdersObserver, and it only changes the views it touches, so
     * sections left out by one call keep their earlier state.
     */
    private fun showOrderStatus(detailedOrderStatusData: DetailedOrderStatusData?) {
        if (detailedOrderStatusData == null) return

        with(detailedOrderStatusData) {
            // A null pickup flag matches neither branch below, so both the shipping address and
            // the pickup location sections keep their current state.
            val pickup = detailedOrderStatusData.pickup
            val detailedResult = detailedOrderStatusData.detailedResult

            when {
                // Delivery orders show the shipping address section.
                pickup == false -> {
                    viewsBinding.shippingAddressView.root.visibility = View.VISIBLE

                    // The shipping address action is shown only while offline.
                    if (isOffline) {
                        viewsBinding.shippingAddressView.shippingAddressAction.visibility = View.VISIBLE
                    } else viewsBinding.shippingAddressView.shippingAddressAction.visibility = View.GONE

                    // The freight forwarder's address is shown only when all of its parts are present
                    val shipToAddress: AddressData? = if (detailedResult?.frgtFwdName.isNullOrBlank() || detailedResult?.frgtFwdAddress.isNullOrBlank() ||
                        detailedResult?.frgtFwdCity.isNullOrBlank() || detailedResult?.frgtFwdRegion.isNullOrBlank() ||
                        detailedResult?.frgtFwdCountry.isNullOrBlank() || detailedResult?.frgtFwdPostalCode.isNullOrBlank()
                    ) {
                        // The order's own ship-to address is used unless all six freight forwarder
                        // parts are present; for example a blank forwarder country is enough to
                        // fall back to it.
                        detailedOrderStatusData.shipToAddress
                    } else
                        AddressData(
                            detailedResult?.frgtFwdAddress,
                            detailedResult?.frgtFwdAddress2,
                            "${detailedResult?.frgtFwdName} - Freight Forwarder",
                            detailedResult?.frgtFwdName2,
                            detailedResult?.frgtFwdCity,
                            detailedResult?.frgtFwdCountry,
                            postalcode = detailedResult?.frgtFwdPostalCode,
                            state = detailedResult?.frgtFwdRegion
                        )

                    // The phone shown under the address comes from the detailed result, whichever
                    // address was chosen.
                    CartFieldRows.setAddressText(
                        viewsBinding.shippingAddressView.osdrOrderDetailShippingAddress,
                        shipToAddress,
                        detailedResult?.phone
                    )
                }
                // Pickup orders show the pickup location section.
                pickup == true -> {
                    viewsBinding.osdrOrderDetailPickupLocationView.root.visibility = View.VISIBLE
                    // Offline the pickup details are replaced by the offline notice; online it is
                    // the reverse.
                    if (isOffline) {
                        viewsBinding.osdrOrderDetailPickupLocationView.osdrOfflineNotice.visibility = View.VISIBLE
                        viewsBinding.osdrOrderDetailPickupLocationView.pickupLocationInfo.visibility = View.GONE
                    } else {
                        viewsBinding.osdrOrderDetailPickupLocationView.osdrOfflineNotice.visibility = View.GONE
                        viewsBinding.osdrOrderDetailPickupLocationView.pickupLocationInfo.visibility = View.VISIBLE
                    }

                    // Inside apply the branch is the receiver, so the lambdas below pass it as
                    // this@apply.
                    detailedOrderStatusData.branch?.apply {
                        // A branch without a code leaves every pickup row unfilled.
                        if (!branchCode.isNullOrEmpty()) {
                            // For example city "Reno" and code "12" give "Reno Branch #12"; a
                            // default branch then gets the default_word text appended in
                            // parentheses with no space before it.
                            var pickupBranch = "${branchAddress?.city} Branch #${branchCode}"

                            pickupBranch = if (defaultPickupBranch == true) {
                                "$pickupBranch(${getString(R.string.default_word)})"
                            } else {
                                pickupBranch
                            }

                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupBranch.text = pickupBranch
                            // Tapping the branch name opens branch details online, or shows the
                            // offline snackbar and an offline toast.
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupBranch.setOnClickListener {
                                this@OrderDetailsV2Activity.onBranchInfoClicked(
                                    this@OrderDetailsV2Activity, this@apply, it
                                )
                            }

                            viewsBinding.osdrOrderDetailPickupLocationView.osdrOrderDetailPickupLocation.visibility = View.VISIBLE
                            // Tapping the address behaves exactly like tapping the branch name.
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrOrderDetailPickupLocation.setOnClickListener {
                                    this@OrderDetailsV2Activity.onBranchInfoTapped(
                                        this@OrderDetailsV2Activity, this@apply, it
                                    )
                                }

                            CartFieldRows.bindAddressText(
                                viewsBinding.osdrOrderDetailPickupLocationView.osdrOrderDetailPickupLocation,
                                branchAddress,
                                true
                            )

                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationPhoneLabel.visibility = View.VISIBLE
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationPhone.visibility = View.VISIBLE
                            // The phone label and number are made visible even when telephone is
                            // null.
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationPhone.text = telephone

                            // The curbside notice is shown only when curbsideEnabled is true;
                            // false and null both hide it.
                            searchPageHelper.setViewShown(
                                viewsBinding.osdrOrderDetailPickupLocationView.osdrOrderDetailLocationCurbsidePickupAvailable,
                                curbsideEnabled == true
                            )

                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationHoursLabel.visibility = View.VISIBLE
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationHours.visibility = View.VISIBLE

                            // For example weekday hours "7-5" and timezone "PST" give "M-F 7-5
                            // PST"; Saturday hours "8-12" add a second line "Saturday 8-12 PST".
                            var hours = "M-F $weekdayHours $timezone"
                            if (!saturdayHours.isNullOrEmpty()) {
                                hours += "\nSaturday $saturdayHours $timezone"
                            }
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationHours.text = hours
                        }
                    }
                }
            }

            // Inside with, sapOrderNumber resolves to the details object's field, not the
            // activity's property of the same name, because the with receiver is searched first.
            if (!sapOrderNumber.isNullOrEmpty()) {
                viewsBinding.orderInfoView.sapOrderNumber.visibility = View.VISIBLE
                viewsBinding.orderInfoView.sapOrderNumber.text = getString(
                    R.string.order_number_label,
                    detailedOrderStatusData.sapOrderNumber
                )
            } else {
                viewsBinding.orderInfoView.sapOrderNumber.visibility = View.GONE
            }

            // The confirmation number text is parsed as spanned HTML, as are the ordered-by and
            // ordered-on lines below.
            if (!gcomOrderNumber.isNullOrEmpty()) {
                viewsBinding.orderInfoView.gcomOrderNumber.visibility = View.VISIBLE
                viewsBinding.orderInfoView.gcomOrderNumber.text = HtmlTextFormatter.toSpanned(
                    getString(
                        R.string.order_confirmation_number,
                        detailedOrderStatusData.gcomOrderNumber
                    )
                )
            } else {
                viewsBinding.orderInfoView.gcomOrderNumber.visibility = View.GONE
            }

            if (!orderedBy.isNullOrEmpty()) {
                viewsBinding.orderInfoView.orderedBy.visibility = View.VISIBLE
                viewsBinding.orderInfoView.orderedBy.text = HtmlTextFormatter.toSpanned(
                    getString(
                        R.string.ordered_by,
                        detailedOrderStatusData.orderedBy
                    )
                )
            } else {
                viewsBinding.orderInfoView.orderedBy.visibility = View.GONE
            }

            if (!dateOrdered.isNullOrEmpty()) {
                viewsBinding.orderInfoView.dateOrdered.visibility = View.VISIBLE
                viewsBinding.orderInfoView.dateOrdered.text = HtmlTextFormatter.toSpanned(
                    getString(
                        R.string.ordered_on,
                        detailedOrderStatusData.dateOrdered
                    )
                )
            } else {
                viewsBinding.orderInfoView.dateOrdered.visibility = View.GONE
            }

            // The open-account text applies when OA is true or the payment terms are exactly "OA";
            // this check runs before the cash check, so it wins when both match.
            if (((OA == true) || (paymentTerms == "OA"))) {
                if (isOffline) {
                    viewsBinding.paymentOptionsView.paymentText.text =
                        getString(R.string.only_available_while_online)
                } else {
                    viewsBinding.paymentOptionsView.paymentText.text = getString(R.string.open_account)
                }

                viewsBinding.paymentOptionsView.cardTypeImage.visibility = View.VISIBLE
                viewsBinding.paymentOptionsView.cardTypeImage.setImageDrawable(
                    ContextCompat.getDrawable(this@OrderDetailsV2Activity, R.drawable.ic_cc_melraren)
                )
            } else if ((cash == true) || (paymentTerms == "CA")) {
                if (isOffline) {
                    viewsBinding.paymentOptionsView.paymentText.text =
                        getString(R.string.only_available_while_online)
                } else {
                    viewsBinding.paymentOptionsView.paymentText.text = getString(R.string.pay_upon_pickup)
                }

                viewsBinding.paymentOptionsView.cardTypeImage.visibility = View.VISIBLE
                viewsBinding.paymentOptionsView.cardTypeImage.setImageDrawable(null)
            } else {
                // Without payment data the whole payment section is hidden.
                val paymentData = paymentData
                paymentData?.apply {
                    // For example nickname "Work" and payment name "Visa 1111" give "Work\nVisa
                    // 1111"; either one alone is used by itself, and neither gives an empty
                    // string.
                    var paymentText = if (!nickName.isNullOrBlank() && !paymentName.isNullOrBlank()) {
                        "$nickName\n$paymentName"
                    } else if (!nickName.isNullOrBlank()) {
                        nickName
                    } else if (!paymentName.isNullOrBlank()) {
                        paymentName
                    } else ""

                    // An empty text hides the payment section instead of showing a blank card.
                    if (paymentText.isNotEmpty()) {

                        // Offline the formatted card text is replaced by the online-only message,
                        // but the card image below is still shown.
                        if (isOffline) {
                            viewsBinding.paymentOptionsView.paymentText.text =
                                getString(R.string.only_available_while_online)
                        } else {
                            // The card text and expiry month and year are formatted with the
                            // credit_card_format string resource.
                            paymentText = String.format(
                                getString(R.string.credit_card_format),
                                paymentText,
                                expiryMonth,
                                expiryYear
                            )
                            viewsBinding.paymentOptionsView.paymentText.text = paymentText
                        }

                        viewsBinding.paymentOptionsView.cardTypeImage.visibility = View.VISIBLE
                        // Card types other than the four listed leave the image's previous
                        // drawable in place.
                        cardType?.apply {
                            when (cardType) {
                                "visa" -> {
                                    viewsBinding.paymentOptionsView.cardTypeImage.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this@OrderDetailsV2Activity,
                                            R.drawable.ic_cc_visa
                                        )
                                    )
                                }

                                "discover" -> {
                                    viewsBinding.paymentOptionsView.cardTypeImage.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this@OrderDetailsV2Activity,
                                            R.drawable.ic_cc_discover
                                        )
                                    )
                                }

                                "amex" -> {
                                    viewsBinding.paymentOptionsView.cardTypeImage.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this@OrderDetailsV2Activity,
                                            R.drawable.ic_cc_amex
                                        )
                                    )
                                }

                                "master" -> {
                                    viewsBinding.paymentOptionsView.cardTypeImage.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this@OrderDetailsV2Activity,
                                            R.drawable.ic_cc_master_card
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        viewsBinding.paymentOptionsView.root.visibility = View.GONE
                    }
                } ?: run {
                    viewsBinding.paymentOptionsView.root.visibility = View.GONE
                }
            }

            // Subtotal and total come from the details object, tax and freight from the detailed
            // result.
            viewsBinding.summaryView.subtotalText.text = this.formattedSubtotal
            viewsBinding.summaryView.taxText.text = detailedResult?.formattedTax
            viewsBinding.summaryView.freightText.text = detailedResult?.formattedFreight
            viewsBinding.summaryView.totalText.text = this.formattedTotalCost

            // Without delivery groups the products are listed flat under the "statuses
            // unavailable" notice; with groups they are shown per delivery with their statuses.
            if (osdrDeliveryGroupsList.isEmpty()) {
                val products = orderedProductDatas
                viewsBinding.statusesUnavailableView.root.visibility = View.VISIBLE
                addProductViews(products)
            } else {
                viewsBinding.productsWithStatusesView.visibility = View.VISIBLE
                // this here is the details object, the with receiver, not the activity.
                populateOrderStatuses(this)
            }
        }
    }

    /**
     * The branch name handler: offline it shows the snackbar and records an offline toast, online
     * it opens branch details for the tapped branch.
     */
    private fun onBranchInfoClicked(activity: OrderDetailsV2Activity, branch: BranchLocationData, view: android.view.View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
            activity.getAnalytics().trackOfflineToast("Order History Details", "Branch Details")
        } else {
            activity.openBranchDetails(branch)
        }
    }

    /**
     * The address handler, with exactly the same behaviour as onBranchInfoClicked.
     */
    private fun onBranchInfoTapped(activity: OrderDetailsV2Activity, branch: BranchLocationData, view: android.view.View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
            activity.getAnalytics().trackOfflineToast("Order History Details", "Branch Details")
        } else {
            activity.openBranchDetails(branch)
        }
    }


    // Group Products into vertical sections.  Show Statuses where applicable.
    @Suppress("DEPRECATION")
    private fun populateOrderStatuses(detailedOrderStatusData: DetailedOrderStatusData?) {
        // A null argument leaves the products area untouched.
        if (detailedOrderStatusData == null) {
            return
        }

        // Delivery Groups and Products
        val orderStatusGroups = detailedOrderStatusData.osdrDeliveryGroupsList
        // A null or empty group list leaves the products area as it was.
        if (!orderStatusGroups.isNullOrEmpty()) {
            val orderStatusGroupsData = detailedOrderStatusData.osdrDeliveryGroupsList
            val orderedProductsData = detailedOrderStatusData.orderedProductDatas

            val orderStatuesLayout = viewsBinding.productsWithStatusesView
            // Clearing first keeps a second call, such as the one from ReturnOrdersObserver, from
            // adding duplicate groups.
            orderStatuesLayout.removeAllViews()

            // Insertion order decides the order in which addInvoiceGroups adds the buckets.
            val invoicePackingListDeliveryGroupMap = LinkedHashMap<String, MutableList<View>>()
            // Becomes true when any group has a delivery number; only then is the order reference
            // block skipped.
            var hasTrackPackage = false
            orderStatusGroupsData?.forEach { orderStatusGroup ->
                // check first if we have deliveryCount and grab the values if we have them
                val deliveryCount = orderStatusGroup.orderStatus?.deliveryCount?.toInt()
                // A group whose delivery count is missing is skipped entirely and gets no view.
                val status = orderStatusGroup.orderStatus
                if (deliveryCount != null) {
                    val groupList: MutableList<View>? = getDeliveryGroupList(
                        orderStatusGroup,
                        invoicePackingListDeliveryGroupMap
                    )
                    // A positive count gives a "method index of count" title; zero or less uses
                    // the group's own status text as the title.
                    if (deliveryCount > 0) {
                        // If the order is a return, the doc type will be ZRE
                        if ("ZRE" == detailedOrderStatusData.detailedResult?.docTyp) {
                            // The delivery status title uses the return-order word in place of the
                            // delivery method for return groups.
                            val returnOrder: String = this@OrderDetailsV2Activity.getString(
                                R.string.order_history_delivery_status,
                                this@OrderDetailsV2Activity.getString(R.string.order_history_return_order),
                                orderStatusGroup.orderStatus?.index.toString(),
                                deliveryCount.toString()
                            )

                            // Hide other data
                            viewsBinding.shippingAddressView.root.visibility = View.GONE
                            // A return order hides the address, pickup, order info, payment,
                            // packing list and most summary rows, and shows the return details
                            // block instead.
                            viewsBinding.pickupLocationView.root.visibility = View.GONE
                            viewsBinding.orderInfoView.root.visibility = View.GONE
                            viewsBinding.paymentOptionsView.root.visibility = View.GONE
                            viewsBinding.packingListView.root.visibility = View.GONE
                            viewsBinding.summaryView.subtotalRow.visibility = View.GONE
                            viewsBinding.summaryView.taxRow.visibility = View.GONE
                            viewsBinding.summaryView.shippingRow.visibility = View.GONE
                            viewsBinding.summaryView.discountRow.visibility = View.GONE

                            // Show return order details
                            val returnOrderDetailsView = viewsBinding.returnOrderDetailsView
                            // The return block shows the return number, the item count, the
                            // initiation date and a link to the original order.
                            returnOrderDetailsView.root.visibility = View.VISIBLE
                            returnOrderDetailsView.orderNumber.text = TextHelper.toSpanned(
                                getString(R.string.return_order_number_with_space,
                                detailedOrderStatusData.sapOrderNumber)
                            )
                            val orderDetails = orderStatusGroup.orderStatusDetails
                            if (orderDetails != null) {
                                val items = orderDetails.items
                                if (items != null) {
                                    // The count is the number of items in this group's details;
                                    // with no items the count text is not set.
                                    val itemsSize = items.size
                                    returnOrderDetailsView.productsCount.text = TextHelper.toSpanned(
                                        getString(R.string.return_order_products_count_label,
                                            itemsSize.toString())
                                    )
                                }
                            }
                            returnOrderDetailsView.dateInitiated.text = TextHelper.toSpanned(
                                getString(R.string.return_order_initiated_label,
                                    detailedOrderStatusData.dateOrdered)
                            )
                            // Tapping the original order number opens it on a new order screen
                            // through openOriginalOrder.
                            returnOrderDetailsView.originalOrderNumber.text = detailedOrderStatusData.originalOrderNumber
                            returnOrderDetailsView.originalOrderNumber.setOnClickListener {
                                openOriginalOrder(this@OrderDetailsV2Activity, detailedOrderStatusData, it)
                            }

                            // A return group with a delivery number still counts as a trackable
                            // package.
                            val packag: String? = orderStatusGroup.orderStatus?.deliveryNumber
                            if (!packag.isNullOrBlank()) {
                                hasTrackPackage = true
                            }

                            // Return groups are added straight into the layout instead of a
                            // bucket, so they appear before every bucketed group, which
                            // addInvoiceGroups appends at the end.
                            orderStatuesLayout.addView(
                                buildShipmentGroupView(
                                    orderStatuesLayout,
                                    returnOrder,
                                    orderStatusGroup,
                                    orderedProductsData
                                )
                            )

                        } else {
                            // For example delivery method, index 2 and count 3 are formatted by
                            // order_history_delivery_status into this group's title.
                            val orderStatus: String = this@OrderDetailsV2Activity.getString(
                                R.string.order_history_delivery_status,
                                orderStatusGroup.orderStatus?.deliveryMethod,
                                orderStatusGroup.orderStatus?.index,
                                deliveryCount.toString()
                            )

                            // check if Track Package exists
                            val packag: String? = orderStatusGroup.orderStatus?.deliveryNumber
                            // Any group with a delivery number suppresses the order reference
                            // block.
                            if (!packag.isNullOrBlank()) {
                                hasTrackPackage = true
                            }

                            if (groupList != null) {
                                val view: View = buildShipmentGroupView(
                                    orderStatuesLayout,
                                    orderStatus,
                                    orderStatusGroup,
                                    orderedProductsData
                                )

                                // The view waits in its bucket and reaches the layout only when
                                // addInvoiceGroups runs after the loop.
                                groupList.add(view)
                            }
                        }
                    } else {
                        // Delivery count is zero or less here
                        val orderStatus: String = status?.status ?: ""

                        // check if Track Package exists
                        val packag: String? =
                            orderStatusGroup.orderStatus?.deliveryNumber
                        // Checked here too, so groups with a zero count also suppress the order
                        // reference block.
                        if (!packag.isNullOrBlank()) {
                            hasTrackPackage = true
                        }

                        // The view goes into its bucket, like the positive-count case.
                        if (groupList != null) {
                            val view: View = buildShipmentGroupView(
                                orderStatuesLayout,
                                orderStatus,
                                orderStatusGroup,
                                orderedProductsData
                            )

                            groupList.add(view)
                        }
                    }
                }
            }

            // Runs after every group has been bucketed, so groups sharing invoice numbers end up
            // together.
            addInvoiceGroups(invoicePackingListDeliveryGroupMap, orderStatuesLayout)
            // Without any trackable package, show the order reference
            if (!hasTrackPackage) {
                // With no delivery number in any group, the reference fields take the place of
                // package tracking.
                buildOrderReferenceText(detailedOrderStatusData)
            }
        }
    }

    /**
     * Opens the original order on a new order screen and passes on the order the chain started
     * from: this screen's order when the chain starts here, otherwise the inherited one. For
     * example screen A, opened directly, opens B with start "A"; B then opens C with start "A" and
     * finishes itself.
     */
    private fun openOriginalOrder(activity: OrderDetailsV2Activity, data: DetailedOrderStatusData, view: View) {
        val intent = FeatureRoutingIntent(activity, OrderDetailsV2Activity::class.java)
        intent.putExtra("SAP_ORDER_NUMBER", data.originalOrderNumber)
        intent.putExtra(
            "START_FROM_SAP_ORDER_NUMBER",
            if (activity.startFromSapOrderNumber.isEmpty()) activity.sapOrderNumber else activity.startFromSapOrderNumber
        )
        // The result arrives in onReturnOrderResult, which decides whether this screen stays.
        activity.orderLauncher.launch(intent)
        // Only a screen that was itself opened from another order closes, so the first screen of a
        // chain stays underneath.
        if (activity.startFromSapOrderNumber.isNotEmpty()) {
            activity.finish()
        }
    }


    /**
     * Lists every ordered product in the no-status container, clearing it first so a repeated call
     * does not duplicate rows.
     */
    private fun addProductViews(products: List<OrderedProductData>) {
        val root = viewsBinding.productsWithoutStatusesView.productsContainer.also {
            it.removeAllViews()
        }
        products.forEach {
            // The copy drops per-item details and status, so these rows show no delivery status
            // lines; lines without a product code or quantity are skipped.
            addOrderedProductView(root, it.copy(osOrderedItemDetails = null, status = null))?.apply {
                // A single row gets the borderless background; each row of a longer list gets the
                // bottom border.
                if (products.size == 1) {
                    this.binding.productRow.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(this@OrderDetailsV2Activity, R.drawable.alto_no_border_bg)
                }else{
                    this.binding.productRow.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(this@OrderDetailsV2Activity, R.drawable.alto_border_btm_bg)
                }
            }


        }
    }

    /**
     * Fills a delivery group's product container with rows for the group's items, choosing each
     * row's status and first detail date text from the group's status, and taking prices and
     * quantities from the item. Items are matched to ordered products by itemNumber, and items
     * without a match get no row.
     */
    private fun addOrderedItemViews(
        items: List<OsOrderedItem>,
        productContainerLayout: LinearLayout,
        orderedProducts: List<OrderedProductData>?,
        orderStatusDeliveryAndShipmentGrouping: OsdrOrderStatusDeliveryGroupsData
    ) {

        // Clearing first keeps a rebuild of the same group from duplicating rows.
        productContainerLayout.removeAllViews()
        items.forEach { orderedItem ->
            var details: List<OsOrderedItemDetail>? = null
            var status: String? = null
            // With no ordered products nothing is matched, so the container stays empty.
            if (orderedProducts.isNullOrEmpty().not()) {
                status = orderStatusDeliveryAndShipmentGrouping.orderStatus?.status
                // Only the four listed group statuses keep per-item details; any other status
                // shows rows without status or details.
                when (status) {
                    "Not Yet Shipped" -> {
                        // The item's own status is shown, and the first detail's date is rewritten
                        // in place through the not_yet_shipped string, so the change is written
                        // into the item's detail object itself.
                        status = orderedItem.status
                        details = orderedItem.details
                        if (details != null && details.isNotEmpty()) {
                            details[0].actualDeliveryDate = getString(
                                R.string.not_yet_shipped,
                                details[0].actualDeliveryDate
                            )
                            details = orderedItem.details
                        } else {
                            details = null
                        }
                    }

                    "Returned" -> {
                        // Returned items keep their details but clear the first date and show no
                        // status.
                        details = orderedItem.details
                        if (details != null && details.isNotEmpty()) {
                            details[0].actualDeliveryDate = ""
                            details = orderedItem.details
                        } else {
                            details = null
                        }
                        status = null
                    }

                    "Cancelled" -> {
                        // Cancelled items show their own status, and the first date is wrapped in
                        // the item_cancelled string.
                        status = orderedItem.status
                        details = orderedItem.details
                        if (details != null && details.isNotEmpty()) {
                            details[0].actualDeliveryDate =
                                getString(
                                    R.string.item_cancelled,
                                    details[0].actualDeliveryDate
                                )
                            details = orderedItem.details
                        } else {
                            details = null
                        }
                    }

                    "Not Ready For Pickup" -> {
                        // The pickup time is appended as ", time" only when present; for example a
                        // date and "3 PM" are formatted with ", 3 PM", and a blank time adds
                        // nothing.
                        status = orderedItem.status
                        details = orderedItem.details
                        if (details != null && details.isNotEmpty()) {
                            details[0].actualDeliveryDate =
                                getString(
                                    R.string.not_yet_ready_for_pickup,
                                    details[0].actualDeliveryDate,
                                    if (orderedItem.pickupTime.isNullOrBlank()) "" else ", " + orderedItem.pickupTime
                                )
                            details = orderedItem.details
                        } else {
                            details = null
                        }
                    }

                    else -> status = null
                }


                // The first ordered product with the same itemNumber is used; no match means no
                // row for this item.
                val matching = orderedProducts!!.firstOrNull {
                    orderedItem.itemNumber == it.itemNumber
                }

                // itemOrdered is taken from the group's detail item with the same number, or
                // becomes null when there is none; this writes into the shared ordered product,
                // not into a copy.
                matching?.itemOrdered =
                    orderStatusDeliveryAndShipmentGrouping
                        .orderStatusDetails?.items?.firstOrNull {
                            orderedItem.itemNumber == it.itemNumber
                        }?.itemOrdered


                matching?.let {
                    // The copy gets the item's amounts and quantity; text that is not a whole
                    // number gives null, for example "12.50" becomes null while "12" becomes 12.
                    it.copy(totalAmount = orderedItem.totalAmount?.toIntOrNull(),
                        unitPrice = orderedItem.unitPrice?.toIntOrNull(),
                        osOrderedItemDetails = details,
                        quantity = orderedItem.quantity?.toIntOrNull(),
                        status = status,
                        uom = it.productData?.priceView?.uomLabel).let { productDetail ->
                        addOrderedProductView(productContainerLayout, productDetail)
                            ?.binding?.productRow?.apply {
                                // The background depends on the number of items in the group, not
                                // on how many rows were actually added.
                                if (items.size == 1) {
                                    this.background =
                                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                            this@OrderDetailsV2Activity,
                                            R.drawable.alto_no_border_bg
                                        )
                                } else {
                                    this.background =
                                        androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                            this@OrderDetailsV2Activity,
                                            R.drawable.alto_border_btm_bg
                                        )
                                }
                            }
                    }


                }
        }
    }
    }

    /**
     * Handler for the single product row in the reorder sheet: only adding to cart and quantity
     * changes do anything, and the remaining callbacks do nothing or return null.
     */
    class ReorderCallback(
        private val binding: ReorderBottomSheetBinding,
        private val activity: OrderDetailsV2Activity,
        private val product: Product
    ) : ProductRowHandler {

        override fun focusInput(
            view: View,
            hasFocus: Boolean,
            productRowBinding: ProductRowV2Binding,
            data: ProductData?
        ) {
            // do nothing for now

        }

        override fun alsoViewedClicked(data: ProductData?, relatedIndex: Int) {
            // do nothing for now
        }

        /**
         * Hides the keyboard, sends offline adds to addProductToCart, and online adds through the
         * view model's suspending addToCart, confirming and closing the sheet only when it reports
         * success.
         */
        override fun onAddToCart(
            quantity: Int,
            productData: ProductData?,
            productRowHolder: ProductRowHolder?
        ) {
            // Hides the keyboard from the sheet's root view before anything else runs.
            binding.root.hideKeyboardFrom(context = this.activity)
            // Offline the item goes to the offline cart, which addProductToCart fills.
            if (activity.isOffline) return activity.addProductToCart(product, quantity.toString())

            //update setAddToCartReference
            productData?.let {
                // The quantity is recorded on the product data before the add call.
                QuantityViewHolder.setAddToCartReference(quantity, it)
            }

            // The add runs in the activity's lifecycleScope, so it is cancelled if the activity is
            // destroyed before it finishes.
            activity.lifecycleScope.launch {

                // Only the sheet's own product is sent, in a list of one.
                val res = activity.viewModel.addToCart(activity, quantity, listOf(product))
                // Only a data value of true counts as success; false or null leaves the sheet open
                // with no message.
                if (res.data == true) {
                    // The plural resource picks its wording by quantity, for example 1 item versus
                    // 3 items.
                    activity.showSnackbarWithCheckIcon(
                        message = activity.resources.getQuantityString(
                            R.plurals.items_have_been_added_to_your_cart, quantity, quantity
                        )
                    )
                    // The add is tracked with the ORDERS placement and empty values for the two
                    // middle text arguments.
                    activity.analytics.trackAddToCart(
                        product,
                        quantity.toString(),
                        "",
                        "",
                        ProductPlacement.ORDERS
                    )
                    // Closes the sheet only after the confirmation and tracking have run.
                    dismissReorderSheet()

                }
            }
        }

        /**
         * Every quantity change asks the view model to revalidate the cart.
         */
        override fun quantityChanged(
            textView: EditText?,
            quantity: Int,
            productData: ProductData?,
            productRowHolder: ProductRowHolder?
        ) {
            activity.viewModel.reValidateCart(activity)
        }

        /**
         * Reorder rows show no auto-replenish text.
         */
        override fun getAutoReplenishText(product: ProductData?): String? {
            return null
        }

        /**
         * Returns null, so the row gets no detail URL from this handler.
         */
        override fun getDetailUrl(data: ProductData): Any? {
            return null
        }

        /**
         * Dismisses whichever sheet the activity currently holds, which is the one
         * showReorderSheet created last.
         */
        private fun dismissReorderSheet() {
            activity.bottomSheetDialog?.dismiss()
        }

    }

    /**
     * Adds the returned groups to the order's own delivery groups, then shows the order as an
     * order without returns is shown. A later list replaces the returned groups of an earlier one.
     */
    class ReturnOrdersObserver(
        private val orderDetails: DetailedOrderStatusData,
        private val activity: OrderDetailsV2Activity
    ) : Observer<List<OsdrOrderStatusDeliveryGroupsData>> {
        /**
         * Captured once when the observer is built, so each emission is added to the order's
         * original groups instead of to the previous result; for example 2 own groups with a first
         * list of 1 give 3, and a later list of 2 gives 4, not 5.
         */
        private val deliveryGroups = orderDetails.osdrDeliveryGroupsList
        override fun onChanged(value: List<OsdrOrderStatusDeliveryGroupsData>) {
            // Assigning replaces the list on the shared details object, so populateOrderStatuses
            // sees the own and returned groups together.
            orderDetails.osdrDeliveryGroupsList = deliveryGroups + value
            // Draws the order the same way an order without returns is drawn.
            activity.showOrderStatus(orderDetails)
            // Shows the details container, which stays hidden for orders with returns until the
            // first returned list arrives.
            SearchPageHelper.showView(activity.viewsBinding.osdrOrderDetailView)
        }
    }

    /**
     * A product that the lookup found opens its detail page.
     */
    class OrderStatusCollector(
        private val activity: OrderDetailsV2Activity
    ) : kotlinx.coroutines.flow.FlowCollector<String> {
        /**
         * Runs for each SKU the flow emits, one after another in the collecting coroutine.
         */
        override suspend fun emit(value: String) {
            activity.openIdp(value)
        }
    }

    /**
     * A custom-catalog product opens its alternates.
     */
    class CustomerCollector(
        private val activity: OrderDetailsV2Activity
    ) : kotlinx.coroutines.flow.FlowCollector<String> {
        /**
         * Runs for each SKU the custom-SKU flow emits.
         */
        override suspend fun emit(value: String) {
            activity.openAlternateProducts(value)
        }
    }

    /**
     * All three callbacks are empty, so attaching this watcher does not change the quantity
     * field's behaviour.
     */
    class QuantityWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Creates a new bottom sheet each call, binds the product with ReorderCallback as its handler,
     * and fills the quantity field with defaultQuantity before showing it; the new dialog replaces
     * the reference held in bottomSheetDialog.
     */
    private fun showReorderSheet(product: Product, defaultQuantity: String) {
        bottomSheetDialog = BottomSheetDialog(this)

        val reorderSheetBinding = ReorderBottomSheetBinding.inflate(LayoutInflater.from(this), null, false)

        // The sheet's close button dismisses the dialog held in the field at click time.
        reorderSheetBinding.dismissButton.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }

        // The callback holds the sheet's binding, the activity and the product, so adding to cart
        // can act on all three.
        val handler = ReorderCallback(reorderSheetBinding, this@OrderDetailsV2Activity, product)

        val productRowViewHolder = QuantityViewHolder(
            reorderSheetBinding.reoderProductView, null, null
        )
        // Binding the row wires its quantity and add-to-cart controls to handler.
        AdapterBindingHelper.bindProduct(
            activity = this,
            viewHolder = productRowViewHolder,
            productData = product,
            handler = handler
        )
        productRowViewHolder.apply {
            // Focusing the quantity field selects its whole text, so typing replaces the default.
            binding.quantityEditText.setSelectAllOnFocus(true)
            // On Done the field loses focus and a blank entry is restored to defaultQuantity;
            // returning false lets the system handle the action as well.
            binding.quantityEditText.setOnEditorActionListener { view, i, keyEvent ->
                if (i == EditorInfo.IME_ACTION_DONE) {
                    binding.quantityEditText.clearFocus()
                    if (binding.quantityEditText.text.toString()
                            .isBlank()
                    ) binding.quantityEditText.setText(
                        defaultQuantity
                    )
                }
                return@setOnEditorActionListener false
            }
            binding.quantityEditText.addTextChangedListener(
                QuantityWatcher()
            )
            // The default quantity is set after the listeners are attached, so the watcher also
            // sees this first value.
            binding.quantityEditText.setText(defaultQuantity)
        }

        // The content is set before show so the sheet opens with the product already bound.
        bottomSheetDialog?.setContentView(reorderSheetBinding.root)
        bottomSheetDialog?.show()
    }

    /**
     * Returns the account to price with, which is null unless the session has a first name and
     * belongs to a custom-catalog user; null is passed to fetchPrices unchanged.
     */
    private fun resolveAccountNumber(): String? {
        var accountNumber: String? = null
        if (getImageHelper().hasFirstName() && getImageHelper().isCustomCatalogUser) {
            if (getImageHelper().isCustomCatalogScenario) {
                // In the custom-catalog scenario the stored tab value picks the account: exactly
                // "tab1" gives the first label option, any other value or null gives the second.
                val currentTabId = SessionUtils.getStoredValue(this, "tab1")
                accountNumber =
                    if ("tab1" == currentTabId) getImageHelper().getLabel1Option()
                    else getImageHelper().getSearchOptionLabel2()
            } else if (getImageHelper().getLabel1Option()?.isNotBlank() == true) {
                // Outside that scenario a non-blank first label option is used, otherwise the
                // second label.
                accountNumber = getImageHelper().getLabel1Option()
            } else {
                accountNumber = getImageHelper().getSearchOptionLabel2()
            }
        }
        return accountNumber
    }


    /**
     * Builds the header for a bucket of delivery groups that share invoice and delivery numbers,
     * showing the packing-list link when a delivery number exists and the invoice link when both
     * invoice numbers exist; addInvoiceGroups puts the group views inside it.
     */
    private fun createShipmentGroupView(
        deliveryNumber: String?,
        customerInvoiceNumber: String?,
        sapInvoiceNumber: String?
    ): OsdrOrderDetailsInvoicePackingListGroupingBinding {
        val orderDetailsInvoicePackingListBinding =
            OsdrOrderDetailsInvoicePackingListGroupingBinding.inflate(
                LayoutInflater.from(this),
                null,
                false,
            )

        // Null becomes an empty string, which hides the packing list link.
        val deliveryNo = deliveryNumber ?: ""
        if (deliveryNo.isNotEmpty()) {
            SearchPageUtils.showView(orderDetailsInvoicePackingListBinding.osdrShipmentsGroupPackingList)
            orderDetailsInvoicePackingListBinding.osdrShipmentsGroupPackingList.setOnClickListener {
                // Offline both header links show the offline dialog and record an action, while
                // the per-group links show a snackbar.
                if (isOffline) {
                    showOfflineDialog()
                    analytics.trackAction("Order History Details", "Packing List")
                } else {
                    showPdfDialogForDelivery(
                        getString(R.string.order_history_packing_list),
                        mAccountNumber,
                        deliveryNo
                    )
                }
            }
        }

        // The invoice link needs both the customer and the SAP invoice number; either one missing
        // hides it.
        val customerInvoiceNo = customerInvoiceNumber ?: ""
        val sapInvoiceNo = sapInvoiceNumber ?: ""
        if (customerInvoiceNo.isNotEmpty() && sapInvoiceNo.isNotEmpty()) {
            orderDetailsInvoicePackingListBinding.osdrShipmentsGroupInvoice.text = getString(
                R.string.order_history_invoice,
                customerInvoiceNumber
            )
            SearchPageUtils.showView(orderDetailsInvoicePackingListBinding.osdrShipmentsGroupInvoice)
            orderDetailsInvoicePackingListBinding.osdrShipmentsGroupInvoice.setOnClickListener {
                if (isOffline) {
                    showOfflineDialog()
                    analytics.trackAction("Order History Details", "Packing List")
                } else {
                    showPdfDialogWithInvoices(
                        getString(R.string.order_history_invoice, customerInvoiceNumber),
                        mAccountNumber,
                        customerInvoiceNo,
                        sapInvoiceNo
                    )
                }
            }
        }


        // The binding is returned so the caller can fill invoicePackingGroup and add its root.
        return orderDetailsInvoicePackingListBinding

    }


    interface OrderActionListener {
        fun onConfirm()

        fun onCancel()

        fun onDismiss()
    }

    /**
     * Builds one delivery group's view: the title, tracking, packing list, invoice and
     * proof-of-delivery links, a two, three or four step tracker chosen by the number of status
     * steps, the product rows and the ready-for-pickup button. Any other step count, including
     * none, leaves the tracker unfilled.
     */
    private fun buildShipmentGroupView(
        parentView: ViewGroup,
        statusTitle: String,
        orderStatusGroup: OsdrOrderStatusDeliveryGroupsData,
        orderedProductDataList: List<OrderedProductData>?
    ): LinearLayout {
        // Inflated without a parent; populateOrderStatuses either adds the root directly or puts
        // it in a bucket.
        val binding = OrderDetailsDeliveryBinding.inflate(getInflater())

        // Track Shipment button: shown when deliveryActivity and trackShipment (not empty or null) are populated
        if (!orderStatusGroup.orderStatus?.deliveryActivity?.trackShipment.isNullOrBlank()) {
            // The tracking dialog is titled with this group's status title.
            binding.trackShipmentButton.setOnClickListener {
                onTrackShipmentClicked(this, orderStatusGroup, statusTitle, it)
            }
            // The tracking layout becomes visible only when a tracking value exists.
            binding.trackShipmentLayout.visibility = View.VISIBLE
        }

        // packing list button conditions:
        // 1. orderStatus deliveryNumber is not null or empty
        // 2. status title does not contain the Return Order string
        if (!orderStatusGroup.orderStatus?.deliveryNumber.isNullOrBlank() &&
            !statusTitle.contains(getString(R.string.order_history_return_order))
        ) {
            // Return-order titles contain the return-order word, and for them the packing list
            // link stays hidden even with a delivery number.
            binding.osdrPackingList.visibility = View.VISIBLE
            binding.osdrPackingList.setOnClickListener {
                onPackingListClicked(this, orderStatusGroup, it)
            }
        }

        // Invoice button: shown when both customerInvoiceNumber and sapInvoiceNumber are present
        if (!orderStatusGroup.orderStatus?.customerInvoiceNumber.isNullOrBlank() &&
            !orderStatusGroup.orderStatus?.sapInvoiceNumber.isNullOrBlank()
        ) {
            // The invoice link shows the customer invoice number and sends both numbers to the PDF
            // viewer.
            binding.osdrInvoice.text = getString(
                R.string.order_history_invoice,
                orderStatusGroup.orderStatus?.customerInvoiceNumber ?: ""
            )
            binding.osdrInvoice.visibility = View.VISIBLE
            val customerInvoiceNumber =
                orderStatusGroup.orderStatus?.customerInvoiceNumber ?: ""
            val sapInvoiceNumber =
                orderStatusGroup.orderStatus?.sapInvoiceNumber ?: ""
            binding.osdrInvoice.setOnClickListener {
                onInvoiceClicked(
                    this, orderStatusGroup,
                    customerInvoiceNumber, sapInvoiceNumber,
                    view = it
                )
            }
        }

        // Proof of Delivery
        orderStatusGroup.orderStatus?.proofOfDeliveryUrl?.let { proofOfDeliveryUrl ->
            if (proofOfDeliveryUrl.isNotEmpty()) {
                // The proof-of-delivery link appears only for a non-empty URL, and passes the
                // tracking value or an empty string with it.
                ActivityLauncher.showView(binding.osdrTrackShipmentProofOfDelivery)
                val orderedItem =
                    orderStatusGroup.orderStatus?.deliveryActivity?.trackShipment ?: ""
                binding.osdrTrackShipmentProofOfDelivery.setOnClickListener {
                    onProofOfDeliveryClicked(this, proofOfDeliveryUrl, orderedItem, view = it)
                }
            }
        }

        // returned order label
        if (statusTitle == "Returned") {
            // An exact "Returned" title, which comes from a group status when the delivery count
            // is zero or less, turns the group into a link to its return order.
            binding.osdrReturnOrder.text = getString(
                R.string.return_order_number,
                orderStatusGroup.orderStatus?.returnOrderNumber
            )
            binding.osdrReturnOrder.setOnClickListener {
                startOrderStatusActivity(this, orderStatusGroup, view = it)
            }
            // The invoice, packing list and proof-of-delivery links are hidden even if they were
            // shown above.
            with(ActivityLauncher) {
                hideView(binding.osdrInvoice)
                hideView(binding.osdrPackingList)
                hideView(binding.osdrTrackShipmentProofOfDelivery)
                showView(binding.osdrReturnOrder)
                // Read before addOrderedItemViews below runs, which clears the first detail date
                // of items in "Returned" groups, so on the first build this still holds the
                // original date.
                val actualDeliveryDate =
                    orderStatusGroup.orderStatusDetails?.items?.firstOrNull()?.details?.firstOrNull()?.actualDeliveryDate
                        ?: ""
                binding.osdrReturnOrderDate.text =
                    HtmlTextFormatter.toSpanned(getString(R.string.item_returned, actualDeliveryDate))
                showView(binding.osdrReturnOrderDate)
            }
        }

        // status bar padding for ready for pickup at branch second
        val horizontalPadding = resources.getDimension(R.dimen.bodyItemPaddingSm).toInt()

        // The number of entries decides the layout: 4, 3 and 2 each have their own stepper
        // binding, and each entry fills the step at its index.
        val deliveryStatusDetail =
            orderStatusGroup.orderStatus?.deliveryActivity?.deliveryStatusDetail
        // one stepper layout per number of order statuses; red and orange steps hide their detail message
        when (deliveryStatusDetail?.size) {
            // Four-step tracker, with indexes 0 to 3 filling the first, second, third and last
            // steps.
            4 -> {
                binding.trackingProgressSteps.removeAllViews()
                val steppingView =
                    OsdrFourStatuesStepperBinding.inflate(getInflater())

                deliveryStatusDetail.forEachIndexed { index, data ->
                    var showMessage = true
                    when (index) {
                        0 -> {
                            // Green shows a checkmark, red an error icon and orange a warning
                            // icon, and red or orange hide the step's detail message; any other
                            // color, including null, shows the neutral dot.
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_checkmark
                                            )
                                        )
                                }

                                COLOR_RED -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_error
                                            )
                                        )
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_warning
                                            )
                                        )
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.ic_baseline_alto_brightness_1_24
                                            )
                                        )
                                }
                            }
                            // A delivery date is preferred; an activity date is shown only when
                            // the delivery date is blank, and neither leaves the date hidden.
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.dateOne.visibility = View.VISIBLE
                                steppingView.dateOne.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.dateOne.visibility = View.VISIBLE
                                steppingView.dateOne.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.textOne.visibility = View.VISIBLE
                                steppingView.textOne.text = data.status
                            }
                            // The message appears only for steps not colored red or orange.
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.messageOne.visibility = View.VISIBLE
                                steppingView.messageOne.text = data.activityDetailMessage
                            }
                        }

                        1 -> {
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusTwo
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_checkmark
                                            )
                                        )
                                    // From the second step on, the line leading into a green step
                                    // is green; red and orange steps get an alto line.
                                    steppingView.lineTwo
                                        .background = ContextCompat.getDrawable(this, R.color.green)
                                }

                                COLOR_RED -> {
                                    steppingView.statusTwo
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_error
                                            )
                                        )
                                    steppingView.lineTwo
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusTwo
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_warning
                                            )
                                        )
                                    steppingView.lineTwo
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusTwo
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.ic_baseline_alto_brightness_1_24
                                            )
                                        )
                                }
                            }
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.dateTwo.visibility = View.VISIBLE
                                steppingView.dateTwo.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.dateTwo.visibility = View.VISIBLE
                                steppingView.dateTwo.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.textTwo.visibility = View.VISIBLE
                                steppingView.textTwo.text = data.status
                            }
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.orderHistoryTrackingStatusMessageTwo.visibility = View.VISIBLE
                                steppingView.orderHistoryTrackingStatusMessageTwo.text = data.activityDetailMessage
                            }
                        }

                        2 -> {
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusThree
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_checkmark
                                            )
                                        )
                                    steppingView.lineThree
                                        .background = ContextCompat.getDrawable(this, R.color.green)
                                }

                                COLOR_RED -> {
                                    steppingView.statusThree
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_error
                                            )
                                        )
                                    steppingView.lineThree
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusThree
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_warning
                                            )
                                        )
                                    steppingView.lineThree
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusThree
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.ic_baseline_alto_brightness_1_24
                                            )
                                        )
                                    // A neutral third step indents the second step's dates by
                                    // horizontalPadding, from the bodyItemPaddingSm dimension.
                                    steppingView.dateTwoLayout
                                        .setPadding(horizontalPadding, 0, 0, 0)
                                }
                            }
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.dateThree.visibility = View.VISIBLE
                                steppingView.dateThree.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.dateThree.visibility = View.VISIBLE
                                steppingView.dateThree.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.textThree.visibility = View.VISIBLE
                                steppingView.textThree.text = data.status
                            }
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.orderHistoryTrackingStatusMessageThree.visibility = View.VISIBLE
                                steppingView.orderHistoryTrackingStatusMessageThree.text = data.activityDetailMessage
                            }
                        }

                        3 -> {
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusLast
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_checkmark
                                            )
                                        )
                                    steppingView.lineLast
                                        .background = ContextCompat.getDrawable(this, R.color.green)
                                }

                                COLOR_RED -> {
                                    steppingView.statusLast
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_error
                                            )
                                        )
                                    steppingView.lineLast
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusLast
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_warning
                                            )
                                        )
                                    steppingView.lineLast
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusLast
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.ic_baseline_alto_brightness_1_24
                                            )
                                        )
                                    // A neutral last step indents both the second and the third
                                    // step's dates.
                                    steppingView.dateTwoLayout
                                        .setPadding(horizontalPadding, 0, 0, 0)
                                    steppingView.dateThreeLayout
                                        .setPadding(horizontalPadding, 0, 0, 0)
                                }
                            }
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.dateLast.visibility = View.VISIBLE
                                steppingView.dateLast.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.dateLast.visibility = View.VISIBLE
                                steppingView.dateLast.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.textLast.visibility = View.VISIBLE
                                steppingView.textLast.text = data.status
                            }
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.messageLast.visibility = View.VISIBLE
                                steppingView.messageLast.text = data.activityDetailMessage
                            }
                        }
                    }
                }

                // tracking conditions for current pickup branch
                binding.trackingProgressSteps.addView(steppingView.root)
                // After all steps are filled the stepper and the current status area become
                // visible.
                binding.trackingProgressSteps.visibility = View.VISIBLE
                binding.deliveryCurrentStatusLayout.visibility = View.VISIBLE

                // The current status is the first step whose status equals the group's status,
                // ignoring case; with no such step the current status text stays hidden.
                orderStatusGroup.orderStatus?.let { orderStatus ->
                    deliveryStatusDetail.firstOrNull { it.status.equals(orderStatus.status, true) }
                        ?.let {
                            // An exact "Ready for Pick Up" step shows the status with a link to
                            // the pickup branch, but only when readyForPickup is set and a branch
                            // is known.
                            if (it.status == "Ready for Pick Up" && readyForPickup && branchLocation != null) {
                                binding.currentPickupBranchLocation.visibility = View.VISIBLE
                                // For example city "Reno" and code "12" show "Ready for Pick Up at
                                // " followed by "Reno Branch #12".
                                binding.pickupCurrentStatus.text = "${it.status} at "
                                binding.currentPickupBranch.text =
                                    "${branchLocation?.branchAddress?.city} Branch #${branchLocation?.branchCode}"
                                binding.currentPickupBranch.setOnClickListener { view ->
                                    onBranchButtonClick(this, view)
                                }
                            } else {
                                // Otherwise the status is shown alone, or as "status - message"
                                // when a message exists.
                                binding.deliveryCurrentStatus.visibility = View.VISIBLE
                                if (!it.activityDetailMessage.isNullOrBlank()) {
                                    binding.deliveryCurrentStatus.text =
                                        "${it.status} - ${it.activityDetailMessage}"
                                } else {
                                    binding.deliveryCurrentStatus.text = it.status
                                }
                            }
                        }
                }
            }

            // Three-step tracker, with indexes 0 to 2 filling the first, second and last steps of
            // its own layout.
            3 -> {
                binding.trackingProgressSteps.removeAllViews()
                val steppingView =
                    OrderTrackingStatusBinding.inflate(getInflater())

                deliveryStatusDetail.forEachIndexed { index, data ->
                    var showMessage = true
                    when (index) {
                        0 -> {
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_checkmark
                                            )
                                        )
                                }

                                COLOR_RED -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_error
                                            )
                                        )
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_warning
                                            )
                                        )
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.ic_baseline_alto_brightness_1_24
                                            )
                                        )
                                }
                            }
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.statusDateOne.visibility = View.VISIBLE
                                steppingView.statusDateOne.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.statusDateOne.visibility = View.VISIBLE
                                steppingView.statusDateOne.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.textOne.visibility = View.VISIBLE
                                steppingView.textOne.text = data.status
                            }
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.messageOne.visibility = View.VISIBLE
                                steppingView.messageOne.text = data.activityDetailMessage
                            }
                        }

                        1 -> {
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusTwo.setImageDrawable(
                                        ContextCompat.getDrawable(this, R.drawable.icon_checkmark)
                                    )
                                    // In this layout the line coloured for the second step is
                                    // lineOne.
                                    steppingView.lineOne
                                        .background = ContextCompat.getDrawable(this, R.color.green)
                                }

                                COLOR_RED -> {
                                    steppingView.statusTwo
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_error
                                            )
                                        )
                                    steppingView.lineOne
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusTwo
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_warning
                                            )
                                        )
                                    steppingView.lineOne
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusTwo
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.ic_baseline_alto_brightness_1_24
                                            )
                                        )
                                }
                            }
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.statusDateTwo.visibility = View.VISIBLE
                                steppingView.statusDateTwo.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.statusDateTwo.visibility = View.VISIBLE
                                steppingView.statusDateTwo.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.textTwo.visibility = View.VISIBLE
                                steppingView.textTwo.text = data.status
                            }
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.orderHistoryTrackingStatusMessageTwo.visibility = View.VISIBLE
                                steppingView.orderHistoryTrackingStatusMessageTwo.text = data.activityDetailMessage
                            }
                        }

                        2 -> {
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusLast
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_checkmark
                                            )
                                        )
                                    steppingView.lineLast
                                        .background = ContextCompat.getDrawable(this, R.color.green)
                                }

                                COLOR_RED -> {
                                    steppingView.statusLast
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_error
                                            )
                                        )
                                    steppingView.lineLast
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusLast
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_warning
                                            )
                                        )
                                    steppingView.lineLast
                                        .background = ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusLast
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.ic_baseline_alto_brightness_1_24
                                            )
                                        )
                                    // A neutral last step pads lineTwo by horizontalPadding.
                                    steppingView.lineTwo.setPadding(horizontalPadding, 0, 0, 0)
                                }
                            }
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.statusDateLast.visibility = View.VISIBLE
                                steppingView.statusDateLast.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.statusDateLast.visibility = View.VISIBLE
                                steppingView.statusDateLast.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.textLast.visibility = View.VISIBLE
                                steppingView.textLast.text = data.status
                            }
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.messageLast.visibility = View.VISIBLE
                                steppingView.messageLast.text = data.activityDetailMessage
                            }
                        }
                    }
                }

                // current delivery status
                binding.trackingProgressSteps.addView(steppingView.root)
                binding.trackingProgressSteps.visibility = View.VISIBLE
                binding.deliveryCurrentStatusLayout.visibility = View.VISIBLE

                // The three-step tracker has no pickup-branch label, only the plain current
                // status.
                orderStatusGroup.orderStatus?.let { orderStatus ->
                    deliveryStatusDetail.firstOrNull { it.status.equals(orderStatus.status, true) }
                        ?.let {
                            binding.deliveryCurrentStatus.visibility = View.VISIBLE
                            if (!it.activityDetailMessage.isNullOrBlank()) {
                                binding.deliveryCurrentStatus.text =
                                    "${it.status} - ${it.activityDetailMessage}"
                            } else {
                                binding.deliveryCurrentStatus.text = it.status
                            }
                        }
                }
            }

            // Two-step tracker, with index 0 filling the first step and index 1 the last.
            2 -> {
                binding.trackingProgressSteps.removeAllViews()
                val steppingView =
                    OsdrTwoStatuesStepperBinding.inflate(getInflater())
                deliveryStatusDetail.forEachIndexed { index, data ->
                    var showMessage = true
                    when (index) {
                        0 -> {
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_checkmark
                                            )
                                        )
                                }

                                COLOR_RED -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_error
                                            )
                                        )
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.icon_warning
                                            )
                                        )
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusOne
                                        .setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this,
                                                R.drawable.ic_baseline_alto_brightness_1_24
                                            )
                                        )
                                }
                            }
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.statusDateOne.visibility = View.VISIBLE
                                steppingView.statusDateOne.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.statusDateOne.visibility = View.VISIBLE
                                steppingView.statusDateOne.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.statusTextOne.visibility = View.VISIBLE
                                steppingView.statusTextOne.text = data.status
                            }
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.statusMessageLast.visibility = View.VISIBLE
                                steppingView.statusMessageLast.text = data.activityDetailMessage
                            }
                        }

                        1 -> {
                            when (data.semanticColor) {
                                COLOR_GREEN -> {
                                    steppingView.statusLast.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this,
                                            R.drawable.icon_checkmark
                                        )
                                    )
                                    // The connecting line follows the second step's color the same
                                    // way as in the larger trackers.
                                    steppingView.statusLineOne.background =
                                        ContextCompat.getDrawable(this, R.color.green)
                                }

                                COLOR_RED -> {
                                    steppingView.statusLast.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this,
                                            R.drawable.icon_error
                                        )
                                    )
                                    steppingView.statusLineOne.background =
                                        ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                COLOR_ORANGE -> {
                                    steppingView.statusLast.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this,
                                            R.drawable.icon_warning
                                        )
                                    )
                                    steppingView.statusLineOne.background =
                                        ContextCompat.getDrawable(this, R.color.alto)
                                    showMessage = false
                                }

                                else -> {
                                    steppingView.statusLast.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            this,
                                            R.drawable.ic_baseline_alto_brightness_1_24
                                        )
                                    )
                                }
                            }
                            if (!data.deliveryDate.isNullOrBlank()) {
                                steppingView.statusDateLast.visibility = View.VISIBLE
                                steppingView.statusDateLast.text = data.deliveryDate
                            } else if (!data.activityDate.isNullOrBlank()) {
                                steppingView.statusDateLast.visibility = View.VISIBLE
                                steppingView.statusDateLast.text = data.activityDate
                            }
                            if (!data.status.isNullOrBlank()) {
                                steppingView.statusTextLast.visibility = View.VISIBLE
                                steppingView.statusTextLast.text = data.status
                            }
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.statusMessageOne.visibility = View.VISIBLE
                                steppingView.statusMessageOne.text = data.activityDetailMessage
                            }
                        }
                    }
                }

                // current delivery status
                binding.trackingProgressSteps.addView(steppingView.root)
                binding.trackingProgressSteps.visibility = View.VISIBLE
                binding.deliveryCurrentStatusLayout.visibility = View.VISIBLE

                orderStatusGroup.orderStatus?.let { orderStatus ->
                    deliveryStatusDetail.firstOrNull { it.status.equals(orderStatus.status, true) }
                        ?.let {
                            binding.deliveryCurrentStatus.visibility = View.VISIBLE
                            if (!it.activityDetailMessage.isNullOrBlank()) {
                                binding.deliveryCurrentStatus.text =
                                    "${it.status} - ${it.activityDetailMessage}"
                            } else {
                                binding.deliveryCurrentStatus.text = it.status
                            }
                        }
                }
            }
        }

        // The title is set after the tracker, for every step count.
        binding.detailDeliveryStatus.text = statusTitle
        // Rows are added only when the group's details list items.
        orderStatusGroup.orderStatusDetails?.items?.let { items ->
            addOrderedItemViews(
                items,
                binding.osdrOrderDetailShipmentProductsLayout,
                orderedProductDataList, orderStatusGroup
            )
        }

        // A group without a status keeps the ready-for-pickup button hidden.
        if (orderStatusGroup.orderStatus?.status == null) {
            binding.readyForPickupLayout.visibility = View.GONE
        } else {
            // The button shows only for a status that starts with "Ready for Pick" and does not
            // contain "Not", ignoring case; for example "Ready for Pickup" shows it and "Not Ready
            // For Pickup" does not.
            if (orderStatusGroup.orderStatus?.status?.startsWith(
                    prefix = "Ready for Pick",
                    ignoreCase = true
                ) == true && orderStatusGroup.orderStatus?.status?.contains(
                    "Not",
                    ignoreCase = true
                ) == false
            ) {
                binding.readyForPickupLayout.visibility = View.VISIBLE
                binding.readyForPickupButton.setOnClickListener {
                    // The curbside screen receives all of the ordered products, not just this
                    // group's.
                    openCurbside(this, orderedProductDataList, it)
                }
            }
        }
        return binding.root
    }

    /**
     * Subscribes under this class's simple name; going offline sets isOffline, refetches the order
     * and shows the banner, and coming back online refetches only if the banner was visible, then
     * hides the banner and the offline toolbar.
     */
    override fun  setupNetworkListener() {
        networkManager.subscribe(OrderDetailsV2Activity::class.java.simpleName, object :
            NetworkCallback {
            override fun onNetworkChange(networkStatus: NetworkStatus) {
                if (networkStatus == NetworkStatus.OFFLINE) {
                    isOffline = true
                    // The order number is read from the intent again before refetching, so the
                    // refetch uses the number the screen was opened with.
                    mSapOrderNumber = intent.getStringExtra("SAP_ORDER_NUMBER") ?: ""
                    viewModel.fetchDetailedOrderStatus(mSapOrderNumber)
                    ActivityLauncher.ViewUtilsObject.showView(viewsBinding.offlineBanner.root)

                } else {
                    isOffline = false
                    // A visible banner means the screen was drawn while offline, so it is fetched
                    // again to draw the online texts.
                    if (viewsBinding.offlineBanner.root.visibility == View.VISIBLE) {
                        mSapOrderNumber = intent.getStringExtra("SAP_ORDER_NUMBER") ?: ""
                        viewModel.fetchDetailedOrderStatus(mSapOrderNumber)
                    }
                    ActivityLauncher.ViewUtilsObject.hideView(viewsBinding.offlineBanner.root)
                    ActivityLauncher.ViewUtilsObject.hideView(findViewById<View>(R.id.offline_toolbar_screen))
                }
            }
        })
    }

    /**
     * The tracking dialog gets the order number from the intent, not from the details; offline it
     * shows only the snackbar, without an offline toast.
     */
    private fun onTrackShipmentClicked(activity: OrderDetailsV2Activity, orderStatusGroup: OsdrOrderStatusDeliveryGroupsData, statusTitle: String, view: View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
        } else {
            orderStatusGroup.orderStatus?.deliveryActivity?.trackShipment?.let { trackShipment ->
                val sapOrderId = activity.intent.getStringExtra("SAP_ORDER_NUMBER") ?: ""
                activity.showTrackingDialog(statusTitle, sapOrderId, trackShipment)
            }
        }
    }

    /**
     * Offline it shows the snackbar and records a toast; online it records the action and opens
     * the packing list, and a null delivery number opens nothing.
     */
    private fun onPackingListClicked(activity: OrderDetailsV2Activity, orderStatusGroup: OsdrOrderStatusDeliveryGroupsData, view: View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
            activity.analytics.trackOfflineToast("Order History Details", "Packing List")
        } else {
            activity.analytics.trackSimpleAction("Order History - Packing List (pdf)")
            orderStatusGroup.orderStatus?.deliveryNumber?.let { delieveryNumber ->
                val pageTitle = activity.getString(R.string.order_history_packing_list)
                activity.showPdfDialogForDelivery(pageTitle, activity.mAccountNumber, delieveryNumber)
            }
        }
    }

    /**
     * The dialog title uses the group's customer invoice number, and the viewer gets the two
     * numbers captured when the view was built.
     */
    private fun onInvoiceClicked(activity: OrderDetailsV2Activity, orderStatusGroup: OsdrOrderStatusDeliveryGroupsData, customerInvoiceNumber: String, sapInvoiceNumber: String, view: View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
            activity.analytics.trackOfflineToast("Order History Details", "Invoice Link")
        } else {
            activity.analytics.trackSimpleAction("Order History - Invoice (pdf)")
            val pageTitle = activity.getString(R.string.order_history_invoice, orderStatusGroup.orderStatus?.customerInvoiceNumber)
            activity.showPdfDialogWithInvoices(pageTitle, activity.mAccountNumber, customerInvoiceNumber, sapInvoiceNumber)
        }
    }

    /**
     * Offline it shows the snackbar and records a toast; online it records the action and opens
     * the proof-of-delivery viewer with the URL and tracking value.
     */
    private fun onProofOfDeliveryClicked(activity: OrderDetailsV2Activity, proofOfDeliveryUrl: String, trackShipment: String, view: View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
            activity.analytics.trackOfflineToast("Order History Details", "Proof of Delivery")
        } else {
            activity.analytics.trackSimpleAction("Order History - Proof Of Delivery (pdf)")
            val pageTitle = activity.getString(R.string.order_history_proof_of_delivery)
            activity.showPdfDialog(pageTitle, proofOfDeliveryUrl, trackShipment)
        }
    }


    /**
     * Handles back navigation
     */
    override fun onBackPressed() {
        // As the only activity in its task, the screen goes home if needed and finishes.
        if (isTaskRoot) {
            // if the activity is the last one on the stack close it and navigate home
            goHomeIfNeeded()
            finish()
        } else {
            // if there is a start from sapOrderNumber delivered by the intent, we add it to the result
            if (startFromSapOrderNumber.isNotEmpty()) {
                val resultIntent = Intent()
                resultIntent.putExtra("START_FROM_SAP_ORDER_NUMBER", startFromSapOrderNumber)
                setResult(Activity.RESULT_OK, resultIntent)
            }
            super.onBackPressed()
        }
    }

    /**
     * Sets up the binding, toolbar and cart menu controller, reads the two order numbers from the
     * intent, registers the observers and then requests the order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = OrderDetailsV2Binding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        val toolbar = viewsBinding.toolbar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setTitle("")
            it.setDisplayHomeAsUpEnabled(true)
            // The up button uses a close icon instead of the default arrow.
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }
        // The controller is given the two cart menu item ids, and onCreateOptionsMenu attaches the
        // inflated menu to it.
        cartMenuHelper = CartMenuController(
            this,
            R.id.activity_order_details_menu_item_ks_cart,
            R.id.activity_order_details_menu_item_cart
        )
        // A missing extra becomes an empty string, and the same applies to the start order below.
        mSapOrderNumber = intent.getStringExtra("SAP_ORDER_NUMBER") ?: ""
        startFromSapOrderNumber = intent.getStringExtra("START_FROM_SAP_ORDER_NUMBER") ?: ""
        // this order was opened from itself, so there is nothing new to show
        if (mSapOrderNumber == startFromSapOrderNumber) {
            // For example an intent with neither extra gives "" for both, which are equal, so the
            // screen finishes; finish does not return from onCreate, so the observers are still
            // registered and the fetch still runs.
            finish()
        }
        setupViews()
        // The first request for the order; its result reaches the observers registered by
        // setupViews.
        viewModel.fetchDetailedOrderStatus(mSapOrderNumber)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_order_details_menu, menu)
        // Attaching the menu lets the controller find its two cart items in it.
        cartMenuHelper?.attachMenu(menu)
        return true
    }

    /**
     * The up button sends back the same result as back navigation inside a chain, then finishes,
     * without the task-root home step.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (startFromSapOrderNumber.isNotEmpty()) {
                val resultIntent = Intent()
                resultIntent.putExtra("START_FROM_SAP_ORDER_NUMBER", startFromSapOrderNumber)
                setResult(Activity.RESULT_OK, resultIntent)
            }
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Any reorder sheet left open is closed whenever the screen resumes.
        bottomSheetDialog?.dismiss()
        if (intent.getBooleanExtra("FROM_ORDER_READY_NOTIFICATION", false)) {
            // Opened from an order-ready notification, the next tracked state gets this campaign
            // code.
            val contextVariables = analytics.pendingTrackStateContextVariables
            contextVariables["app.deepLink.campaignCode"] = "Curbside Notification: History"
        }
        // The screen state is tracked when isFirstLoad is true.
        if (isFirstLoad) {
            analytics.trackState("my account", "order details")
        }
        isFirstLoad = true
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The functions below are private members of the companion and reach the activity's private
     * fields through the activity passed to them.
     */
    companion object {
        /**
         * Step colors are compared with semanticColor exactly, so a different case such as "Green"
         * counts as any other color.
         */
        private const val COLOR_GREEN = "green"
        private const val COLOR_RED = "red"
        private const val COLOR_ORANGE = "orange"

        /**
         * Opens the group's return order on a new order screen, passing on the chain's start order
         * the same way openOriginalOrder does, and finishes this screen only when it was itself
         * opened from another order.
         */
        private fun startOrderStatusActivity(activity: OrderDetailsV2Activity, order: OsdrOrderStatusDeliveryGroupsData, view: View?) {
            val intent = FeatureRoutingIntent(activity, OrderDetailsV2Activity::class.java)
            val status = order.orderStatus
            intent.putExtra(
                "SAP_ORDER_NUMBER",
                status?.returnOrderNumber
            )
            intent.putExtra(
                "START_FROM_SAP_ORDER_NUMBER",
                if (activity.startFromSapOrderNumber.isEmpty()) activity.sapOrderNumber else activity.startFromSapOrderNumber
            )
            activity.orderLauncher.launch(intent)
            // The first screen of a chain stays open; a screen in the middle closes once it has
            // launched the next one.
            if (activity.startFromSapOrderNumber.isNotEmpty()) activity.finish()
        }

        private fun onBranchButtonClick(activity: OrderDetailsV2Activity, view: View?) {
            // Opens details for the branch stored from the order details, which may be null.
            activity.openBranchDetails(activity.branchLocation)
        }

        /**
         * The curbside screen gets this order's number, the branch code and the first product's
         * picture URL, or an empty string when there is none.
         */
        private fun openCurbside(activity: OrderDetailsV2Activity, products: List<OrderedProductData>?, view: View?) {
            val bundle = Bundle().apply {
                putString("SAP_ORDER_NUMBBER", activity.sapOrderNumber)
                putString("BRANCH_CODE", activity.branchLocation?.branchCode)
                putString("PRODUCT_IMAGE_URL", products?.firstOrNull()?.productData?.pictureUrl ?: "")
            }
            // Launched as a plain activity; no result comes back to this screen.
            activity.startActivity(Intent(activity, CurbsideActivity::class.java).apply { putExtras(bundle) })
        }

        private fun onCartResult(activity: OrderDetailsV2Activity, result: ActivityResult) {
            // A cart result is handled by the activity's handleCartResult.
            activity.handleCartResult(result.resultCode, result.data)
        }

        // A product screen reports its add to cart the way the cart flow does
        private fun onProductResult(activity: OrderDetailsV2Activity, result: ActivityResult) {
            // Uses the same result handling as the cart flow.
            activity.handleCartResult(result.resultCode, result.data)
        }

        // An order opened from this one hands back the order its chain started from; this screen
        // stays only when it is that order.
        private fun onReturnOrderResult(activity: OrderDetailsV2Activity, result: ActivityResult) {
            // The screen finishes for any RESULT_OK that does not carry its own order number as
            // the start order; other result codes leave it open.
            if (result.resultCode == Activity.RESULT_OK &&
                result.data?.getStringExtra("START_FROM_SAP_ORDER_NUMBER") != activity.sapOrderNumber) {
                activity.finish()
            }
        }


    }

}

/**
 * Hides the soft keyboard for this view through KeyboardUtil, in the context that is passed in.
 */
private fun View.hideKeyboardFrom(context: Context) = KeyboardUtil.hideKeyboard(context, this)
