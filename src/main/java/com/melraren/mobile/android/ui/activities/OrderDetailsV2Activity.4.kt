package com.melraren.mobile.android.ui.activities

import android.view.View
import androidx.core.content.ContextCompat
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CartFieldRows
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.searchPageHelper
import app.binding.OrderDetailsV2Binding

class OrderDetailsV2Activity : BaseActivity() {

    private lateinit var viewsBinding: OrderDetailsV2Binding
    private var canViewMultiRate: Boolean = false
    private var accountNumber: String? = null
    private var isOffline: Boolean = false

    /**
     * A null order returns before any view is touched, so views keep whatever state they had.
     */
    private fun showOrderStatus(detailedOrderStatusData: DetailedOrderStatusData?) {
        if (detailedOrderStatusData == null) return

        // Unqualified names below resolve to fields of detailedOrderStatusData.
        with(detailedOrderStatusData) {
            val pickup = detailedOrderStatusData.pickup
            val detailedResult = detailedOrderStatusData.detailedResult

            when {
                // A null pickup matches neither branch, so neither the shipping address nor the
                // pickup location view is made visible.
                pickup == false -> {
                    viewsBinding.shippingAddressView.root.visibility = View.VISIBLE

                    // The shipping-address action is shown only offline.
                    if (isOffline) {
                        viewsBinding.shippingAddressView.shippingAddressAction.visibility = View.VISIBLE
                    } else viewsBinding.shippingAddressView.shippingAddressAction.visibility = View.GONE

                    // The freight forwarder's address is shown only when all of its parts are present
                    val shipToAddress: AddressData? = if (detailedResult?.frgtFwdName.isNullOrBlank() || detailedResult?.frgtFwdAddress.isNullOrBlank() ||
                        detailedResult?.frgtFwdCity.isNullOrBlank() || detailedResult?.frgtFwdRegion.isNullOrBlank() ||
                        detailedResult?.frgtFwdCountry.isNullOrBlank() || detailedResult?.frgtFwdPostalCode.isNullOrBlank()
                    ) {
                        // Only the six checked fields must be non-blank; frgtFwdAddress2 and
                        // frgtFwdName2 are optional and may be null in the forwarder address.
                        detailedOrderStatusData.shipToAddress
                    } else
                        AddressData(
                            detailedResult?.frgtFwdAddress,
                            detailedResult?.frgtFwdAddress2,
                            "${detailedResult?.frgtFwdName} - Freight Forwarder",
                            detailedResult?.frgtFwdName2,
                            detailedResult?.frgtFwdCity,
                            detailedResult?.frgtFwdCountry,
                            postalCode = detailedResult?.frgtFwdPostalCode,
                            region = detailedResult?.frgtFwdRegion
                        )

                    CartFieldRows.setAddressText(
                        viewsBinding.shippingAddressView.osdrOrderDetailShippingAddress,
                        shipToAddress,
                        detailedResult?.phone
                    )
                }
                pickup == true -> {
                    viewsBinding.osdrOrderDetailPickupLocationView.root.visibility = View.VISIBLE
                    // Offline, the notice replaces the pickup location details; online, the
                    // reverse.
                    if (isOffline) {
                        viewsBinding.osdrOrderDetailPickupLocationView.osdrOfflineNotice.visibility = View.VISIBLE
                        viewsBinding.osdrOrderDetailPickupLocationView.pickupLocationInfo.visibility = View.GONE
                    } else {
                        viewsBinding.osdrOrderDetailPickupLocationView.osdrOfflineNotice.visibility = View.GONE
                        viewsBinding.osdrOrderDetailPickupLocationView.pickupLocationInfo.visibility = View.VISIBLE
                    }

                    detailedOrderStatusData.branch?.apply {
                        // With no branch code, the pickup view stays visible but none of its
                        // branch rows are filled or made visible.
                        if (!branchCode.isNullOrEmpty()) {
                            var pickupBranch = "${branchAddress?.city} Branch #${branchCode}"

                            // No space is added before the parenthesis, e.g. "Springfield Branch
                            // #12" becomes "Springfield Branch #12(" + the default word + ")".
                            pickupBranch = if (defaultPickupBranch == true) {
                                "$pickupBranch(${getString(R.string.default_word)})"
                            } else {
                                pickupBranch
                            }

                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupBranch.text = pickupBranch
                            // The branch name and the address row use different handlers, each
                            // given this branch and the tapped view.
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupBranch.setOnClickListener {
                                this@OrderDetailsV2Activity.onBranchInfoClicked(
                                    this@OrderDetailsV2Activity, this@apply, it
                                )
                            }

                            viewsBinding.osdrOrderDetailPickupLocationView.osdrOrderDetailPickupLocation.visibility = View.VISIBLE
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
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationPhone.text = telephone

                            // Curbside is shown only when curbsideEnabled is exactly true; null
                            // hides it.
                            searchPageHelper.setViewShown(
                                viewsBinding.osdrOrderDetailPickupLocationView.osdrOrderDetailLocationCurbsidePickupAvailable,
                                curbsideEnabled == true
                            )

                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationHoursLabel.visibility = View.VISIBLE
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationHours.visibility = View.VISIBLE

                            // Weekday hours always form the first line; a Saturday line is
                            // appended only when Saturday hours are present, e.g. "M-F 7-5
                            // CT\nSaturday 8-12 CT".
                            var hours = "M-F $weekdayHours $timezone"
                            if (!saturdayHours.isNullOrEmpty()) {
                                hours += "\nSaturday $saturdayHours $timezone"
                            }
                            viewsBinding.osdrOrderDetailPickupLocationView.osdrPickupLocationHours.text = hours
                        }
                    }
                }
            }

            // Each order-info row is hidden when its field is null or empty, so no stale value
            // from an earlier bind stays on screen.
            if (!sapOrderNumber.isNullOrEmpty()) {
                viewsBinding.orderInfoView.sapOrderNumber.visibility = View.VISIBLE
                viewsBinding.orderInfoView.sapOrderNumber.text = getString(
                    R.string.order_number_label,
                    detailedOrderStatusData.sapOrderNumber
                )
            } else {
                viewsBinding.orderInfoView.sapOrderNumber.visibility = View.GONE
            }

            if (!gcomOrderNumber.isNullOrEmpty()) {
                viewsBinding.orderInfoView.gcomOrderNumber.visibility = View.VISIBLE
                // This row and the two after it pass through HTML formatting, so their string
                // resources may carry markup; the SAP number row does not.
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

            // Open account is checked before cash, so an order flagged as both shows open account;
            // the flags and the "OA"/"CA" terms each count on their own.
            if (((oa == true) || (paymentTerms == "OA"))) {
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
                // Cash keeps the image slot visible but clears it, so no card logo from an earlier
                // bind remains.
                viewsBinding.paymentOptionsView.cardTypeImage.setImageDrawable(null)
            } else {
                val paymentData = paymentData
                paymentData?.apply {
                    // When both are present the nickname goes on the first line and the payment
                    // name on the second.
                    var paymentText = if (!nickName.isNullOrBlank() && !paymentName.isNullOrBlank()) {
                        "$nickName\n$paymentName"
                    } else if (!nickName.isNullOrBlank()) {
                        nickName
                    } else if (!paymentName.isNullOrBlank()) {
                        paymentName
                    } else ""

                    // With no nickname or payment name, the whole payment section is hidden, even
                    // offline, instead of showing the online-only notice.
                    if (paymentText.isNotEmpty()) {

                        if (isOffline) {
                            viewsBinding.paymentOptionsView.paymentText.text =
                                getString(R.string.only_available_while_online)
                        } else {
                            // Expiry month and year are added only online; offline the notice
                            // replaces the card details entirely.
                            paymentText = String.format(
                                getString(R.string.credit_card_format),
                                paymentText,
                                expiryMonth,
                                expiryYear
                            )
                            viewsBinding.paymentOptionsView.paymentText.text = paymentText
                        }

                        viewsBinding.paymentOptionsView.cardTypeImage.visibility = View.VISIBLE
                        cardType?.apply {
                            // A card type other than these four leaves the image visible with no
                            // drawable set in this branch.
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

            // Null values from detailedResult give empty text rather than keeping the previous
            // value.
            viewsBinding.summaryView.subtotalText.text = this.formattedSubtotal
            viewsBinding.summaryView.taxText.text = detailedResult?.formattedTax
            viewsBinding.summaryView.freightText.text = detailedResult?.formattedFreight
            viewsBinding.summaryView.totalText.text = this.formattedTotalCost

            // Without delivery groups, products are listed flat under a statuses-unavailable
            // notice; otherwise they are shown grouped with their statuses.
            if (osdrDeliveryGroupsList.isEmpty()) {
                val products = orderedProductDatas
                viewsBinding.statusesUnavailableView.root.visibility = View.VISIBLE
                addProductViews(products)
            } else {
                viewsBinding.productsWithStatusesView.visibility = View.VISIBLE
                populateOrderStatuses(this)
            }
        }
    }

    interface OrderedProductListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onTertiaryAction()
    }

    companion object
}
