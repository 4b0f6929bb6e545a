package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.binding.OrderDetailsV2Binding
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.TextHelper

class OrderDetailsV2Activity : BaseActivity() {

    // Binding
    private lateinit var viewsBinding : OrderDetailsV2Binding

    // Data
    private lateinit var sapOrderNumber: String
    /**
     * Empty when this screen was not opened through another order's original-order link;
     * openOriginalOrder relies on that.
     */
    private lateinit var startFromSapOrderNumber: String
    private var hasPendingRefresh: Boolean = false
    private lateinit var orderLauncher: ActivityResultLauncher<Intent>
    private var isOffline = false

    private fun onBranchInfoClicked(activity: OrderDetailsV2Activity, branch: BranchLocationData, view: android.view.View) {
        // While offline the branch screen is not opened; the user sees the offline snackbar and
        // the blocked tap is tracked instead.
        if (activity.isOffline) {
            activity.showOfflineSnackbarDefault()
            activity.getAnalytics().trackOfflineToast("Order History Details", "Branch Details")
        } else {
            activity.openBranchDetails(branch)
        }
    }

    private fun onBranchInfoTapped(activity: OrderDetailsV2Activity, branch: BranchLocationData, view: android.view.View) {
        // Same offline gate as onBranchInfoClicked, so both entry points behave the same way.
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
        // With no data the existing views are left as they are.
        if (detailedOrderStatusData == null) {
            return
        }

        // Delivery Groups and Products
        val orderStatusGroups = detailedOrderStatusData.osdrDeliveryGroupsList
        if (!orderStatusGroups.isNullOrEmpty()) {
            val orderStatusGroupsData = detailedOrderStatusData.osdrDeliveryGroupsList
            val orderedProductsData = detailedOrderStatusData.orderedProductDatas

            val orderStatuesLayout = viewsBinding.productsWithStatusesView
            // Cleared first so a second call rebuilds the list instead of appending to it.
            orderStatuesLayout.removeAllViews()

            // Insertion order is kept so invoice groups come out in the same order as the delivery
            // groups that filled the map.
            val invoicePackingListDeliveryGroupMap = LinkedHashMap<String, Any>()
            var hasTrackPackage = false
            orderStatusGroupsData?.forEach { orderStatusGroup ->
                // check first if we have deliveryCount and grab the values if we have them
                val deliveryCount = orderStatusGroup.orderStatus?.deliveryCount?.toInt()
                val status = orderStatusGroup.orderStatus
                // Groups with no delivery count get no view at all.
                if (deliveryCount != null) {
                    // Called for every group that has a count, returns included, although the
                    // return path never uses the returned list.
                    val groupList: MutableList<View>? = getDeliveryGroupList(
                        orderStatusGroup,
                        invoicePackingListDeliveryGroupMap
                    )
                    if (deliveryCount > 0) {
                        // If the order is a return, the doc type will be ZRE
                        if ("ZRE" == detailedOrderStatusData.detailedResult?.docTyp) {
                            val returnOrder: String = this@OrderDetailsV2Activity.getString(
                                R.string.order_history_delivery_status,
                                this@OrderDetailsV2Activity.getString(R.string.order_history_return_order),
                                orderStatusGroup.orderStatus?.index.toString(),
                                deliveryCount.toString()
                            )

                            // Hide other data
                            viewsBinding.shippingAddressView.root.visibility = View.GONE
                            // These are hidden again for each return group; hiding an already gone
                            // view changes nothing.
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
                            returnOrderDetailsView.root.visibility = View.VISIBLE
                            returnOrderDetailsView.orderNumber.text = TextHelper.toSpanned(
                                getString(R.string.return_order_number_with_space,
                                detailedOrderStatusData.sapOrderNumber)
                            )
                            val orderDetails = orderStatusGroup.orderStatusDetails
                            if (orderDetails != null) {
                                val items = orderDetails.items
                                // If there are no items, productsCount is not updated and keeps
                                // whatever text it already had.
                                if (items != null) {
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
                            returnOrderDetailsView.originalOrderNumber.text = detailedOrderStatusData.originalOrderNumber
                            returnOrderDetailsView.originalOrderNumber.setOnClickListener {
                                openOriginalOrder(this@OrderDetailsV2Activity, detailedOrderStatusData, it)
                            }

                            val packag: String? = orderStatusGroup.orderStatus?.deliveryNumber
                            if (!packag.isNullOrBlank()) {
                                hasTrackPackage = true
                            }

                            // Return groups are added straight to the layout. Other groups go into
                            // their delivery group list for addInvoiceGroups to place.
                            orderStatuesLayout.addView(
                                buildShipmentGroupView(
                                    orderStatuesLayout,
                                    returnOrder,
                                    orderStatusGroup,
                                    orderedProductsData
                                )
                            )

                        } else {
                            val orderStatus: String = this@OrderDetailsV2Activity.getString(
                                R.string.order_history_delivery_status,
                                orderStatusGroup.orderStatus?.deliveryMethod,
                                orderStatusGroup.orderStatus?.index,
                                deliveryCount.toString()
                            )

                            // check if Track Package exists
                            val packag: String? = orderStatusGroup.orderStatus?.deliveryNumber
                            if (!packag.isNullOrBlank()) {
                                hasTrackPackage = true
                            }

                            // Without a delivery group list the group still counts toward
                            // hasTrackPackage but shows no view.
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
                    } else {
                        // Delivery count is zero or less here
                        val orderStatus: String = status?.status ?: ""

                        // check if Track Package exists
                        val packag: String? =
                            orderStatusGroup.orderStatus?.deliveryNumber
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

                            groupList.add(view)
                        }
                    }
                }
            }

            addInvoiceGroups(invoicePackingListDeliveryGroupMap, orderStatuesLayout)
            // Without any trackable package, show the order reference
            if (!hasTrackPackage) {
                buildOrderReferenceText(detailedOrderStatusData)
            }
        }
    }

    private fun openOriginalOrder(activity: OrderDetailsV2Activity, data: DetailedOrderStatusData, view: View) {
        val intent = FeatureRoutingIntent(activity, OrderDetailsV2Activity::class.java)
        intent.putExtra("SAP_ORDER_NUMBER", data.originalOrderNumber)
        // Carry forward the order the chain started from. An empty value means this screen was
        // opened directly, so its own number becomes the start.
        intent.putExtra(
            "START_FROM_SAP_ORDER_NUMBER",
            if (activity.startFromSapOrderNumber.isEmpty()) activity.sapOrderNumber else activity.startFromSapOrderNumber
        )
        activity.orderLauncher.launch(intent)
        // When this screen was itself opened from another order, it closes so only the first order
        // and the newest one stay on the back stack. For example, A opens B with start A and A
        // stays; B opens C with start A and B finishes, leaving A then C.
        if (activity.startFromSapOrderNumber.isNotEmpty()) {
            activity.finish()
        }
    }

}
