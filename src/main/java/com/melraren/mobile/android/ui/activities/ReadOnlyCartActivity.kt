/*
 * Displays one order, fetched by its code, as a read-only cart with sections for the approver, the
 * spending limit, the action history, the order summary, the items, delivery, payment and labels.
 * onCreate reads the cart mode and the order code from the intent, registers the view-model
 * observers and then calls loadCart. The success callback of loadCart stores the response in
 * mCheckoutCartData and passes it to renderCart, which fills each section and hands delivery
 * details to showShippingAddress or showPickupBranch. Feature flags choose between a redesigned
 * layout and an older one for the approver and history sections. Cancelling an order and opening a
 * product go through CartPageViewModel, and its results come back through observers that close the
 * screen with a result or show a dialog.
 */
package com.melraren.mobile.android.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.CartData
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.checkout.CheckoutCartData
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.api.data.checkout.ShippingServiceLevelData
import com.melraren.api.data.checkout.VoucherData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.mvvm.view.activities.BranchDetailsActivity
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.mvvm.viewmodel.CartPageViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.OmsActionHistoryAdapter
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.AlertMboxHelper
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.CartItemFieldsHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.ViewUtils
import app.binding.ReadOnlyCartBinding
import analytics.AdobeAnalyticsTracker

import java.util.ArrayList

import kotlinx.coroutines.launch
import retrofit2.Call

class ReadOnlyCartActivity : BaseActivity() {

    /**
     * Result handed back to the caller. It stays RESULT_CANCELED unless the cancel-success
     * observer sets RESULT_OK just before finishing. The up button passes back whatever value this
     * holds at that moment.
     */
    private var resultCode: Int = RESULT_CANCELED
    /**
     * Latest order response, assigned in the loadCart success callback before renderCart runs. The
     * entry loop, the label section and showCarrierBillMe read it directly instead of their
     * parameter, so calling them before a successful load would throw because this lateinit would
     * still be unset.
     */
    private lateinit var mCheckoutCartData: CheckoutCartData
    private lateinit var viewsBinding: ReadOnlyCartBinding
    /**
     * Mode taken from the CART_TYPE extra. It defaults to DENIED_ORDER when the extra is missing
     * or null. That default skips the approver sections and the emergency message, and it selects
     * the simple analytics page.
     */
    private var cartType: CartActivity.CartMode = CartActivity.CartMode.DENIED_ORDER
    /**
     * Order code from the ORDER_CODE extra. It stays empty when the extra is missing. The same
     * value is used to fetch the order in loadCart and to cancel it in onCancelConfirmed.
     */
    private var orderCode: String = ""

    /**
     * Null means not yet computed. The first renderCart fills it from hasRequiredFields, and later
     * renders reuse that value, so the reference-info toggle keeps its first state across reloads.
     */
    private var referenceInfoEnabled: Boolean? = null

    /**
     * Analytics tracker, created on first use. It records the page view in loadCart and the cancel
     * tap in onCancelOrderClick.
     */
    private val presenter: AdobeAnalyticsTracker by lazy {
        AdobeAnalyticsTracker()
    }
    /**
     * Inflater shared by the label, entry and shipping-method row builders. It is created lazily
     * from this activity, so it uses the activity's theme.
     */
    private val inflaterLazy: LayoutInflater by lazy {
        LayoutInflater.from(this)
    }
    /**
     * View model produced through CartViewModelFactoryProvider. It receives product taps and
     * cancel requests, and its LiveData and flows are consumed in observeViewModel.
     */
    private val viewModel: CartPageViewModel by viewModels(factoryProducer = CartViewModelFactoryProvider)

    /**
     * Wraps the branch parcel under the BRANCH_LOCATION_DATA key and starts BranchDetailsActivity.
     * Both the pickup branch name and the pickup location text route here through
     * onPickupDetailsClick and onPickupMapClick.
     */
    private fun openBranchDetails(branchLocationData: BranchLocationData) {
        val branchDetailsIntent = FeatureRoutingIntent(this, BranchDetailsActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("BRANCH_LOCATION_DATA", branchLocationData)
        branchDetailsIntent.putExtras(extras)
        startActivity(branchDetailsIntent)
    }

    /**
     * Starts IdpActivity with the SKU under PRODUCT_SKU. It is invoked for each SKU that the
     * openProductFlow collector in observeViewModel receives.
     */
    private fun openProductDetails(productCode: String) {
        val intent = FeatureRoutingIntent(this, IdpActivity::class.java)
        intent.putExtra("PRODUCT_SKU", productCode)
        startActivity(intent)
    }

    /**
     * Returns a new list with all non-sourced entries first and the sourced ones after, each group
     * keeping its original order. For example, [A sourced, B, C sourced] becomes [B, A, C].
     * Entries with a null product code or null quantity are dropped, and a null input yields an
     * empty list.
     */
    private fun sortEntries(entries: List<CartEntryData>?): ArrayList<CartEntryData> {
        // Receives both groups despite its name: the first pass adds the non-sourced entries, the
        // second appends the sourced ones.
        val nonSourcingList = arrayListOf<CartEntryData>()
        entries.orEmpty().forEach { entry ->
            if (entry.product?.code != null && entry.quantity != null) {
                // A null sourcedItem counts as not sourced here, because only an explicit true is
                // excluded.
                if (entry.product?.sourcedItem != true) { // NON-SOURCING ITEM
                    nonSourcingList.add(entry)
                }
            }
        }
        // Second pass over the same input, applying the same code and quantity filter. This keeps
        // the two passes complementary, so every valid entry lands in exactly one group.
        entries.orEmpty().forEach { entry ->
            if (entry.product?.code != null && entry.quantity != null) {
                if (entry.product?.sourcedItem == true) { // SOURCING ITEM
                    nonSourcingList.add(entry)
                }
            }
        }
        return nonSourcingList
    }

    /**
     * Inflates one shipping-option row for the case where no service level is marked selected. It
     * fills the message, the name, the price and the availability text, then disables the radio
     * button so nothing can be chosen. The row is inflated without a parent, so
     * showShippingAddress supplies the layout params when adding it.
     */
    private fun createShippingMethodRow(inflater: LayoutInflater, serviceLevel: ShippingServiceLevelData): LinearLayout {
        val row = inflater.inflate(R.layout.cart_shipping_method_row, null) as LinearLayout

        // There is a message field and a secondary field.
        // First, bind the top message field.
        val serviceLevelMessage = serviceLevel.serviceLevelMessage
        // The message view is touched only when a message exists. Otherwise it keeps whatever
        // visibility the layout gives it.
        if (serviceLevelMessage != null) {
            val msgValueView = row.findViewById<TextView>(R.id.ship_method_serviceLevelMessage)
            msgValueView.text = serviceLevelMessage
            msgValueView.visibility = View.VISIBLE
        }
        var name = serviceLevel.name

        // Then build up the name for the second field
        if (!serviceLevel.serviceLevelAltText.isNullOrEmpty()) {
            // Alt text takes priority over the GR/shipType suffixes. For example, name Ground with
            // alt text X renders as "Ground - X".
            name = "${serviceLevel.name} - ${serviceLevel.serviceLevelAltText}"
        } else if ("GR" == serviceLevel.identifier) {
            // Applies only to identifier GR with no alt text. shipType FE appends "Fewer Shipments
            // " and, when recommended is true, also "(Standard)". FA appends "Faster Shipments ".
            // Any other shipType keeps the plain name.
            if ("FE" == serviceLevel.shipType) {
                name = "$name Fewer Shipments "
                if (serviceLevel.recommended == true) {
                    name += "(Standard)"
                }
            } else if ("FA" == serviceLevel.shipType) {
                name = "$name Faster Shipments "
            }
        }

        var nameValueView = row.findViewById<TextView>(R.id.ship_method_name)
        // Hidden first, so an empty name leaves no blank line. The name goes through
        // HtmlTextFormatter, so any markup in it is rendered rather than shown literally.
        nameValueView.visibility = View.GONE
        if (!TextUtils.isEmpty(name)) {
            nameValueView.visibility = View.VISIBLE
            nameValueView.text = HtmlTextFormatter.toSpanned(name)
        }

        // The same variable is reused for the price view. The price text is set even when
        // formattedDeliveryCost is null.
        nameValueView = row.findViewById(R.id.ship_method_price)
        nameValueView.text = serviceLevel.formattedDeliveryCost

        nameValueView = row.findViewById(R.id.ship_method_rta)
        // The availability line appears only when availabilityMessage is non-empty, and it is
        // HTML-formatted like the name.
        nameValueView.visibility = View.GONE
        if (!TextUtils.isEmpty(serviceLevel.availabilityMessage)) {
            nameValueView.visibility = View.VISIBLE
            nameValueView.text = HtmlTextFormatter.toSpanned(serviceLevel.availabilityMessage)
        }
        // A fixed background and a disabled radio keep the row looking like an option while
        // preventing any selection on this read-only screen.
        row.background = getDrawable(R.drawable.payment_method_bg_alto)
        val shipRadioButton: RadioButton = row.findViewById(R.id.ship_method_radio_button)
        shipRadioButton.isEnabled = false

        return row
    }

    /**
     * Shows progress, then requests the order for orderCode through enqueueCall. Both the success
     * and error callbacks clear the progress. Only the success path stores data and renders, so a
     * failure leaves the sections in their initial layout state.
     */
    private fun loadCart() {
        showProgress(true)
        enqueueCall(networkClient.getOrder(orderCode), object : ApiCallback<CheckoutCartData>() {
            override fun onSuccess(call: Call<*>, checkoutCartData: CheckoutCartData) {
                showProgress(false)
                // Stored before renderCart, which relies on this field for the entry and label
                // sections.
                mCheckoutCartData = checkoutCartData
                // A response without a cart is saved but neither tracked nor rendered.
                if (checkoutCartData.cart != null) {
                    // Denied orders log a fixed "denied order details" page. All other modes send
                    // the whole response to trackPendingOrderDetails.
                    if (cartType == CartActivity.CartMode.DENIED_ORDER) {
                        presenter.trackSimplePage("my account", "denied order details")
                    } else {
                        presenter.trackPendingOrderDetails(checkoutCartData)
                    }
                    renderCart(checkoutCartData)
                }
            }

            // Failures are only logged under this class name. No dialog is shown, and the
            // throwable's message may be absent, in which case the text "null" is logged.
            override fun onError(call: Call<*>?, code: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                AppLogger2.logWarning("ReadOnlyCartActivity", throwable?.message.toString())
            }

        })
    }

    /**
     * Fills every section from one response, in a fixed order: the approver block (skipped for
     * denied orders), the action history, the order summary, promo codes, the PO number, the item
     * rows, delivery details, payment and labels. Several containers are cleared before rows are
     * added so that a repeated render does not duplicate them. The delivery part delegates to
     * showShippingAddress or showPickupBranch.
     */
    @SuppressLint("SetTextI18n", "RestrictedApi")
    private fun renderCart(checkoutCartData: CheckoutCartData) {

        // Approver and spending information appear only for non-denied modes. Within those, the
        // redesign flag chooses the omsApprover block or the older approvalStatus block.
        if (cartType != CartActivity.CartMode.DENIED_ORDER) {
            if (FeatureFlagsManager.FeatureFlag.ANDROID_OMS_SUBMITTER_REDESIGN.isEnabled()) {
                ViewUtils.showView(viewsBinding.omsApprover.root)

                val omsApproverData = checkoutCartData.cart?.approver
                // The name is built by string template and trimmed. A null part appears as the
                // text "null" rather than being dropped.
                val omsApproverName = "${omsApproverData?.firstName} ${omsApproverData?.lastName}".trim()
                // When approverLimit is null, the let returns null and toString() turns it into
                // the non-empty text "null". The limit view is therefore still shown, and the null
                // branch below supplies the no-approval-right text. A present limit with a null
                // description yields an empty string, and the view is hidden.
                val omsApprovalLimitString = checkoutCartData.cart?.approverLimit?.let { it.approvalDescription?.toString().orEmpty() }.toString().trim()
                // A missing numeric limit becomes 0.0. That value differs from -1, so such a case
                // uses the limit template below.
                val omsApproverLimit = if (checkoutCartData.cart?.approverLimit?.limit != null)
                    checkoutCartData.cart?.approverLimit?.limit!!.toDouble() else 0.0
                val omsApproverEmail = checkoutCartData.cart?.approver?.email.toString().trim()
                viewsBinding.omsApprover.omsCurrentApprover.text = HtmlTextFormatter.toSpanned(
                    getString(R.string.oms_current_approver_name, omsApproverName, omsApproverEmail))

                // Visibility follows the same emptiness test as the block below, so the view is
                // never left visible without text set here.
                ViewUtils.setViewShown(viewsBinding.omsApprover.omsApprovalLimit, (omsApprovalLimitString.isNotEmpty()))

                if (omsApprovalLimitString.isNotEmpty()) {
                    val approverHasApproval = checkoutCartData.cart?.approverLimit
                    // Reached when approverLimit itself is null, which is the case where the
                    // description string came from toString() of null.
                    if (approverHasApproval == null) {
                        viewsBinding.omsApprover.omsApprovalLimit.text = getString(R.string.oms_approver_has_no_approval_right)
                    } else {
                        // A numeric limit of exactly -1 shows the bare description. Any other
                        // value, including the 0.0 default, wraps the description in the
                        // approval-limit template.
                        if (omsApproverLimit != -1.00) {
                            viewsBinding.omsApprover.omsApprovalLimit.text = getString(R.string.oms_approver_approval_limit, omsApprovalLimitString)
                        } else {
                            viewsBinding.omsApprover.omsApprovalLimit.text = omsApprovalLimitString
                        }
                    }
                }

                val omsCcUsers = checkoutCartData.cart?.omsCcUsers
                // CC recipients are shown only when the list has at least one user. Each user is
                // rendered through the cc template, and users are joined with ",<br>" so the HTML
                // puts each on its own line.
                if (!omsCcUsers.isNullOrEmpty()) {
                    ViewUtils.showView(viewsBinding.omsApprover.omsCcRecipientsLabel)
                    ViewUtils.showView(viewsBinding.omsApprover.omsCcRecipientsName)
                    viewsBinding.omsApprover.omsCcRecipientsName.text = HtmlTextFormatter.toSpanned(omsCcUsers.joinToString(",<br>") {
                        getString(R.string.oms_cc_recipient_name,
                            "${it.firstName} ${it.lastName}".trim(), it.email).trim()
                    })
                }

                // The redesign shows the order number from the cart. The older approval block
                // hides this label instead.
                ViewUtils.showView(viewsBinding.orderNumberLabel)
                viewsBinding.orderNumberLabel.text =
                    getString(R.string.order_number_label, checkoutCartData.cart?.orderCode)

                // Hidden by default and shown only when a limit bar exists with visibleBar true.
                // Both progress bars are hidden first, so exactly one becomes visible below.
                ViewUtils.hideView(viewsBinding.spendingLimit.root)
                // Missing amountSpent or limit values become 0.0 before the arithmetic and the
                // formatting below.
                val amountSpent = if (checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.amountSpent != null)
                    checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.amountSpent!!.toDouble() else 0.0
                val limit = if (checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.limit != null)
                    checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.limit!!.toDouble() else 0.0

                if (checkoutCartData.cart?.ezOmsOrderInfo?.limitBar != null
                    && checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.visibleBar == true
                ) {
                    ViewUtils.showView(viewsBinding.spendingLimit.root)
                    ViewUtils.hideView(viewsBinding.spendingLimit.spendingLimitGreenProgress)
                    ViewUtils.hideView(viewsBinding.spendingLimit.spendingLimitRedProgress)

                    // Only an explicit false takes the within-limit path. A null
                    // isOrderSubtotalOverLimit falls to the over-limit branch.
                    if (checkoutCartData.cart?.ezOmsOrderInfo?.isOrderSubtotalOverLimit == false) {
                        val remaining = limit - amountSpent
                        // The percentage is truncated to an int for the green bar. For example,
                        // spent 250.0 with limit 1000.0 gives progress 25 and remaining 750.0.
                        val progress = (amountSpent * 100.0) / limit
                        viewsBinding.spendingLimit.spendingLimitGreenProgress.progress = progress.toInt()
                        ViewUtils.showView(viewsBinding.spendingLimit.spendingLimitGreenProgress)
                        viewsBinding.spendingLimit.remainingLabel.text = getString(R.string.remaining_V2)
                        viewsBinding.spendingLimit.remainingAmount.text = getString(R.string.dollar_amount, remaining)
                        viewsBinding.spendingLimit.spendingLimitText.text = getString(R.string.spending_limit_text_V2)
                        viewsBinding.spendingLimit.amountSpent.text =
                            getString(R.string.dollar_amount_V2, amountSpent)
                        // A whole-dollar limit uses the rounded string, any other the unrounded one
                        val rLimit = String.format("%.00f", limit)
                        // The label text "APPROVAL LIMIT" selects the approval-limit strings, and
                        // any other text selects the spending-limit strings. In both cases "%.00f"
                        // prints no decimals, so a limit of 500.0 gives "500", which parses back
                        // equal and picks the rounded string, while 499.5 gives "500", which
                        // differs and picks the unrounded string.
                        if (checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.text == "APPROVAL LIMIT") {
                            if (rLimit.toDouble() == limit) {
                                viewsBinding.spendingLimit.limitDescription.text =
                                    HtmlTextFormatter.toSpanned(
                                        getString(
                                            R.string.oms_approval_limit_V2,
                                            limit,
                                            checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.period
                                        )
                                    )

                            } else {
                                viewsBinding.spendingLimit.limitDescription.text =
                                    HtmlTextFormatter.toSpanned(
                                        getString(
                                            R.string.oms_approval_limit_V2_unrounded,
                                            limit,
                                            checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.period
                                        )
                                    )
                            }
                        } else {
                            if (rLimit.toDouble() == limit) {
                                viewsBinding.spendingLimit.limitDescription.text =
                                    HtmlTextFormatter.toSpanned(
                                        getString(
                                            R.string.spending_limit_V2,
                                            limit,
                                            checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.period
                                        )
                                    )

                            } else {
                                viewsBinding.spendingLimit.limitDescription.text =
                                    HtmlTextFormatter.toSpanned(
                                        getString(
                                            R.string.spending_limit_V2_unrounded,
                                            limit,
                                            checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.period
                                        )
                                    )
                            }
                        }
                    } else {
                        // Over the limit, the red bar is shown without a progress value being set
                        // here, and the remaining amount is fixed at 0.00 rather than computed.
                        ViewUtils.showView(viewsBinding.spendingLimit.spendingLimitRedProgress)
                        viewsBinding.spendingLimit.spendingLimitText.text = getString(R.string.spending_limit_text_V2)
                        viewsBinding.spendingLimit.amountSpent.text =
                            getString(R.string.dollar_amount_V2, amountSpent)
                        viewsBinding.spendingLimit.remainingLabel.text = getString(R.string.remaining_V2)
                        viewsBinding.spendingLimit.remainingAmount.text = getString(R.string.dollar_amount, 0.00)
                        // Same whole-number test and string choice as in the within-limit branch,
                        // repeated for the over-limit layout.
                        val rLimit = String.format("%.00f", limit)
                        if (checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.text == "APPROVAL LIMIT") {
                            if (rLimit.toDouble() == limit) {
                                viewsBinding.spendingLimit.limitDescription.text =
                                    HtmlTextFormatter.toSpanned(
                                        getString(
                                            R.string.oms_approval_limit_V2,
                                            limit,
                                            checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.period
                                        )
                                    )

                            } else {
                                viewsBinding.spendingLimit.limitDescription.text =
                                    HtmlTextFormatter.toSpanned(
                                        getString(
                                            R.string.oms_approval_limit_V2_unrounded,
                                            limit,
                                            checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.period
                                        )
                                    )
                            }
                        } else {
                            if (rLimit.toDouble() == limit) {
                                viewsBinding.spendingLimit.limitDescription.text =
                                    HtmlTextFormatter.toSpanned(
                                        getString(
                                            R.string.spending_limit_V2,
                                            limit,
                                            checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.period
                                        )
                                    )

                            } else {
                                viewsBinding.spendingLimit.limitDescription.text =
                                    HtmlTextFormatter.toSpanned(
                                        getString(
                                            R.string.spending_limit_V2_unrounded,
                                            limit,
                                            checkoutCartData.cart?.ezOmsOrderInfo?.limitBar?.period
                                        )
                                    )
                            }
                        }
                    }
                }

            } else {
                // Older approver layout. It is shown for every non-denied mode when the redesign
                // flag is off.
                viewsBinding.approvalStatus.root.visibility = View.VISIBLE

                val approverFirstName = checkoutCartData.cart?.approver?.firstName
                val approverLastName = checkoutCartData.cart?.approver?.lastName
                val approverLimit = checkoutCartData.cart?.approverLimit?.approvalDescription

                // The approver line is written only when both names are non-blank. It includes the
                // approval description when one exists. Otherwise the view keeps its layout text.
                if (!approverFirstName.isNullOrBlank() && !approverLastName.isNullOrBlank()) {
                    if (!approverLimit.isNullOrBlank()) {
                        viewsBinding.approvalStatus.approverName.text = getString(
                            R.string.approval_status_name_approval_limit,
                            approverFirstName, approverLastName, approverLimit
                        )
                    } else {
                        viewsBinding.approvalStatus.approverName.text = getString(
                            R.string.approval_status_name_template,
                            approverFirstName, approverLastName
                        )
                    }
                }

                val omsCcUsers = checkoutCartData.cart?.omsCcUsers
                // The CC section appears only with at least one recipient. It builds a short HTML
                // list for collapsed display and a full one for expanded display.
                if (!omsCcUsers.isNullOrEmpty()) {
                    viewsBinding.approvalStatus.ccRecipientLabel.visibility = View.VISIBLE
                    viewsBinding.approvalStatus.ccRecipientsText.visibility = View.VISIBLE

                    val recipientListPartial = StringBuilder()
                    val recipientListFull = StringBuilder()

                    // The singular label is used for exactly one recipient. With more, the
                    // layout's own label text stays.
                    if (omsCcUsers.size == 1) {
                        viewsBinding.approvalStatus.ccRecipientLabel.text = getString(R.string.cc_recipient)
                    }
                    // Each pass appends to the full list. The first two users are also appended to
                    // the partial list, but only when there are more than two users.
                    omsCcUsers.forEachIndexed { index, ccUser ->
                        if (omsCcUsers.size > 2 && index < 2) {
                            // For example, with three users the partial list holds users 0 and 1.
                            // A blank line follows user 0 only, so the collapsed text ends without
                            // a trailing break.
                            recipientListPartial.append(
                                getString(
                                    R.string.approval_status_name_template,
                                    ccUser.firstName, ccUser.lastName
                                )
                            )
                            if (!ccUser.email.isNullOrBlank()) {
                                // Inside the partial list, index 0 gets its email followed by a
                                // blank line, and index 1 gets its email with no trailing break.
                                if (index < 1) {
                                    recipientListPartial.append("<br/>" + ccUser.email + "<br/><br/>")
                                } else {
                                    recipientListPartial.append("<br/>" + ccUser.email)
                                }
                            } else {
                                if (index < 1) {
                                    recipientListPartial.append("<br/><br/>")
                                }
                            }
                        }

                        // The full list holds every user. Each entry is followed by a blank-line
                        // separator, except the last.
                        recipientListFull.append(
                            getString(
                                R.string.approval_status_name_template,
                                ccUser.firstName, ccUser.lastName
                            )
                        )
                        if (!ccUser.email.isNullOrBlank()) {
                            // For example, with two users the first gets "<br/>email<br/><br/>"
                            // and the second only "<br/>email". A user without an email still gets
                            // the blank separator unless it is the last.
                            if (index < omsCcUsers.size - 1) {
                                recipientListFull.append("<br/>" + ccUser.email + "<br/><br/>")
                            } else {
                                recipientListFull.append("<br/>" + ccUser.email)
                            }
                        } else {
                            if (index < omsCcUsers.size - 1) {
                                recipientListFull.append("<br/><br/>")
                            }
                        }
                    }
                    // More than two recipients start collapsed, with a show-all control. Two or
                    // fewer show the full list directly with no toggle.
                    if (omsCcUsers.size > 2) {
                        viewsBinding.approvalStatus.ccRecipientsText.text =
                            HtmlTextFormatter.toSpanned(recipientListPartial.toString())
                        viewsBinding.approvalStatus.showAllRecipients.visibility = View.VISIBLE

                        // The listener captures both builders, so expanding and collapsing swap
                        // between texts built once here rather than rebuilding them.
                        viewsBinding.approvalStatus.showAllRecipients.setOnClickListener {
                            onShowAllRecipients(recipientListFull, recipientListPartial, it)
                        }
                    } else {
                        viewsBinding.approvalStatus.ccRecipientsText.text =
                            HtmlTextFormatter.toSpanned(recipientListFull.toString())
                        (viewsBinding.approvalStatus.ccRecipientsText.layoutParams as LinearLayout.LayoutParams).apply {
                            (resources.getDimension(R.dimen.bodyMargin)).toInt().let {
                                setMargins(it, 0, it, it)
                            }
                        }.let {
                            viewsBinding.approvalStatus.ccRecipientsText.layoutParams = it
                        }
                        viewsBinding.approvalStatus.showAllRecipients.visibility = View.GONE
                    }
                }

                // The older layout hides the order number that the redesign shows.
                ViewUtils.hideView(viewsBinding.orderNumberLabel)
            }
        }

        // The history layout is chosen by the redesign flag alone, so denied orders also get a
        // history section.
        if (FeatureFlagsManager.FeatureFlag.ANDROID_OMS_SUBMITTER_REDESIGN.isEnabled()) {
            ViewUtils.showView(viewsBinding.actionHistory.root)

            val omsAuditTrails = checkoutCartData.cart?.omsAuditTrail
            // An adapter is attached whenever the audit trail is non-null, even if it is empty. A
            // null trail leaves the list without an adapter.
            if (omsAuditTrails != null) {
                val adapter =
                    OmsActionHistoryAdapter(this,
                        omsAuditTrails,
                        object : OmsActionHistoryAdapter.OnShowMoreClickListener {
                            override fun onShowMoreClick(viewAllLayout: RelativeLayout) {

                                // Posting defers the scroll until after the pending layout pass,
                                // so that actionHistory.root.top reflects the expanded list.
                                viewsBinding.scrollView.post {
                                    viewsBinding.scrollView.smoothScrollTo(
                                        0,
                                        viewsBinding.actionHistory.root.top
                                    )
                                }
                            }
                        })
                // A vertical layout manager and a divider that matches its orientation are
                // attached on every render together with the adapter.
                val mLayoutManager = LinearLayoutManager(this)
                val itemDecoration = DividerItemDecoration(
                    this,
                    mLayoutManager.orientation
                )
                viewsBinding.actionHistory.actionHistoryList.addItemDecoration(itemDecoration)
                viewsBinding.actionHistory.actionHistoryList.setHasFixedSize(true)
                viewsBinding.actionHistory.actionHistoryList.layoutManager = mLayoutManager
                viewsBinding.actionHistory.actionHistoryList.adapter = adapter
            }

            // The cancel button appears only for the user's own submitted order whose status
            // contains "PENDING", and only while the cancel-button flag is on.
            if (cartType == CartActivity.CartMode.MY_SUBMITTED_ORDER) {
                if (checkoutCartData.cart?.orderStatus != null
                    && (checkoutCartData.cart?.orderStatus!!.contains("PENDING")
                            && FeatureFlagsManager.FeatureFlag.ANDROID_CANCEL_PENDING_ORDER_BUTTON.isEnabled())
                ) {
                    ViewUtils.showView(viewsBinding.cancelOrder.root)
                    // The tap goes to onCancelOrderClick, which tracks the tap and then asks for
                    // confirmation before anything is sent.
                    viewsBinding.cancelOrder.cancelOrderButton.setOnClickListener {
                        onCancelOrderClick(checkoutCartData, it)
                    }
                }
            }
        } else {
            // Older history layout: the title embeds the order code, and the section is shown even
            // when the trail is empty.
            viewsBinding.orderActions.orderActionsTitle.text =
                getString(R.string.oms_order_actions_history, checkoutCartData.cart?.orderCode)

            viewsBinding.orderActions.root.visibility = View.VISIBLE

            val omsAuditTrail = checkoutCartData.cart?.omsAuditTrail
            // A null or empty trail leaves the text as laid out. Otherwise a collapsed and a full
            // HTML list are built in the same way as the CC recipients.
            if (!omsAuditTrail.isNullOrEmpty()) {

                val actionListFull = StringBuilder()
                val actionListPartial = StringBuilder()

                checkoutCartData.cart?.omsAuditTrail?.forEachIndexed { index, action ->
                    if (checkoutCartData.cart?.omsAuditTrail!!.size > 2 && index < 2) {
                        // Only the first two actions go into the collapsed text, and only when
                        // there are more than two. Each entry shows the action and date on one
                        // line and the performer on the next.
                        actionListPartial.append(
                            getString(
                                R.string.action_history_action,
                                action.action,
                                action.formattedDate
                            )
                                    + "<br/>" + getString(
                                R.string.action_history_by,
                                "${action.byFirstName} ${action.byLastName}"
                            )
                        )
                        // The "to" line is added only when both target names are non-blank, and
                        // the comments line only when comments are non-blank.
                        if (!action.toFirstName.isNullOrBlank() && !action.toLastName.isNullOrBlank()) {
                            actionListPartial.append(
                                "<br/>" + getString(
                                    R.string.action_history_to,
                                    "${action.toFirstName} ${action.toLastName}"
                                )
                            )
                        }
                        if (!action.comments.isNullOrBlank()) {
                            actionListPartial.append(
                                "<br/>" + getString(
                                    R.string.action_history_comments,
                                    action.comments
                                )
                            )
                        }
                        // A blank line is inserted after the first collapsed entry only, so the
                        // second one ends the collapsed text cleanly.
                        if (index < 1) {
                            actionListPartial.append("<br/><br/>")
                        }
                    }

                    // The full text repeats the same per-action format for every entry in the
                    // trail.
                    actionListFull.append(
                        getString(
                            R.string.action_history_action,
                            action.action,
                            action.formattedDate
                        )
                                + "<br/>" + getString(
                            R.string.action_history_by,
                            "${action.byFirstName} ${action.byLastName}"
                        )
                    )
                    if (!action.toFirstName.isNullOrBlank() && !action.toLastName.isNullOrBlank()) {
                        actionListFull.append(
                            "<br/>" + getString(
                                R.string.action_history_to,
                                "${action.toFirstName} ${action.toLastName}"
                            )
                        )
                    }
                    if (!action.comments.isNullOrBlank()) {
                        actionListFull.append(
                            "<br/>" + getString(
                                R.string.action_history_comments,
                                action.comments
                            )
                        )
                    }
                    // A separator is added between entries but not after the last. For example,
                    // three actions get two "<br/><br/>" breaks.
                    if (index + 1 < checkoutCartData.cart?.omsAuditTrail!!.size) {
                        actionListFull.append("<br/><br/>")
                    }
                }

                // More than two actions start collapsed with a show-all control. Otherwise the
                // full text is shown, with margins and no toggle.
                if (checkoutCartData.cart?.omsAuditTrail != null && checkoutCartData.cart?.omsAuditTrail!!.size > 2) {
                    viewsBinding.orderActions.orderActionsText.text =
                        HtmlTextFormatter.toSpanned(actionListPartial.toString())
                    viewsBinding.orderActions.showAllActions.visibility = View.VISIBLE

                    viewsBinding.orderActions.showAllActions.setOnClickListener {
                        onShowAllActions(actionListFull, actionListPartial, it)
                    }
                } else {
                    viewsBinding.orderActions.orderActionsText.text =
                        HtmlTextFormatter.toSpanned(actionListFull.toString())
                    (viewsBinding.orderActions.orderActionsText.layoutParams as LinearLayout.LayoutParams).apply {
                        (resources.getDimension(R.dimen.bodyMargin)).toInt().let {
                            setMargins(it, 0, it, it)
                        }
                    }.let {
                        viewsBinding.orderActions.orderActionsText.layoutParams = it
                    }
                    viewsBinding.orderActions.showAllActions.visibility = View.GONE
                }
            }
        }

        // These containers become visible only once a cart has loaded, because renderCart is
        // reached only from a successful load with a non-null cart.
        viewsBinding.cartContainer.visibility = View.VISIBLE
        viewsBinding.summaryContainer.visibility = View.VISIBLE

        // Ground shipping decides whether the free-freight promotion is shown. A null value counts
        // as not ground.
        val isGround =
            checkoutCartData.cart?.deliveryMode?.serviceLevel?.groundShipping

        viewsBinding.orderSummary.freeFreightMessage.visibility = View.GONE
        // The free-freight message needs both a message and ground shipping. Its view is hidden
        // first so that a re-render clears any earlier message.
        if (checkoutCartData.cart?.formattedOrderSummary?.freeFreightPromotionMessage != null) {
            if (isGround == true) {
                viewsBinding.orderSummary.freeFreightMessage.text =
                    checkoutCartData.cart?.formattedOrderSummary?.freeFreightPromotionMessage
                viewsBinding.orderSummary.freeFreightMessage.visibility = View.VISIBLE
            }
        }

        viewsBinding.orderSummary.sourcingFreeShippingMessage.visibility = View.GONE
        // The sourcing free-shipping message depends only on the message being present, not on the
        // delivery method.
        if (checkoutCartData.cart?.formattedOrderSummary?.sourcingFreeShippingMessage != null) {
            viewsBinding.orderSummary.sourcingFreeShippingMessage.text =
                checkoutCartData.cart?.formattedOrderSummary?.sourcingFreeShippingMessage
            viewsBinding.orderSummary.sourcingFreeShippingMessage.visibility = View.VISIBLE
        }

        // Labels and values come preformatted from formattedOrderSummary and are shown as given,
        // with no local arithmetic.
        viewsBinding.orderSummary.subtotalLabel.text =
            checkoutCartData.cart?.formattedOrderSummary?.subTotal?.label
        viewsBinding.orderSummary.subtotalValue.text =
            checkoutCartData.cart?.formattedOrderSummary?.subTotal?.value

        viewsBinding.orderSummary.taxLabel.text =
            checkoutCartData.cart?.formattedOrderSummary?.tax?.label
        viewsBinding.orderSummary.taxValue.text =
            checkoutCartData.cart?.formattedOrderSummary?.tax?.value

        // Both shipping rows are hidden first. They appear only when deliveryMethod is exactly
        // "Ship", so pickup orders show no shipping cost.
        viewsBinding.orderSummary.shippingLayout.visibility = View.GONE
        viewsBinding.orderSummary.nonLtlShippingLayout.visibility = View.GONE
        if ("Ship" == checkoutCartData.cart?.deliveryMethod) {
            viewsBinding.orderSummary.shippingLayout.visibility = View.VISIBLE
            viewsBinding.orderSummary.shippingLabel.text =
                checkoutCartData.cart!!.formattedOrderSummary?.shipping?.label
            viewsBinding.orderSummary.shippingValue.text =
                checkoutCartData.cart!!.formattedOrderSummary?.shipping?.value

            val nonLtlShipping =
                checkoutCartData.cart!!.formattedOrderSummary?.nonLTLShipping
            // The non-LTL row is shown only when it exists and has a non-blank label.
            if (nonLtlShipping != null) {
                if (!nonLtlShipping.label.isNullOrBlank()) {
                    viewsBinding.orderSummary.nonLtlShippingLayout.visibility = View.VISIBLE
                    viewsBinding.orderSummary.nonLtlShippingLabel.text =
                        nonLtlShipping.label
                    viewsBinding.orderSummary.nonLtlShippingValue.text =
                        nonLtlShipping.value
                }
            }
        }

        viewsBinding.orderSummary.totalLabel.text =
            checkoutCartData.cart?.formattedOrderSummary?.total?.label
        viewsBinding.orderSummary.totalValue.text =
            checkoutCartData.cart?.formattedOrderSummary?.total?.value

        // Shows the first voucher, if any, in the order summary.
        showPromoCodes(checkoutCartData.cart)

        // The purchase-order section appears only when orderItemFields has a poNumber entry whose
        // value is non-null. Just that one field is passed to addLabelRows, as a single-entry map.
        if (checkoutCartData.cart?.orderItemFields?.containsKey("poNumber") == true &&
            checkoutCartData.cart?.orderItemFields!!["poNumber"]?.value != null
        ) {
            viewsBinding.purchaseOrder.root.visibility = View.VISIBLE

            // Cleared before adding, so a repeated render does not stack duplicate PO rows.
            viewsBinding.purchaseOrder.cartPurchaseOrderNumberContainer.removeAllViews()
            CartItemFieldsHelper.addLabelRows(
                this,
                inflaterLazy,
                viewsBinding.purchaseOrder.cartPurchaseOrderNumberContainer,
                mapOf("poNumber" to checkoutCartData.cart?.orderItemFields!!["poNumber"]!!),
                checkoutCartData.cart!!.shippingLabelPackingListData,
                null,
                false,
                null
            )
        } else {
            viewsBinding.purchaseOrder.root.visibility = View.GONE
        }

        // The empty message is only ever turned on here and never hidden, so it relies on the
        // layout's default visibility for carts with entries.
        if (checkoutCartData.cart?.entries.isNullOrEmpty()) {
            viewsBinding.cartItems.emptyCartMessage.visibility = View.VISIBLE
        }

        // The switch appears only when taxClassShowCheckbox is true. It is checked when no entry
        // has taxExemptStatus "E". For example, one "E" entry among five leaves it unchecked.
        if (checkoutCartData.cart?.taxClassShowCheckbox == true) {
            viewsBinding.cartItems.taxExemptSwitch.visibility = View.VISIBLE
            var noEntryTaxExempted = true
            checkoutCartData.cart?.entries.orEmpty().forEach { entry ->
                if (entry.taxExemptStatus == "E") {
                    noEntryTaxExempted = false
                }
            }
            // The listener is removed before setting the checked state, so the programmatic change
            // triggers no callback.
            viewsBinding.cartItems.taxExemptSwitch.setOnCheckedChangeListener(null)
            viewsBinding.cartItems.taxExemptSwitch.isChecked = noEntryTaxExempted
        }

        // Cleared so that each render rebuilds the item rows from scratch.
        viewsBinding.cartItems.cartEntriesContainer.removeAllViews()

        val orderItemFields = checkoutCartData.cart?.orderItemFields
        // Computed only on the first render and then reused.
        if (referenceInfoEnabled == null) {
            referenceInfoEnabled = hasRequiredFields(orderItemFields, checkoutCartData.cart?.entries)
        }
        viewsBinding.cartItems.roShowReferenceInfoToggle.isChecked = referenceInfoEnabled ?: false

        // The sorted list puts non-sourced items above sourced ones. The code and quantity check
        // is repeated here, although sortEntries already filtered on the same conditions.
        sortEntries(checkoutCartData.cart?.entries)
            .forEachIndexed { _, entry ->
                if (entry.product?.code != null && entry.quantity != null) {

                    // Sourcing groups are keyed by an underscore plus the quote number. An entry
                    // without a quote number looks up "_null" and gets no expiration date unless
                    // such a key exists.
                    val sourcingGroup = mCheckoutCartData.cart?.sourcingQuoteItemsMap?.get("_${entry.product?.sourcingQuoteNumber}")
                    val sourcingExpirationDate = sourcingGroup?.expirationDate

                    // Builds one read-only row. The quantity is non-null because of the check
                    // above, which makes the !! safe. Whether delivery is "Ship" and the
                    // tax-checkbox flag are passed so the helper can lay the row out.
                    val cartRow = CartItemFieldsHelper.createCartEntryListRow(
                        this,
                        inflaterLazy,
                        entry,
                        sourcingExpirationDate,
                        orderItemFields,
                        entry.quantity!!,
                        viewsBinding.cartItems.roShowReferenceInfoToggle,
                        "Ship" == checkoutCartData.cart?.deliveryMethod,
                        checkoutCartData.cart?.taxClassShowCheckbox ?: false,
                        object : CartItemFieldsHelper.CartActionCallback {

                            // Every edit-related callback is left empty because this screen
                            // performs no changes. Only product taps are acted on.
                            override fun onEntryRemoved(entryNumber: String?) {}

                            override fun onReferenceChanged(fieldKey: String?, value: String?) {}

                            override fun onCheckChanged(fieldKey: String?, value: Boolean) {}

                            override fun onLabelsReady(size: Int, errorCallbacks: ArrayList<*>) {}

                            override fun onEntryEdited(productCode: String?) {}

                            override fun onEntryClicked(productCode: String?) {
                                // The tapped code is forwarded to the view model. A null code
                                // becomes an empty string.
                                viewModel.selectProduct(productCode.orEmpty())
                            }

                            override fun onProductAdded(productCode: String?, product: Product, quantity: Int) {}

                            override fun onEntrySaved(
                                productCode: String?,
                                quantity: Int,
                                orderBy: String?,
                                shipTo: String?,
                                attention: String?,
                                carrierAutoSelect: Boolean?
                            ) {
                            }

                            override fun onToggleChanged(fieldKey: String?, value: Boolean) {}

                            override fun onFieldEdited(fieldKey: String?, value: String?, field: CartEntryData, listener: TextInputLayout?) {}

                            override fun onDropdownBound(boundFieldKey: String?, textInputLayout: TextInputLayout?, autoCompleteTextView: AutoCompleteTextView?) {}

                            override fun onRtaBound(itemNo: String?, quantity: Int, callback: CartItemFieldsHelper.RtaListener?) {}

                            override fun onLinkTapped(url: String?) {}
                        }
                    )

                    viewsBinding.cartItems.cartEntriesContainer.addView(cartRow)
                }
            }

        // isMixedItems wins over hasFreightCode in the when, so a cart that has both shows only
        // the sourcing warning.
        viewsBinding.deliveryMethod.root.visibility = View.VISIBLE
        viewsBinding.deliveryMethod.deliveryWarning.visibility = View.GONE
        val isMixedItems = checkoutCartData.cart?.entries?.any { it.product?.sourcedItem == true } ?: false
        // Counts only entries that are chemical products whose freight code is NON_FLAMMABLE_GAS.
        val hasFreightCode = checkoutCartData.cart?.entries?.any { it.product?.chemicalProduct == true && it.product?.freightCode?.code == "NON_FLAMMABLE_GAS" } ?: false
        val isMixedShipping = isMixedItems || hasFreightCode
        val shippingWarning =
            when {
                isMixedItems ->
                    getString(R.string.cart_sourcing_items_warning)
                hasFreightCode ->
                    getString(R.string.cart_shipping_only_warning)
                else -> ""
            }

        // Any deliveryMethod other than "Ship", including null, is treated as pickup. The warning
        // is only ever shown for shipping.
        if ("Ship" == checkoutCartData.cart?.deliveryMethod) {
            viewsBinding.deliveryMethod.deliveryMethodTitle.text = getString(R.string.shipping)
            if (isMixedShipping) {
                viewsBinding.deliveryMethod.deliveryWarning.visibility = View.VISIBLE
                viewsBinding.deliveryMethod.deliveryWarning.text = shippingWarning
            }
            showShippingAddress(checkoutCartData)
        } else {
            viewsBinding.deliveryMethod.deliveryMethodTitle.text = getString(R.string.pickup)
            showPickupBranch(checkoutCartData)
        }
        viewsBinding.payment.root.visibility = View.VISIBLE

        // Payment details are shown only when paymentInfo exists with a non-empty identifier.
        // Otherwise the no-payment message replaces them.
        val paymentDetails = checkoutCartData.cart?.paymentInfo
        val paymentTypeData = checkoutCartData.cart?.paymentMode
        if (paymentDetails != null && !paymentDetails.identifier.isNullOrEmpty()) {

            viewsBinding.payment.expiryAlert.visibility = View.GONE
            // The alert is hidden first and shown only for an explicit true, so a re-render clears
            // an earlier alert.
            if (paymentDetails.expiryAlert == true) {
                viewsBinding.payment.expiryAlert.visibility = View.VISIBLE
            }
            viewsBinding.payment.paymentDetailsLayout.visibility = View.VISIBLE
            viewsBinding.payment.noPaymentMessage.visibility = View.GONE
            viewsBinding.payment.cardImage.visibility = View.GONE

            // Filled by one of three branches: open account, cash, or card. The payment mode flags
            // are checked in that order, so open account wins if both flags are true.
            val cardNumber: String?
            if (paymentTypeData != null && paymentTypeData.openAccount == true) {
                // An open account shows the name from paymentInfo, falling back to the payment
                // mode's name, next to the in-house card icon.
                val locBranch = paymentDetails.name ?: paymentTypeData.name
                cardNumber = locBranch
                viewsBinding.payment.cardImage.visibility = View.VISIBLE
                viewsBinding.payment.cardImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_cc_melraren
                    )
                )
            } else if (paymentTypeData != null && paymentTypeData.cash == true) {
                // Cash shows the pay-upon-pickup text and clears the image drawable while the
                // image view stays visible.
                cardNumber = getString(R.string.pay_upon_pickup)
                viewsBinding.payment.cardImage.visibility = View.VISIBLE
                viewsBinding.payment.cardImage.setImageDrawable(null)
            } else {
                // Card payments format the payment name and expiry month and year through the
                // credit_card_format string.
                cardNumber = String.format(
                    getString(R.string.credit_card_format),
                    paymentDetails.paymentName,
                    paymentDetails.expiryMonth,
                    paymentDetails.expiryYear
                )
                viewsBinding.payment.cardImage.visibility = View.VISIBLE
                // Only visa, amex, discover and master set an icon. Any other card type leaves the
                // image view visible with no drawable set here.
                when (paymentDetails.cardType) {
                    "visa" -> viewsBinding.payment.cardImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_cc_visa
                        )
                    )
                    "amex" -> viewsBinding.payment.cardImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_cc_amex
                        )
                    )
                    "discover" -> viewsBinding.payment.cardImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_cc_discover
                        )
                    )
                    "master" -> viewsBinding.payment.cardImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            this, R.drawable.ic_cc_master_card
                        )
                    )
                }
            }
            // A non-blank nickname goes on its own line above the payment text.
            if (!paymentDetails.nickName.isNullOrBlank()) {
                viewsBinding.payment.paymentText.text =
                    "${paymentDetails.nickName}\n$cardNumber"
            } else {
                viewsBinding.payment.paymentText.text = cardNumber
            }
        } else {
            viewsBinding.payment.paymentDetailsLayout.visibility = View.GONE
            viewsBinding.payment.noPaymentMessage.visibility = View.VISIBLE
        }

        // Labels start visible and are hidden at the end unless there is something to show. The
        // container is cleared so that rows do not stack across renders.
        viewsBinding.labels.root.visibility = View.VISIBLE
        viewsBinding.labels.roCartLabelsView.removeAllViews()

        // Insertion-ordered maps keep the rows in the order the fields are checked below:
        // attention, requisitionName, projectJob, departmentName, phoneExt, poReleaseNumber,
        // deliveryInstructions.
        val notesLabelsMapRequired: MutableMap<String, CustomizedFieldData> =
            LinkedHashMap()
        val notesLabelsMapAll: MutableMap<String, CustomizedFieldData> =
            LinkedHashMap()
        // Stays true while none of the label fields holds a value
        var emptyFields = true

        // Reads from the stored response rather than the parameter. Both come from the same
        // successful load.
        val packingListData = mCheckoutCartData.cart?.shippingLabelPackingListData
        val allOrderItemFields = mCheckoutCartData.cart?.orderItemFields
        val attentionField = allOrderItemFields?.get("attention")
        // A field enters the shown set when it is required, or when the packing list already holds
        // a value for it. Any field with a non-null value clears emptyFields.
        if (attentionField != null) {
            if (attentionField.required == true) {
                notesLabelsMapRequired["attention"] = attentionField
            } else {
                if (!packingListData?.attention.isNullOrEmpty()) {
                    notesLabelsMapRequired["attention"] = attentionField
                }
            }
            // Only attention and requisitionName are also recorded in the fallback map. The
            // remaining fields can only appear through the required-or-filled rule.
            notesLabelsMapAll["attention"] = attentionField
            if (attentionField.value != null) {
                emptyFields = false
            }
        }
        val requisitionNameField = allOrderItemFields?.get("requisitionName")
        if (requisitionNameField != null) {
            if (requisitionNameField.required == true) {
                notesLabelsMapRequired["requisitionName"] = requisitionNameField
            } else {
                if (!packingListData?.requisitionName.isNullOrEmpty()) {
                    notesLabelsMapRequired["requisitionName"] = requisitionNameField
                }
            }
            notesLabelsMapAll["requisitionName"] = requisitionNameField
            if (requisitionNameField.value != null) {
                emptyFields = false
            }
        }
        val projectJobNumberField = allOrderItemFields?.get("projectJob")
        if (projectJobNumberField != null) {
            if (projectJobNumberField.required == true) {
                notesLabelsMapRequired["projectJob"] = projectJobNumberField
            } else {
                // Each optional field is matched to its own packing-list property: projectJob to
                // projectJobNumber, departmentName to departmentNumber, phoneExt to
                // phoneExtension.
                if (!packingListData?.projectJobNumber.isNullOrEmpty()) {
                    notesLabelsMapRequired["projectJob"] = projectJobNumberField
                }
            }
            if (projectJobNumberField.value != null) {
                emptyFields = false
            }
        }
        val departmentNameField = allOrderItemFields?.get("departmentName")
        if (departmentNameField != null) {
            if (departmentNameField.required == true) {
                notesLabelsMapRequired["departmentName"] = departmentNameField
            } else {
                if (!packingListData?.departmentNumber.isNullOrEmpty()) {
                    notesLabelsMapRequired["departmentName"] = departmentNameField
                }
            }
            if (departmentNameField.value != null) {
                emptyFields = false
            }
        }
        val phoneExtField = allOrderItemFields?.get("phoneExt")
        if (phoneExtField != null) {
            if (phoneExtField.required == true) {
                notesLabelsMapRequired["phoneExt"] = phoneExtField
            } else {
                if (!packingListData?.phoneExtension.isNullOrEmpty()) {
                    notesLabelsMapRequired["phoneExt"] = phoneExtField
                }
            }
            if (phoneExtField.value != null) {
                emptyFields = false
            }
        }
        val poReleaseNumberField = allOrderItemFields?.get("poReleaseNumber")
        if (poReleaseNumberField != null) {
            if (poReleaseNumberField.required == true) {
                notesLabelsMapRequired["poReleaseNumber"] = poReleaseNumberField
            } else {
                if (!packingListData?.poReleaseNumber.isNullOrEmpty()) {
                    notesLabelsMapRequired["poReleaseNumber"] = poReleaseNumberField
                }
            }
            if (poReleaseNumberField.value != null) {
                emptyFields = false
            }
        }
        val deliveryInstructionsField = allOrderItemFields?.get("deliveryInstructions")
        if (deliveryInstructionsField != null) {
            // Delivery instructions are changed in place into an optional two-option select: a
            // blank option and the lift-gate text. Because the object comes from the stored
            // response, the change persists on that data.
            deliveryInstructionsField.isSelect = true
            deliveryInstructionsField.hasOptionValues = true
            deliveryInstructionsField.required = false
            deliveryInstructionsField.optionValuesCount = 2
            deliveryInstructionsField.optionValues =
                listOf("", "Lift gate required for delivery")
            // This field is added, and marks the labels non-empty, only when the packing list has
            // delivery instructions. Its own value is not checked.
            if (!packingListData?.attentionDeliveryInstructions.isNullOrEmpty()) {
                notesLabelsMapRequired["deliveryInstructions"] = deliveryInstructionsField
                emptyFields = false
            }
        }
        // Example: only requisitionName exists, not required, with an empty packing-list value but
        // a non-null field value. The required map is empty, so it takes the fallback entry,
        // emptyFields is false, and one row is shown.
        if (notesLabelsMapRequired.isEmpty()) {
            notesLabelsMapRequired.putAll(notesLabelsMapAll)
        }

        // Rows are drawn only when at least one field is selected and some field holds a value.
        // Otherwise the whole labels section is hidden.
        if (notesLabelsMapRequired.isNotEmpty() && !emptyFields) {

            CartItemFieldsHelper.addLabelRows(
                this,
                inflaterLazy,
                viewsBinding.labels.roCartLabelsView,
                notesLabelsMapRequired,
                mCheckoutCartData.cart?.shippingLabelPackingListData,
                null,
                false,
                null
            )
        } else {
            viewsBinding.labels.root.visibility = View.GONE
        }
    }

    /**
     * Does nothing for a null cart or when there are no vouchers. Otherwise it shows the applied
     * state.
     */
    private fun showPromoCodes(cartData: CartData?) {
        if (cartData == null) return

        if (cartData.voucherDatas != null && cartData.voucherDatas.isNotEmpty()) {
            showPromoCode("PROMO_CODE_STATE_APPLIED", cartData)
        }
    }

    /**
     * Shows the recipient line only when recipientFirstName is non-empty. It is called from
     * showShippingAddress when a delivery address exists.
     */
    private fun showRecipientName(cartData: CartData?) {
        if (cartData == null) return

        if (cartData.recipientFirstName != null && cartData.recipientFirstName.isNotEmpty()) {
            showRecipient("RECIPIENT_STATE_APPLIED", cartData)
        }
    }

    /**
     * Both promo layouts are hidden first. Only the applied state shows them, with the first
     * voucher's code, so a state with no match leaves them hidden.
     */
    private fun showPromoCode(state: String, cartData: CartData?) {
        viewsBinding.orderSummary.promoCodeLayout.visibility = View.GONE
        viewsBinding.orderSummary.promoAppliedLayout.visibility = View.GONE
        when (state) {
            "PROMO_CODE_STATE_APPLIED" -> {
                val promoVoucherData: VoucherData? =
                    cartData?.voucherDatas?.firstOrNull()
                val promoCodeAttr = promoVoucherData?.voucherCode
                viewsBinding.orderSummary.promoCodeLayout.visibility = View.VISIBLE
                viewsBinding.orderSummary.promoCodeText.text = promoCodeAttr
                viewsBinding.orderSummary.promoAppliedLayout.visibility = View.VISIBLE
                viewsBinding.orderSummary.promoAppliedMessage.text =
                    HtmlTextFormatter.toSpanned(
                        getString(
                            R.string.promotional_code_applied,
                            promoCodeAttr
                        )
                    )
            }
        }
    }

    /**
     * Hides the recipient text, then shows it with the recipient_applied template for the applied
     * state. The recipient's first name is the only part used.
     */
    @SuppressLint("SetTextI18n")
    private fun showRecipient(state: String, cartData: CartData?) {
        viewsBinding.shippingAddress.recipientText.visibility = View.GONE
        when (state) {
            "RECIPIENT_STATE_APPLIED" -> {
                val recipientAttr = cartData?.recipientFirstName
                viewsBinding.shippingAddress.recipientText.visibility = View.VISIBLE
                viewsBinding.shippingAddress.recipientText.text =
                    HtmlTextFormatter.toSpanned(
                        getString(
                            R.string.recipient_applied,
                            recipientAttr
                        )
                    )
            }
        }
    }

    /**
     * Registers the handlers for the view model's outputs. It is called in onCreate before
     * loadCart so that no emission is missed. The LiveData observers and the lifecycleScope
     * collectors stop with this activity's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.cancelErrorToastLive.observe(this) { message ->
            showSimpleDialog(message)
        }
        // A successful cancel returns RESULT_OK with a confirmation message under
        // OMS_CANCEL_ORDER_CONFIRMATION_MSG and closes the screen.
        viewModel.cancelSuccessToastLive.observe(this) {
            val resultIntent = Intent()
            resultCode = RESULT_OK
            resultIntent.putExtra(
                "OMS_CANCEL_ORDER_CONFIRMATION_MSG",
                getString(R.string.order_is_cancelled)
            )
            this.setResult(resultCode, resultIntent)
            finish()
        }
        // The view model's loading state drives the same progress indicator that loadCart uses.
        viewModel.loadingLive.observe(this) {
            showProgress(it)
        }
        // Each flow gets its own coroutine, because collect suspends until the flow completes and
        // would otherwise block the second collector.
        lifecycleScope.launch {
            viewModel.openProductFlow.collect { sku -> openProductDetails(sku) }
        }
        lifecycleScope.launch {
            viewModel.errorMessageFlow.collect { message -> showSimpleDialog(message) }
        }
    }

    /**
     * With true, shows the carrier bill-me area for the stored cart. Its visibility follows
     * haveCarrierBillMe, the selected carrier's name is shown if one is marked selected, and the
     * account number appears when the bill-me view is visible. With false, the area is hidden.
     */
    private fun showCarrierBillMe(show: Boolean) {
        if (show) {
            viewsBinding.carrierOptions.carrierBillMeLayout.visibility = View.VISIBLE
            ViewUtils.setViewShown(
                viewsBinding.carrierOptions.roCartCarrierBillMeView,
                mCheckoutCartData.cart?.deliveryMode?.carrierOptions?.haveCarrierBillMe == true
            )
            val selectedCarrier =
                mCheckoutCartData.cart?.deliveryMode?.carrierOptions?.carriers?.firstOrNull { it.selected == true }
            if (selectedCarrier != null) {
                viewsBinding.carrierOptions.selectedCarrierLayout.visibility = View.VISIBLE
                viewsBinding.carrierOptions.selectedCarrierName.text = selectedCarrier.displayName
            } else {
                viewsBinding.carrierOptions.selectedCarrierLayout.visibility = View.GONE
            }
            val accountNumber =
                mCheckoutCartData.cart?.deliveryMode?.carrierOptions?.carrierAccountNumber
            // The check runs after the setViewShown call above, so the account row depends on that
            // call's outcome for haveCarrierBillMe.
            if (viewsBinding.carrierOptions.roCartCarrierBillMeView.visibility == View.VISIBLE) {
                viewsBinding.carrierOptions.carrierAccountLayout.visibility = View.VISIBLE
                // An empty or null account number leaves the text view unchanged, while the row
                // itself is still shown.
                if (accountNumber != null && accountNumber.isNotEmpty()) {
                    viewsBinding.carrierOptions.carrierAccountNumber.text = accountNumber
                }
            } else {
                viewsBinding.carrierOptions.carrierAccountLayout.visibility = View.GONE
            }
        } else {
            viewsBinding.carrierOptions.carrierBillMeLayout.visibility = View.GONE
        }
    }

    /**
     * Ocean freight is read from the first service level marked selected, and missing data counts
     * as not ocean. Ocean shows only disclaimerMessage2 as plain text. Otherwise both messages are
     * combined into the footer, and tapping it opens a dialog with disclaimerMessage.
     */
    private fun showDisclaimer(cartData: CartData?) {
        val ocean =
            cartData?.deliveryMode?.serviceLevelOptions?.serviceLevels?.firstOrNull { it.selected == true }?.oceanFreight
                ?: false
        if (ocean) {
            viewsBinding.orderSummary.disclaimerText.text =
                cartData?.formattedOrderSummary?.disclaimerMessage2
        } else {
            viewsBinding.orderSummary.disclaimerText.text =
                HtmlTextFormatter.toSpanned(
                    getString(
                        R.string.cart_order_summary_footer,
                        cartData?.formattedOrderSummary?.disclaimerMessage1,
                        cartData?.formattedOrderSummary?.disclaimerMessage2
                    )
                )
            // The listener is attached only in the non-ocean branch, so the inner check always
            // passes when it runs.
            viewsBinding.orderSummary.disclaimerText.setOnClickListener { view: View? ->
                if (!ocean) {
                    showSimpleDialog(
                        cartData?.formattedOrderSummary?.disclaimerMessage
                    )
                }
            }
        }
    }

    /**
     * Pickup layout: shipping address, final destination, shipping method and carrier sections are
     * hidden and the pickup card is filled. The carrier root is set visible and then hidden again
     * by the hideView call below, so it ends up hidden.
     */
    private fun showPickupBranch(checkoutCartData: CheckoutCartData?) {
        viewsBinding.shippingAddress.root.visibility = View.GONE
        viewsBinding.finalDestination.root.visibility = View.GONE
        viewsBinding.pickup.root.visibility = View.VISIBLE
        viewsBinding.carrierOptions.root.visibility = View.VISIBLE
        viewsBinding.shippingMethod.root.visibility = View.GONE
        viewsBinding.carrierOptions.selectedCarrierLayout.visibility = View.GONE
        showCarrierBillMe(false)
        ViewUtils.hideView(viewsBinding.carrierOptions.root)

        // bind user's assigned branch & its details
        val userAssignedBranch = checkoutCartData?.cart?.pickupBranch
        val userBranchCode = userAssignedBranch?.branchCode
        // Branch details need both a branch object and a non-empty branch code. Otherwise the
        // screen falls back to the no-branch text.
        if (userAssignedBranch != null && !userBranchCode.isNullOrEmpty()) {
            viewsBinding.pickup.branchName.visibility = View.VISIBLE
            val branchAddress = userAssignedBranch.branchAddress
            // For example, city Springfield and code 12 give "Springfield Branch #12". The default
            // branch appends the localized default word in parentheses with no space before it,
            // and a missing address prints "null" as the city.
            var branchName = branchAddress?.city + " Branch #${userAssignedBranch.branchCode}"
            if (userAssignedBranch.defaultPickupBranch == true) {
                branchName += "(" + getString(R.string.default_word) + ")"
            }
            viewsBinding.pickup.branchName.text = branchName
            // Tapping either the name or the address opens the same branch-details screen.
            viewsBinding.pickup.branchName.setOnClickListener {
                onPickupDetailsClick(
                    userAssignedBranch,
                    it
                )
            }

            viewsBinding.pickup.roCartPickupLocation.visibility = View.VISIBLE
            viewsBinding.pickup.roCartPickupLocation.setOnClickListener {
                onPickupMapClick(
                    userAssignedBranch,
                    it
                )
            }
            CartItemFieldsHelper.bindAddressText(
                viewsBinding.pickup.roCartPickupLocation,
                branchAddress
            )

            viewsBinding.pickup.branchPhoneLabel.visibility = View.VISIBLE
            viewsBinding.pickup.branchPhone.visibility = View.VISIBLE
            viewsBinding.pickup.branchPhone.text = userAssignedBranch.telephone
            // The curbside label shows only for an explicit true.
            viewsBinding.pickup.curbsideLabel.visibility =
                if (userAssignedBranch.curbsideEnabled == true) View.VISIBLE else View.GONE
            viewsBinding.pickup.branchHoursLabel.visibility = View.VISIBLE
            viewsBinding.pickup.branchHours.visibility = View.VISIBLE
            // Weekday hours are always shown with an "M-F " prefix. Saturday hours are added on a
            // new line only when present.
            var hours = "M-F " + userAssignedBranch.weekdayHours
            if (!userAssignedBranch.saturdayHours.isNullOrEmpty()) {
                hours += "\nSaturday " + userAssignedBranch.saturdayHours
            }
            viewsBinding.pickup.branchHours.text = hours
        } else {
            // The location text is reused to show the no-branch message, while phone and hours are
            // hidden.
            viewsBinding.pickup.branchName.visibility = View.GONE
            viewsBinding.pickup.roCartPickupLocation.visibility = View.VISIBLE
            viewsBinding.pickup.roCartPickupLocation.text = getString(R.string.no_branch_selected)

            viewsBinding.pickup.branchPhoneLabel.visibility = View.GONE
            viewsBinding.pickup.branchPhone.visibility = View.GONE
            viewsBinding.pickup.branchHoursLabel.visibility = View.GONE
            viewsBinding.pickup.branchHours.visibility = View.GONE
        }

        // The disclaimer is refreshed for pickup as well as for shipping.
        showDisclaimer(checkoutCartData?.cart)
    }

    /**
     * Shipping layout: shows the address, an optional final destination, the shipping method
     * (either the single selected level or the whole list), carrier options, and finally the
     * disclaimer.
     */
    private fun showShippingAddress(checkoutCartData: CheckoutCartData?) {
        viewsBinding.shippingAddress.root.visibility = View.VISIBLE
        viewsBinding.pickup.root.visibility = View.GONE
        viewsBinding.shippingMethod.root.visibility = View.VISIBLE
        viewsBinding.carrierOptions.selectedCarrierLayout.visibility = View.VISIBLE

        // get selected address and populate shipping address text
        val selectedAddr = checkoutCartData?.cart?.deliveryAddress
        if (selectedAddr != null) {
            viewsBinding.shippingAddress.roCartShippingAddress.visibility = View.VISIBLE
            viewsBinding.shippingAddress.noAddressText.visibility = View.GONE
            // Freight-forwarder addresses are bound by a dedicated helper that also fills the bold
            // address view. Other addresses use the plain address binder.
            if (selectedAddr.isFreightForwarder == true) {
                CartItemFieldsHelper.bindFreightForwarderAddress(
                    this,
                    viewsBinding.shippingAddress.roCartShippingAddress,
                    viewsBinding.shippingAddress.roCartShippingBoldAddress,
                    selectedAddr
                )
            } else {
                CartItemFieldsHelper.bindAddressText(
                    viewsBinding.shippingAddress.roCartShippingAddress,
                    selectedAddr
                )
            }
            // The recipient name is looked up only when a delivery address exists.
            showRecipientName(checkoutCartData.cart)
        } else {
            viewsBinding.shippingAddress.roCartShippingAddress.visibility = View.GONE
            viewsBinding.shippingAddress.noAddressText.visibility = View.VISIBLE
        }

        // bind freight forwarder end destination address if exists
        if (checkoutCartData?.cart?.deliveryAddress != null
            && checkoutCartData.cart?.deliveryAddress?.isFreightForwarder == true
        ) {
            viewsBinding.finalDestination.root.visibility = View.VISIBLE
            // For a freight forwarder, the end destination is shown when present. Without one, the
            // message appears only when singleLockedAddress is explicitly false, so a null value
            // leaves it hidden.
            if (checkoutCartData.cart!!.endDestinationAddress != null) {
                viewsBinding.finalDestination.roCartFinalDestination.visibility = View.VISIBLE
                viewsBinding.finalDestination.finalDestinationMessage.visibility = View.GONE
                CartItemFieldsHelper.bindAddressText(
                    viewsBinding.finalDestination.roCartFinalDestination,
                    checkoutCartData.cart!!.endDestinationAddress
                )
            } else {
                viewsBinding.finalDestination.roCartFinalDestination.visibility = View.GONE
                if (checkoutCartData.cart!!.ezOrderInfo?.singleLockedAddress == false) {
                    viewsBinding.finalDestination.finalDestinationMessage.visibility = View.VISIBLE
                }
            }
        } else {
            viewsBinding.finalDestination.root.visibility = View.GONE
        }

        // shipping method
        val selectedServiceLevel =
            checkoutCartData?.cart?.deliveryMode?.serviceLevelOptions?.serviceLevels?.firstOrNull { it.selected == true }
        // A selected level is shown as one text line. With none selected, every level is listed as
        // a disabled row built by createShippingMethodRow.
        if (selectedServiceLevel != null) {
            viewsBinding.shippingMethod.shippingMethodsContainer.visibility = View.GONE
            viewsBinding.shippingMethod.selectedShippingMethod.visibility = View.VISIBLE
            val selectedServiceName = selectedServiceLevel.name
            val selectedServiceLevelAltText = selectedServiceLevel.serviceLevelAltText
            val selectedServiceDeliveryCost = selectedServiceLevel.formattedDeliveryCost

            var name = ""
            // Same suffix rules as createShippingMethodRow, except that a blank name yields no
            // name at all. That blank case then shows not_applicable and hides the cost.
            if (!selectedServiceName.isNullOrBlank()) {
                name += selectedServiceName
                if (!selectedServiceLevelAltText.isNullOrEmpty()) {
                    name = "$selectedServiceName - $selectedServiceLevelAltText"
                } else if ("GR" == selectedServiceLevel.identifier) {
                    if ("FE" == selectedServiceLevel.shipType) {
                        name += " Fewer Shipments "
                        if (selectedServiceLevel.recommended == true) {
                            name += "(Standard)"
                        }
                    } else if ("FA" == selectedServiceLevel.shipType) {
                        name += " Faster Shipments "
                    }
                }
            }

            // The cost is shown only when non-blank. The blank-name branch below can still hide it
            // after this step.
            if (!selectedServiceDeliveryCost.isNullOrBlank()) {
                viewsBinding.shippingMethod.selectedShippingCost.visibility = View.VISIBLE
                viewsBinding.shippingMethod.selectedShippingCost.text = selectedServiceDeliveryCost
            } else {
                viewsBinding.shippingMethod.selectedShippingCost.visibility = View.GONE
            }

            viewsBinding.shippingMethod.selectedShippingMethod.text = if (name.isNotBlank()) {
                HtmlTextFormatter.toSpanned(name)
            } else {
                viewsBinding.shippingMethod.selectedShippingCost.visibility = View.GONE
                getString(R.string.not_applicable)
            }

        } else {
            viewsBinding.shippingMethod.selectedShippingMethod.visibility = View.GONE
            viewsBinding.shippingMethod.selectedShippingCost.visibility = View.GONE

            // Cleared before listing, so a re-render does not duplicate rows. One layout params
            // object with a bodyMargin bottom margin is shared by every row.
            viewsBinding.shippingMethod.shippingMethodsContainer.removeAllViews()

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.bottomMargin =
                this.resources.getDimension(R.dimen.bodyMargin).toInt()

            checkoutCartData?.cart?.deliveryMode?.serviceLevelOptions?.serviceLevels.orEmpty()
                .forEach { serviceLevel ->
                    viewsBinding.shippingMethod.shippingMethodsContainer.addView(
                        createShippingMethodRow(
                            inflaterLazy,
                            serviceLevel
                        ), layoutParams
                    )
                }
        }

        // Bind Carrier Options
        if (checkoutCartData?.cart?.deliveryMode?.carrierOptions?.displayCarrierOption == true) {
            // Carrier options appear only when displayCarrierOption is true, and the carrier name
            // is then filled from the helper's selected index.
            viewsBinding.carrierOptions.root.visibility = View.VISIBLE
            viewsBinding.carrierOptions.carrierOptionsTitle.text =
                getString(R.string.carrier_options)
            val carriers =
                checkoutCartData.cart?.deliveryMode?.carrierOptions?.carriers
            if (carriers != null) {
                // The helper receives the delivery mode, which is known to be non-null here
                // because the carriers list was reached through it.
                val indexOfSelectedCarrier =
                    CartItemFieldsHelper.indexOfSelectedCarrier(
                        checkoutCartData.cart!!.deliveryMode!!
                    )
                // The name is read only for a non-empty list. showCarrierBillMe then overwrites
                // the name with the carrier marked selected, if any.
                if (carriers.isNotEmpty()) {
                    viewsBinding.carrierOptions.selectedCarrierName.text =
                        carriers[indexOfSelectedCarrier].displayName
                }
                showCarrierBillMe(true)
            }
        } else {
            ViewUtils.hideView(viewsBinding.carrierOptions.root)
        }

        // The disclaimer is filled for shipping just as showPickupBranch does for pickup.
        showDisclaimer(checkoutCartData?.cart)
    }

    private fun onPickupDetailsClick(branchData: BranchLocationData, view: View?) {
        openBranchDetails(branchData)
    }

    private fun onPickupMapClick(branchData: BranchLocationData, view: View?) {
        openBranchDetails(branchData)
    }

    /**
     * Tracks the cancel tap with the order code and session before the confirmation dialog, so the
     * event is recorded even if the user dismisses it.
     */
    private fun onCancelOrderClick(checkoutCartData: CheckoutCartData, view: View) {
        presenter.trackPendingOrderCancel(
            checkoutCartData,
            orderCode,
            viewModel.userSession
        )

        // Only the positive button acts. The negative one simply dismisses, and the dialog is
        // shown under a fixed fragment tag.
        MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(R.string.confirm_cancellation)
            .setMessage(R.string.cancel_oms_order_confirmation)
            .setPositiveButton(R.string.cancel_order) { _, _ ->
                onCancelConfirmed(
                    this,
                    checkoutCartData
                )
            }
            .setNegativeButton(R.string.dismiss, null)
            .build()
            .show(supportFragmentManager, "cancel order dialog")
    }

    /**
     * Sends the cancel request for orderCode. The result arrives through cancelSuccessToastLive or
     * cancelErrorToastLive in observeViewModel.
     */
    private fun onCancelConfirmed(activity: ReadOnlyCartActivity, checkoutCartData: CheckoutCartData?) {
        activity.viewModel.cancelOrder(activity.orderCode)
    }

    /**
     * Expands to the full history text and swaps the show-all control for show-fewer, registering
     * a listener that collapses again with the same partial text.
     */
    private fun onShowAllActions(actionListFull: StringBuilder, actionListPartial: StringBuilder, view: View) {
        viewsBinding.orderActions.orderActionsText.text =
            HtmlTextFormatter.toSpanned(actionListFull.toString())
        viewsBinding.orderActions.showAllActions.visibility = View.GONE
        viewsBinding.orderActions.showFewerActions.visibility = View.VISIBLE

        viewsBinding.orderActions.showFewerActions.setOnClickListener {
            onShowFewerActions(actionListPartial, it)
        }
    }

    /**
     * Restores the collapsed text and the show-all control. The show-all listener set in
     * renderCart stays registered, so the user can toggle repeatedly.
     */
    private fun onShowFewerActions(actionListPartial: StringBuilder, view: View) {
        viewsBinding.orderActions.showFewerActions.visibility = View.GONE
        viewsBinding.orderActions.orderActionsText.text =
            HtmlTextFormatter.toSpanned(actionListPartial.toString())
        viewsBinding.orderActions.showAllActions.visibility = View.VISIBLE
    }

    /**
     * Same expand swap for CC recipients: full text shown, show-all hidden, and show-fewer wired
     * to collapse back.
     */
    private fun onShowAllRecipients(recipientListFull: StringBuilder, recipientListPartial: StringBuilder, view: View) {
        viewsBinding.approvalStatus.ccRecipientsText.text =
            HtmlTextFormatter.toSpanned(recipientListFull.toString())
        viewsBinding.approvalStatus.showAllRecipients.visibility = View.GONE
        viewsBinding.approvalStatus.showFewerRecipients.visibility = View.VISIBLE

        viewsBinding.approvalStatus.showFewerRecipients.setOnClickListener {
            onShowFewerRecipients(recipientListPartial, it)
        }
    }

    /**
     * Collapses the recipient list back to the first two users and shows the show-all control
     * again.
     */
    private fun onShowFewerRecipients(recipientListPartial: StringBuilder, view: View) {
        viewsBinding.approvalStatus.showFewerRecipients.visibility = View.GONE
        viewsBinding.approvalStatus.ccRecipientsText.text =
            HtmlTextFormatter.toSpanned(recipientListPartial.toString())
        viewsBinding.approvalStatus.showAllRecipients.visibility = View.VISIBLE
    }

    /**
     * True when any order field is marked required, or when any entry has non-blank line notes, a
     * customer material number, or a PO line number. For example, no required fields but one entry
     * with a PO line number gives true, and null inputs give false.
     */
    private fun hasRequiredFields(
        orderItemFields: Map<String, CustomizedFieldData>?,
        cartEntries: List<CartEntryData>?
    ): Boolean {
        val requiredFields: Map<String, CustomizedFieldData>? =
            orderItemFields?.filterValues { it.required == true }

        val requiredCartEntries: List<CartEntryData>? =
            cartEntries?.filter { !(it.lineItemNotes.isNullOrBlank() && it.customerMaterialNumber.isNullOrBlank() && it.poLineItemNumber.isNullOrBlank()) }

        return !requiredFields.isNullOrEmpty() || !requiredCartEntries.isNullOrEmpty()
    }

    /**
     * Sets up the binding, reads the cart mode and order code from the intent, configures the
     * toolbar, then registers the observers and starts loading. The mode must be read before the
     * toolbar, because it chooses the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = ReadOnlyCartBinding.inflate(layoutInflater)
        val view = viewsBinding.root
        setContentView(view)


        if (intent.hasExtra("CART_TYPE")) {
            // From API 33 the typed getParcelableExtra is used. Older versions use the untyped
            // call and cast the result.
            val cartTypePar = (if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("CART_TYPE", CartActivity.CartMode::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("CART_TYPE")
            }) as CartActivity.CartMode?
            if (cartTypePar != null) {
                cartType = cartTypePar
            }
        }

        // Toolbar
        setSupportActionBar(viewsBinding.toolbarLayout.toolbar)
        // The up arrow is replaced with a close icon. The same home button also returns resultCode
        // in onOptionsItemSelected.
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            viewsBinding.toolbarLayout.toolbar.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.toolbar_close)

            // Denied and the three pending modes get their own titles. Any other mode keeps the
            // default title.
            when (cartType) {
                CartActivity.CartMode.DENIED_ORDER -> {
                    actionBar.setTitle(getString(R.string.action_bar_oms_denied_order))
                }
                CartActivity.CartMode.MY_SUBMITTED_ORDER,
                CartActivity.CartMode.PENDING_MY_ACTION_ORDER,
                CartActivity.CartMode.OTHER_USER_PENDING_ACTION_ORDER -> {
                    actionBar.setTitle(getString(R.string.action_bar_oms_pending_order))
                }
                else -> {}
            }
        }

        // A missing or null extra leaves orderCode empty, and the fetch in loadCart uses that
        // value.
        if (intent.hasExtra("ORDER_CODE")) {
            val orderCodePar = intent.getStringExtra("ORDER_CODE")
            if (orderCodePar != null) {
                orderCode = orderCodePar
            }
        }


        // hack to disable recycler view from stealing focus from scrollview.
        val scrollView = viewsBinding.scrollView
        // Letting the scroll view take focus before its children keeps the item list from grabbing
        // focus and scrolling the page on load.
        scrollView.isFocusableInTouchMode = true
        scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        // Observers are attached before the first request so that loading and error emissions are
        // handled.
        observeViewModel()
        loadCart()
    }

    /**
     * Always returns true, so the items from activity_cart_menu are shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.activity_cart_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Returns the current resultCode, which is normally RESULT_CANCELED because the
            // cancel-success path finishes on its own.
            setResult(resultCode)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * On each resume, non-denied modes fetch the app-cartEmergency message when the
     * emergency-message flag is on. The banner appears only when the fetch returns data that
     * converts to a spannable.
     */
    override fun onResume() {
        super.onResume()

        if (cartType != CartActivity.CartMode.DENIED_ORDER) {
            // adobe emergency message
            if (FeatureFlagsManager.FeatureFlag.ADOBE_EMERGENCY_MESSAGE.isEnabled()) {
                AlertMboxHelper.fetchAlertMbox(
                    "app-cartEmergency",
                    null,
                    object : AlertMboxHelper.AlertMboxCallback {
                        override fun onResult(mbox: AlertMboxData?) {
                            if (mbox != null) {
                                val spanned = AlertMboxHelper.createSpannableString(
                                    mbox,
                                    this@ReadOnlyCartActivity
                                )
                                if (spanned != null) {
                                    // The view updates are posted to the UI thread because the
                                    // callback may arrive on another thread.
                                    runOnUiThread {
                                        viewsBinding.emergencyMessage.emergencyMessageText.text = spanned
                                        // LinkMovementMethod makes links inside the spanned
                                        // message tappable.
                                        viewsBinding.emergencyMessage.emergencyMessageText.movementMethod =
                                            LinkMovementMethod.getInstance()
                                        viewsBinding.emergencyMessage.root.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }

    companion object
}
