package com.melraren.mobile.android.ui.activities

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.orderHistory.OsdrOrderStatusDeliveryGroupsData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.HtmlTextFormatter
import app.binding.OrderDetailsDeliveryBinding
import app.binding.OrderTrackingStatusBinding
import app.binding.OsdrFourStatuesStepperBinding
import app.binding.OsdrTwoStatuesStepperBinding

/**
 * Order details screen. It builds a card per delivery group with its tracking stepper, document
 * buttons, items and pickup entry.
 */
class OrderDetailsV2Activity : BaseActivity() {

    /**
     * These must match semanticColor exactly, lowercase, for a step to get a coloured icon.
     */
    companion object {
        private const val COLOR_GREEN = "green"
        private const val COLOR_RED = "red"
        private const val COLOR_ORANGE = "orange"
    }

    /**
     * Callbacks for confirming, cancelling or dismissing an order action.
     */
    interface OrderActionListener {
        fun onConfirm()

        fun onCancel()

        fun onDismiss()
    }

    private var orderNumber: String? = null
    private var bottomSheet: BottomSheetDialog? = null
    private var branchLocation: BranchLocationData? = null
    /**
     * Together with branchLocation, this decides whether a "Ready for Pick Up" step shows the
     * branch line.
     */
    private var readyForPickup = false
    private var comesFromOrderHistory = false

    /**
     * Inflates one delivery group card and returns its root. Each action button appears only when
     * the data it needs is present. A "Returned" title swaps those buttons for the return label,
     * and the step count of the tracking data chooses the stepper layout.
     */
    private fun buildShipmentGroupView(
        parentView: ViewGroup,
        statusTitle: String,
        orderStatusGroup: OsdrOrderStatusDeliveryGroupsData,
        orderedProductDataList: MutableList<OrderedProductData?>?
    ): LinearLayout {
        val binding = OrderDetailsDeliveryBinding.inflate(getInflater())

        // Track Shipment button: shown when deliveryActivity and trackShipment (not empty or null) are populated
        if (!orderStatusGroup.orderStatus?.deliveryActivity?.trackShipment.isNullOrBlank()) {
            // The click also receives the group's title along with the group.
            binding.trackShipmentButton.setOnClickListener {
                onTrackShipmentClicked(orderStatusGroup, statusTitle, it)
            }
            binding.trackShipmentLayout.visibility = View.VISIBLE
        }

        // packing list button conditions:
        // 1. orderStatus deliveryNumber is not null or empty
        // 2. status title does not contain the Return Order string
        if (!orderStatusGroup.orderStatus?.deliveryNumber.isNullOrBlank() &&
            !statusTitle.contains(getString(R.string.order_history_return_order))
        ) {
            binding.osdrPackingList.visibility = View.VISIBLE
            binding.osdrPackingList.setOnClickListener {
                onPackingListClicked(orderStatusGroup, it)
            }
        }

        // Invoice button: shown when both customerInvoiceNumber and sapInvoiceNumber are present
        if (!orderStatusGroup.orderStatus?.customerInvoiceNumber.isNullOrBlank() &&
            !orderStatusGroup.orderStatus?.sapInvoiceNumber.isNullOrBlank()
        ) {
            // The label shows only the customer invoice number, while the click passes both
            // numbers.
            binding.osdrInvoice.text = getString(
                R.string.order_history_invoice,
                orderStatusGroup.orderStatus?.customerInvoiceNumber ?: ""
            )
            binding.osdrInvoice.visibility = View.VISIBLE
            // The values are read once here, and the click handler uses them as read. The blank
            // checks above keep the empty fallbacks from being reached on this path.
            val customerInvoiceNumber =
                orderStatusGroup.orderStatus?.customerInvoiceNumber ?: ""
            val sapInvoiceNumber1 =
                orderStatusGroup.orderStatus?.sapInvoiceNumber ?: ""
            binding.osdrInvoice.setOnClickListener {
                onInvoiceClicked(
                    orderStatusGroup,
                    customerInvoiceNumber, sapInvoiceNumber1,
                    view = it
                )
            }
        }

        // Proof of Delivery
        orderStatusGroup.orderStatus?.proofOfDeliveryUrl?.let { proofOfDeliveryUrl ->
            if (proofOfDeliveryUrl.isNotEmpty()) {
                ActivityLauncher.showView(binding.osdrTrackShipmentProofOfDelivery)
                // This passes the tracking value along with the URL, or an empty string when there
                // is none.
                val orderedItem =
                    orderStatusGroup.orderStatus?.deliveryActivity?.trackShipment ?: ""
                binding.osdrTrackShipmentProofOfDelivery.setOnClickListener {
                    onProofOfDeliveryClicked(proofOfDeliveryUrl, orderedItem, view = it)
                }
            }
        }

        // returned order label
        if (statusTitle == "Returned") {
            binding.osdrReturnOrder.text = getString(
                R.string.return_order_number,
                orderStatusGroup.orderStatus?.returnOrderNumber
            )
            // Tapping the return order label opens the order status screen for this group.
            binding.osdrReturnOrder.setOnClickListener {
                startOrderStatusActivity(orderStatusGroup, view = it)
            }
            with(ActivityLauncher) {
                hideView(binding.osdrInvoice)
                hideView(binding.osdrPackingList)
                hideView(binding.osdrTrackShipmentProofOfDelivery)
                showView(binding.osdrReturnOrder)
                // The date comes from the first detail of the first item. It is empty when any
                // level along that path is missing or empty.
                val actualDeliveryDate =
                    orderStatusGroup.orderStatusDetails?.items?.firstOrNull()?.details?.firstOrNull()?.actualDeliveryDate
                        ?: ""
                // The formatted string is rendered as spanned text, so any markup in the resource
                // is applied rather than shown.
                binding.osdrReturnOrderDate.text =
                    HtmlTextFormatter.toSpanned(getString(R.string.item_returned, actualDeliveryDate))
                showView(binding.osdrReturnOrderDate)
            }
        }

        // status bar padding for ready for pickup at branch second
        val horizontalPadding = resources.getDimension(R.dimen.bodyItemPaddingSm).toInt()

        val deliveryStatusDetail =
            orderStatusGroup.orderStatus?.deliveryActivity?.deliveryStatusDetail
        // one stepper layout per number of order statuses; red and orange steps hide their detail message
        when (deliveryStatusDetail?.size) {
            4 -> {
                // This keeps exactly one stepper in the container.
                binding.trackingProgressSteps.removeAllViews()
                val steppingView =
                    OsdrFourStatuesStepperBinding.inflate(getInflater())

                // The list index picks a fixed slot in the stepper. Index 0 is the first slot and
                // the highest index is the "Last" slot, so the list order is the display order.
                deliveryStatusDetail.forEachIndexed { index, data ->
                    var showMessage = true
                    when (index) {
                        0 -> {
                            // Colours are matched exactly against the lowercase constants. Green
                            // gives a checkmark, red an error icon, orange a warning icon. Any
                            // other value, including null, gives the neutral circle. Red and
                            // orange also suppress this step's detail message.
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
                            // The delivery date wins over the activity date. If both are null or
                            // blank, the date view keeps its inflated visibility.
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
                            // showMessage starts true for each step, so a red or orange step hides
                            // only its own message.
                            if (showMessage && !data.activityDetailMessage.isNullOrBlank()) {
                                steppingView.orderHistoryTrackingStatusMessageOne.visibility = View.VISIBLE
                                steppingView.orderHistoryTrackingStatusMessageOne.text = data.activityDetailMessage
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
                                    // A connector line into a step turns green only when that step
                                    // is green, and grey (alto) on red or orange. For any other
                                    // colour it keeps its inflated background. The first step has
                                    // no connector line.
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
                                    // A neutral third step left-indents the second step's date
                                    // column by horizontalPadding. Top, right and bottom padding
                                    // are set to zero.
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
                                    // A neutral last step left-indents both the second and third
                                    // date columns.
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
                                steppingView.orderHistoryTrackingStatusMessageLast.visibility = View.VISIBLE
                                steppingView.orderHistoryTrackingStatusMessageLast.text = data.activityDetailMessage
                            }
                        }
                    }
                }

                // tracking conditions for current pickup branch
                binding.trackingProgressSteps.addView(steppingView.root)
                binding.trackingProgressSteps.visibility = View.VISIBLE
                binding.deliveryCurrentStatusLayout.visibility = View.VISIBLE

                // The current step is the first one whose status equals the group's status,
                // ignoring case. If no step matches, or orderStatus is null, no current-status
                // text is set even though its layout was made visible.
                orderStatusGroup.orderStatus?.let { orderStatus ->
                    deliveryStatusDetail.firstOrNull { it.status.equals(orderStatus.status, true) }
                        ?.let {
                            // All three must hold to show the branch line. The step's own status
                            // must equal "Ready for Pick Up" exactly, case included, even though
                            // it was found by a case-insensitive match. The readyForPickup flag
                            // must be set. A branchLocation must be held. Otherwise the plain
                            // current-status line is used.
                            if (it.status == "Ready for Pick Up" && readyForPickup && branchLocation != null) {
                                binding.currentPickupBranchLocation.visibility = View.VISIBLE
                                // The trailing space separates this text from the branch text,
                                // which sits in its own view.
                                binding.pickupCurrentStatus.text = "${it.status} at "
                                // For a city of "Avon" and a branch code of "12", this reads "Avon
                                // Branch #12".
                                binding.currentPickupBranch.text =
                                    "${branchLocation?.branchAddress?.city} Branch #${branchLocation?.branchCode}"
                                binding.currentPickupBranch.setOnClickListener { view ->
                                    onBranchButtonClick(view)
                                }
                            } else {
                                binding.deliveryCurrentStatus.visibility = View.VISIBLE
                                if (!it.activityDetailMessage.isNullOrBlank()) {
                                    // For example, a step "Shipped" with the message "Left
                                    // facility" reads "Shipped - Left facility".
                                    binding.deliveryCurrentStatus.text =
                                        "${it.status} - ${it.activityDetailMessage}"
                                } else {
                                    binding.deliveryCurrentStatus.text = it.status
                                }
                            }
                        }
                }
            }

            3 -> {
                // The three-step layout uses its own view names. Index 1 colours lineOne and index
                // 2 colours lineLast.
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
                                    // In the three-step layout, a neutral last step pads lineTwo
                                    // rather than a date column.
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

                // Unlike the four-step layout, there is no branch pickup variant here. The matched
                // step always shows as plain status text.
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

            2 -> {
                // In the two-step layout, index 1 colours statusLineOne, the only connector.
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

        // The title is set whatever the stepper outcome.
        binding.detailDeliveryStatus.text = statusTitle
        // Item rows are added only when the group carries an item list. The ordered product list
        // is passed through and may be null.
        orderStatusGroup.orderStatusDetails?.items?.let { items ->
            addOrderedItemViews(
                itemList = items,
                parent = binding.osdrOrderDetailShipmentProductsLayout,
                orderedProductDataList, orderStatusGroup = orderStatusGroup
            )
        }

        // A group without a status never offers curbside pickup.
        if (orderStatusGroup.orderStatus?.status == null) {
            binding.readyForPickupLayout.visibility = View.GONE
        } else {
            // The pickup button shows only for a status that starts with "Ready for Pick" (any
            // case) and contains "not" nowhere, also ignoring case. For example, "READY FOR
            // PICKUP" shows it, while "Ready for Pick Up - Not Yet" and "Ready for Pickup,
            // customer notified" do not. A non-null status that fails this leaves the layout as
            // inflated.
            if (orderStatusGroup.orderStatus?.status?.startsWith(
                    prefix = "Ready for Pick",
                    ignoreCase = true
                ) == true && orderStatusGroup.orderStatus?.status?.contains(
                    "Not",
                    ignoreCase = true
                ) == false
            ) {
                binding.readyForPickupLayout.visibility = View.VISIBLE
                // The ordered product list handed to curbside may be null.
                binding.readyForPickupButton.setOnClickListener {
                    openCurbside(orderedProductDataList, it)
                }
            }
        }
        return binding.root
    }
}
