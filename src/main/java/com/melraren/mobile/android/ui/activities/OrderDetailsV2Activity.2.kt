package com.melraren.mobile.android.ui.activities

import analytics.ProductPlacement
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.binding.OrderDetailsV2Binding
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.OrderPdfViewerDialogFragment
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.SearchPageHelper
import kotlinx.coroutines.launch

class OrderDetailsV2Activity : BaseActivity() {

    private var accountNumber: String? = null

    private var pendingProduct: Product? = null

    private lateinit var cartCallback: AddToCart.CartCallback
    private lateinit var cartMenuHelper: CartMenuController
    private lateinit var cartLauncher: ActivityResultLauncher<Intent>
    private var isInitialized = false
    private var deliveryNumber: String? = null

    private var branchPickup = false
    private var branchLocation: BranchLocationData? = null
    /**
     * lateinit: the null-details branch reads it for the title, so it must be assigned before
     * details are observed.
     */
    private lateinit var mSapOrderNumber: String

    private var isFirstLoad = true

    private lateinit var viewsBinding: OrderDetailsV2Binding

    private lateinit var mPdfDialog: OrderPdfViewerDialogFragment

    private fun observeViewModel() {
        // Progress bar
        viewModel.loadingLiveData.observe(this) { showProgress(it) }

        // Order details
        viewModel.categoryItemsLiveData.observe(this) { orderDetails ->
            if (orderDetails != null) {
                // set the order number here
                val sapDetails = orderDetails.detailedResult
                // Only doc type "ZRE" uses the return order title; any other value, or a null
                // detailedResult, uses the standard label.
                if (("ZRE" == sapDetails?.docTyp)) {
                    supportActionBar?.let { actionBar ->
                        actionBar.title =
                            getString(
                                R.string.return_order_number_title,
                                orderDetails.sapOrderNumber
                            )
                    }
                } else {
                    supportActionBar?.let { actionBar ->
                        actionBar.title =
                            getString(
                                R.string.order_number_label,
                                orderDetails.sapOrderNumber
                            )
                    }
                }

                // These fields are only overwritten with non-null values, so a later emission
                // missing them keeps the earlier ones.
                orderDetails.detailedResult?.accountNumber?.let { accountNumber ->
                    this.accountNumber = accountNumber
                }
                orderDetails.pickup?.let { pickup ->
                    branchPickup = pickup
                }
                orderDetails.branch?.let { branch ->
                    branchLocation = branch
                }

                if (!orderDetails.returnOrderNumbers.isNullOrEmpty()) {
                    viewModel.markReturnedOrders(orderDetails.returnOrderNumbers)
                    // For orders with returns, ReturnOrdersObserver does the status handling and
                    // showing of the details view; only the else branch does it here.
                    viewModel.returnedOrdersLiveData.observe(
                        this,
                        ReturnOrdersObserver(
                            orderDetails,
                            this
                        )
                    )
                } else {
                    handleOrderStatus(orderDetails)
                    SearchPageHelper.showView(viewsBinding.osdrOrderDetailView)
                }
                // In case the Unavailable state was shown earlier, hide it now
                SearchPageHelper.hideView(viewsBinding.activityOrderDetailUnavailableView)
            } else {
                // Toggle the offline toolbar screen
                val offlineToolbarScreen: View =
                    findViewById(R.id.offline_toolbar_screen)
                // The offline toolbar and the Unavailable view are toggled on opposite conditions,
                // so at most one of them is shown.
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
            // collect suspends until its flow completes, so each flow gets its own launch to be
            // collected at the same time.
            viewModel.statusFlow.collect(
                OrderStatusCollector(
                    this@OrderDetailsV2Activity
                )
            )
        }
        lifecycleScope.launch {
            viewModel.customerFlow.collect(
                CustomerCollector(
                    this@OrderDetailsV2Activity
                )
            )
        }
    }


    private fun openPdf() {
        // Nothing is added when deliveryNumber is null.
        deliveryNumber?.let { deliveryNumber ->
            if (isInitialized) {
                // When isInitialized is true, the product goes through addToCartWithMethod tagged
                // "ODOH".
                AddToCart.addToCartWithMethod(
                    this,
                    pendingProduct,
                    deliveryNumber,
                    "ODOH",
                    ProductPlacement.NONE
                )
            } else if (!isInitialized) {
                // cartCallback and cartLauncher are lateinit; reaching this branch before they are
                // assigned throws UninitializedPropertyAccessException.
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
        // LinkedHashMap iterates in insertion order, so groups are laid out in the order they were
        // added.
        invoicePackingListDeliveryGroupMap.forEach { (groupKey: String, groupViews: List<View>) ->
            if ("NO_INVOICE_PACKING_GROUPING" == groupKey) {
                // if grouping key equal to "NO_INVOICE_PACKING_GROUPING", add each view for each real delivery number
                groupViews.forEach { view ->
                    orderStatuesLayout.addView(view)
                }
            } else {
                val keyTokens = groupKey.split("_")
                // The key must split into exactly three tokens (customer invoice, delivery, SAP
                // invoice), e.g. "A_B_C" gives "A", "B", "C". A key with more underscores, or a
                // group with one view, falls through to plain rows.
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
                        // Clear the new container so it holds only this group's views.
                        osdrOrderDetailsInvoicePackingListGroupingBinding.invoicePackingGroup.removeAllViews()

                        groupViews.forEach { groupView ->
                            if (customerInvoiceNumber.isNotEmpty() && sapInvoiceNumber.isNotEmpty()) {
                                val osdrInvoice: View = groupView.findViewById(R.id.osdr_invoice)
                                SearchPageHelper.hideView(osdrInvoice)
                            }
                            // Each row's packing list view is hidden only when the delivery token
                            // is non-empty.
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
        mPdfDialog = OrderPdfViewerDialogFragment.newInstance(
            pageTitle,
            accountNumber,
            customerInvoiceNumber,
            sapInvoiceNumber
        )
        mPdfDialog.show(supportFragmentManager, mPdfDialog.tag)
        // show() only schedules the transaction; running it now creates the dialog so its dismiss
        // button can be found below.
        supportFragmentManager.executePendingTransactions()

        var dismissButton: View? = null
        // If the dialog is still null, dismissButton stays null and no click listener is attached.
        mPdfDialog.dialog?.let { dismissButton = it.findViewById<ImageView>(R.id.dismiss_order_history_pdf_viewer) }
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
        // Each call replaces mPdfDialog, so the dismiss listener always acts on the latest dialog.
        mPdfDialog =
            OrderPdfViewerDialogFragment.newInstance(pageTitle, accountNumber, delieveryNumber)
        mPdfDialog.show(supportFragmentManager, mPdfDialog.tag)
        // show() only schedules the transaction; running it now creates the dialog so its dismiss
        // button can be found below.
        supportFragmentManager.executePendingTransactions()

        var dismissButton: View? = null
        mPdfDialog.dialog?.let { dismissButton = it.findViewById<ImageView>(R.id.dismiss_order_history_pdf_viewer) }
        dismissButton?.setOnClickListener {
            // Dismiss the dialog
            mPdfDialog.dialog?.dismiss()
        }
    }

    companion object
}
