package com.melraren.mobile.android.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melraren.api.data.orderHistory.OsdrOrderStatusDeliveryGroupsData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.CartMenuController
import app.binding.OrderDetailsV2Binding

/**
 * Activity to provide a details view for an OR order history purchase
 */
class OrderDetailsV2Activity : BaseActivity() {

    /**
     * Written only by the network callback; the click handlers read it to show the offline
     * snackbar instead of opening dialogs.
     */
    private var isOffline = false
    private var cartMenuHelper: CartMenuController? = null
    private lateinit var viewsBinding: OrderDetailsV2Binding
    private lateinit var mAccountNumber: String
    private lateinit var mSapOrderNumber: String
    private lateinit var startFromSapOrderNumber: String
    var bottomSheetDialog: BottomSheetDialog? = null
        private set
    private var isFirstLoad = true

    override fun  setupNetworkListener() {
        // The subscription is keyed by this class's simple name.
        networkManager.subscribe(OrderDetailsV2Activity::class.java.simpleName, object :
            NetworkCallback {
            override fun onNetworkChange(networkStatus: NetworkStatus) {
                if (networkStatus == NetworkStatus.OFFLINE) {
                    isOffline = true
                    // A missing extra becomes an empty string, which is still passed to the fetch.
                    mSapOrderNumber = intent.getStringExtra("SAP_ORDER_NUMBER") ?: ""
                    viewModel.fetchDetailedOrderStatus(mSapOrderNumber)
                    ActivityLauncher.ViewUtilsObject.showView(viewsBinding.offlineBanner.root)

                } else {
                    isOffline = false
                    // Re-fetch only when the offline banner is still showing, meaning the last
                    // state was offline; a first online callback with the banner hidden does not
                    // repeat the fetch already made in onCreate.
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

    private fun onTrackShipmentClicked(activity: OrderDetailsV2Activity, orderStatusGroup: OsdrOrderStatusDeliveryGroupsData, statusTitle: String, view: View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
        } else {
            // Without a trackShipment value the tap does nothing.
            orderStatusGroup.orderStatus?.deliveryActivity?.trackShipment?.let { trackShipment ->
                val sapOrderId = activity.intent.getStringExtra("SAP_ORDER_NUMBER") ?: ""
                activity.showTrackingDialog(statusTitle, sapOrderId, trackShipment)
            }
        }
    }

    private fun onPackingListClicked(activity: OrderDetailsV2Activity, orderStatusGroup: OsdrOrderStatusDeliveryGroupsData, view: View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
            activity.analytics.trackOfflineToast("Order History Details", "Packing List")
        } else {
            // The action is tracked even when deliveryNumber is null and no dialog opens.
            activity.analytics.trackSimpleAction("Order History - Packing List (pdf)")
            orderStatusGroup.orderStatus?.deliveryNumber?.let { delieveryNumber ->
                val pageTitle = activity.getString(R.string.order_history_packing_list)
                activity.showPdfDialogForDelivery(pageTitle, activity.mAccountNumber, delieveryNumber)
            }
        }
    }

    private fun onInvoiceClicked(activity: OrderDetailsV2Activity, orderStatusGroup: OsdrOrderStatusDeliveryGroupsData, customerInvoiceNumber: String, sapInvoiceNumber: String, view: View) {
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
            activity.analytics.trackOfflineToast("Order History Details", "Invoice Link")
        } else {
            activity.analytics.trackSimpleAction("Order History - Invoice (pdf)")
            // The title uses orderStatus.customerInvoiceNumber, which may be null, while the
            // customerInvoiceNumber parameter is what goes to the dialog.
            val pageTitle = activity.getString(R.string.order_history_invoice, orderStatusGroup.orderStatus?.customerInvoiceNumber)
            activity.showPdfDialogWithInvoices(pageTitle, activity.mAccountNumber, customerInvoiceNumber, sapInvoiceNumber)
        }
    }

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

    interface OrderedProductListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onTertiaryAction()
    }

    /**
     * Handles back navigation
     */
    override fun onBackPressed() {
        // With no activity below this one, going home is needed so the task does not just close.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = OrderDetailsV2Binding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        val toolbar = viewsBinding.toolbar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setTitle("")
            it.setDisplayHomeAsUpEnabled(true)
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }
        cartMenuHelper = CartMenuController(
            this,
            R.id.activity_order_details_menu_item_ks_cart,
            R.id.activity_order_details_menu_item_cart
        )
        mSapOrderNumber = intent.getStringExtra("SAP_ORDER_NUMBER") ?: ""
        startFromSapOrderNumber = intent.getStringExtra("START_FROM_SAP_ORDER_NUMBER") ?: ""
        // this order was opened from itself, so there is nothing new to show
        if (mSapOrderNumber == startFromSapOrderNumber) {
            // finish() only schedules the close; setupViews and the fetch below still run.
            finish()
        }
        setupViews()
        viewModel.fetchDetailedOrderStatus(mSapOrderNumber)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_order_details_menu, menu)
        cartMenuHelper?.setupMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Same result as onBackPressed, so toolbar home and back report the start order the
            // same way.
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
        // Closes any bottom sheet still open when the screen comes back to the foreground.
        bottomSheetDialog?.dismiss()
        // The campaign code is added to the pending context variables before trackState, so it
        // only reaches a state tracked after this point.
        if (intent.getBooleanExtra("FROM_ORDER_READY_NOTIFICATION", false)) {
            val contextVariables = analytics.pendingTrackStateContextVariables
            contextVariables["app.deepLink.campaignCode"] = "Curbside Notification: History"
        }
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

    companion object
}
