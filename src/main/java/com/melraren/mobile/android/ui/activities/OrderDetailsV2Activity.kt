package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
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
import app.binding.ProductRowBinding3
import retrofit2.Call
import app.ui.viewholder.QuantityViewHolder

class OrderDetailsV2Activity : BaseActivity() {

    /**
     * Launchers are registered as property initializers because registration must happen before
     * the activity is started.
     */
    private val cartLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCartResult(this, result)
    }

    private val productResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onProductResult(this, result)
    }

    private val orderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onReturnOrderResult(this, result)
    }

    private lateinit var viewsBinding: OrderDetailsV2Binding

    private var isOffline = false
    private var isRefreshNeeded: Boolean = false
    private var isInitialized = false
    private var isFirstLoad = true
    private var isFirstResume = true

    private var product: Product? = null
    private var pendingProduct: Product? = null
    private var pendingQty: String? = null
    private var accountNumber: String? = null

    private lateinit var sapOrderNumber: String
    private lateinit var startFromSapOrderNumber: String
    private var branchLocation: BranchLocationData? = null

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var cartMenuController: CartMenuController? = null
    private var trackShipmentDialog: TrackShipmentDialog? = null
    private var orderPdfViewerDialog: OrderPdfViewerDialogFragment? = null

    private val inflater by lazy {
        LayoutInflater.from(this)
    }
    private val analytics by lazy {
        AdobeAnalyticsTracker.getInstance()
    }
    private val uiHelper by lazy {
        UserSession2.getInstance()
    }

    // ViewModels and Callbacks
    private val viewModel23 by viewModels<OrderStatusViewModel> { OrderStatusViewModel.Factory }

    // Prices already fetched, keyed by "_" + product code
    private val priceViewCache = mutableMapOf<String, PriceView>()

    /**
     * Progress follows the add-to-cart request. A cancel needs no cleanup here.
     */
    private val cartCallback = object : AddToCart.CartCallback {
        override fun onResult(inProgress: Boolean) = showProgress(inProgress)
        override fun onCancel() {}
    }

    /**
     * Every path ends in showReorderSheet, so the sheet opens even when no fresh price is found. A
     * missing productData opens nothing.
     */
    private fun loadPriceAndShow(orderedProduct: OrderedProductData, qty: String) {
        val item = orderedProduct.productData ?: return

        // Offline, both the cache and the network are skipped and the product's current priceView
        // is used as it is.
        if (isOffline) {
            if (item.priceView?.sell?.formattedPrice == "N/A") {
                // Fall back to the last paid price
                 val lastPaidPrice = orderedProduct.lastPaidPrice?.removePrefix("$")?.replace(",", "")?.toDoubleOrNull() ?: 0.0
                 item.priceView = item.priceView?.copy(
                     sell = item.priceView?.sell?.copy(
                         formattedPrice = orderedProduct.lastPaidPrice,
                         price = lastPaidPrice
                     )
                 )
            }
            showReorderSheet(item, qty)
            return
        }

        // Check the cache first
        val cachedPrice = priceViewCache["_" + item.code]
        if (cachedPrice != null) {
            item.priceView = cachedPrice
            showReorderSheet(item, qty)
            return
        }

        val productIDs = listOf(item.code)
        val accountNumberToUse = resolveAccountNumber()

        // show progress
        showProgress(true)

        enqueueCall(networkClient.fetchPrices(productIDs, accountNumberToUse), object : ApiCallback<Map<String, PriceView>> {
            override fun onSuccess(call: Call<*>?, prices: Map<String, PriceView>) {
                showProgress(false)
                val priceView = prices["_" + item.code]
                if (priceView != null) {
                    // Update Cache
                    priceViewCache.putAll(prices)
                    
                    item.priceView = priceView
                    showReorderSheet(item, qty)
                }
                else {
                    showReorderSheet(item, qty)
                }
            }

            // On failure the sheet still opens with whatever price the item already had. Progress
            // is cleared first in both callbacks.
            override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showReorderSheet(item, qty)
            }
        })
    }

    private fun createOrderedProductHolder(
        parentView: ViewGroup,
        orderedProductData: OrderedProductData,
        orderedProductListener: OrderedProductListener
    ): QuantityViewHolder {
        // Inflated with no parent, so the root gets no layout params from a container.
        val binding = ProductRowBinding3.inflate(LayoutInflater.from(this), null, false)
        val productHandler = object : AdapterBindingHelper.ProductHandler {
            override fun onReorder(qty: String) = loadPriceAndShow(orderedProductData, qty)
            override fun onPrimaryAction() = orderedProductListener.onPrimaryAction()
            override fun onSecondaryAction() = orderedProductListener.onSecondaryAction()
            override fun onTertiaryAction() = orderedProductListener.onTertiaryAction()
        }
        val holder = QuantityViewHolder(binding, null, null)
        AdapterBindingHelper.bindOrderedProduct(this, inflater, holder, orderedProductData, productHandler)
        return holder
    }

    // Actions offered on an ordered product row
    interface OrderedProductListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onTertiaryAction()
    }

    private fun showError(message: String) {
        showProgress(false)
        CartActions.showAddToCartError(this, message)
    }

    private fun showMessageDialog(message: String) {
        showProgress(false)
        CartActions.showDialogOnUiThread(this, message, null)
    }

    /**
     * Spot-buy adds and regular adds go to different analytics events with the same arguments.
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

    private fun handleCartResult(resultCode: Int, data: Intent?) {
        // A cancelled result or one with no data is ignored without any message.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val success = data.getBooleanExtra("SUCCESS_KEY", false)
            if (success) {
                val isNonPurchasable = data.getBooleanExtra("NON_PURCHASABLE_KEY", false)
                if (isNonPurchasable) {
                    val message = data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY") ?: ""
                    showMessageDialog(message)
                } else {
                    // Missing extras default to 0 or an empty string rather than aborting the add.
                    val qty = data.getIntExtra("QTY_KEY", 0)
                    val cartID = data.getStringExtra("CART_ID_KEY") ?: ""
                    val isSpotBuy = data.getBooleanExtra("IS_SPOT_BUY_KEY", false)
                    val programID = data.getStringExtra("PROGRAM_ID_KEY") ?: ""
                    val programType = data.getStringExtra("PROGRAM_TYPE_KEY") ?: ""
                    addToCart(qty, cartID, isSpotBuy, programID, programType)
                }
            } else {
                val errorMessage = data.getStringExtra("ERROR_MESSAGE_KEY") ?: ""
                showError(errorMessage)
            }
        }
    }

    private fun openAlternateProducts(sku: String) {
        val intent = Intent(this, AlternateProductsActivity::class.java)
        val bundle = Bundle().apply {
            putString("PRODUCT_SKU", sku)
            // The alternates screen always opens with a quantity of 1.
            putInt("PRODUCT_QTY", 1)
            putParcelable("PAGE_REQUEST_TYPE", AlternateProductsActivity.PageRequestType.ALTERNATE)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun openBranchDetails(branch: BranchLocationData?) {
        val intent = FeatureRoutingIntent(this, BranchDetailsActivity::class.java)
        val bundle = Bundle().apply {
            // The branch may be null, in which case the extra is stored as null.
            putParcelable("BRANCH_LOCATION_DATA", branch)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun openIdp(sku: String) {
        val intent = FeatureRoutingIntent(this, IdpActivity::class.java)
        intent.putExtra("PRODUCT_SKU", sku)
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("app.product.findingMethod", ProductPlacement.ORDERS as Parcelable)
        startActivity(intent)
    }


    companion object {
        private fun startOrderStatusActivity(activity: OrderDetailsV2Activity, order: OsdrOrderStatusDeliveryGroupsData, view: View?) {
            val intent = FeatureRoutingIntent(activity, OrderDetailsV2Activity::class.java)
            val status = order.orderStatus
            intent.putExtra(
                "SAP_ORDER_NUMBER",
                status?.returnOrderNumber
            )
            // Carries the order the chain started from. On the first hop startFromSapOrderNumber
            // is empty, so the current order number becomes the origin, and later hops pass it on
            // unchanged. Both lateinit fields must be set before this runs.
            intent.putExtra(
                "START_FROM_SAP_ORDER_NUMBER",
                if (activity.startFromSapOrderNumber.isEmpty()) activity.sapOrderNumber else activity.startFromSapOrderNumber
            )
            activity.orderLauncher.launch(intent)
            // A screen that was itself opened from another order finishes, so the stack holds at
            // most the first details screen and the newest one.
            if (activity.startFromSapOrderNumber.isNotEmpty()) activity.finish()
        }

        private fun onBranchButtonClick(activity: OrderDetailsV2Activity, view: View?) {
            activity.openBranchDetails(activity.branchLocation)
        }

        private fun openCurbside(activity: OrderDetailsV2Activity, products: List<OrderedProductData>?, view: View?) {
            val bundle = Bundle().apply {
                putString("SAP_ORDER_NUMBBER", activity.sapOrderNumber)
                putString("BRANCH_CODE", activity.branchLocation?.branchCode)
                // With no products, or a first product without a picture, an empty URL is sent.
                putString("PRODUCT_IMAGE_URL", products?.firstOrNull()?.productData?.pictureUrl ?: "")
            }
            activity.startActivity(Intent(activity, CurbsideActivity::class.java).apply { putExtras(bundle) })
        }

        private fun onCartResult(activity: OrderDetailsV2Activity, result: ActivityResult) {
            activity.handleCartResult(result.resultCode, result.data)
        }


    }

}
