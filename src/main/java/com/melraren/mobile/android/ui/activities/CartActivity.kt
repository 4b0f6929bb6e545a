/*
 * Shows a cart or an OMS order and lets the user check it out or act on it, depending on the
 * CartMode read from CART_TYPE. Every onResume reloads: CART mode waits for the guest-cart merge
 * work before fetching the cart, other modes fetch the order by ORDER_CODE, and cartCallback
 * stores the answer in mCheckoutCartData and rebuilds the screen through renderCart,
 * renderCheckout and renderApproval. Edits such as delivery mode, service level, PO number and
 * entry changes are sent to the server, and a successful answer is followed by refreshCart, so the
 * screen redraws from server data. Field rows register validators in labelErrorCheckCallbacks,
 * which onSubmitClicked runs before submitting the order or an approver action.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import android.widget.RadioGroup
import com.melraren.mobile.android.mvvm.view.activities.SelectOmsApproverActivity
import app.order.PurchaseOrderAction
import com.melraren.api.data.checkout.CartData
import com.melraren.api.data.checkout.PONumberPayload
import com.melraren.api.data.checkout.PricedShippingServiceLevelOptionData
import com.melraren.api.data.checkout.StandardDeliveryModeOptionData
import com.melraren.mobile.android.mvvm.view.activities.SaveForLaterActivity
import com.melraren.mobile.android.util.CartBadge
import android.widget.AutoCompleteTextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.checkout.CartModifyResponseDO
import com.melraren.api.data.checkout.CartViolationResponse
import com.melraren.api.data.checkout.CheckoutCartData
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.api.data.checkout.OmsOrderDO
import com.melraren.api.data.checkout.OrderApprover
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.mvvm.viewmodel.CartPageViewModel
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.CartFieldRows
import com.melraren.mobile.android.util.CartItemFieldsHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent
import app.binding.ActivityCartBinding
import analytics.AdobeAnalyticsTracker
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * The cart and checkout screen. In CART mode it shows the user's own cart and submits it; in the
 * OMS modes it loads the order named by ORDER_CODE, and an approver can act on it.
 */
class CartActivity : BaseActivity() {

    /**
     * Which cart the screen shows. It travels in the CART_TYPE extra, so it is Parcelable.
     */
    @Parcelize
    enum class CartMode : Parcelable {
        /**
         * CART is the user's own cart and the only mode with checkout sections;
         * PENDING_MY_ACTION_ORDER is the only other mode with the submit button and approval
         * actions; the remaining modes get neither.
         */
        CART,
        PENDING_MY_ACTION_ORDER,
        OTHER_USER_PENDING_ACTION_ORDER,
        MY_SUBMITTED_ORDER,
        DENIED_ORDER,
        MY_RETURNED_ORDER
    }

    // Both names are read from the same CART_TYPE extra, so they must be one class.
    typealias CartType = CartMode

    /**
     * renderApproval offers APPROVE, DENY and FORWARD as radio buttons; the chosen value's name is
     * sent as omsUserActionType.
     */
    enum class ApproverAction {
        APPROVE,
        DENY,
        FORWARD,
        RESUBMIT,
        REJECT
    }

    private lateinit var viewsBinding: ActivityCartBinding
    private val cartViewModel: CartPageViewModel by viewModels(factoryProducer = CartViewModelFactory)
    private val analytics: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    /**
     * Stays CART when CART_TYPE is absent.
     */
    private var cartMode: CartMode = CartMode.CART
    /**
     * Empty when ORDER_CODE is absent; getOrder and the OMS actions use it, and it is passed on to
     * every screen this one opens.
     */
    private var orderCode: String = ""
    private var isOmsFlow = false
    /**
     * The last cart answer; every load replaces it, so in-memory edits to it last only until the
     * next load.
     */
    private var mCheckoutCartData: CheckoutCartData? = null
    /**
     * What Up hands back to the caller; set to RESULT_OK once an order is placed, a cancel
     * succeeds or an OMS action succeeds.
     */
    private var resultCode: Int = RESULT_CANCELED
    /**
     * The approver's radio choice; it survives re-renders because renderApproval checks the button
     * that matches it.
     */
    private var approverAction = ApproverAction.APPROVE

    /** The buyer's pick of approver is saved with the cart; the approver's pick is where the order is forwarded. */
    private val approverPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("DEPRECATION")
        val approver = result.data?.getParcelableExtra<OrderApprover>("OMS_APPROVERS")
        // Only a confirmed pick counts; a cancelled picker or a missing approver changes nothing.
        if (result.resultCode == RESULT_OK && approver != null) {
            if (cartMode == CartMode.CART) {
                // In CART mode the chosen approver is saved on the server and the cart reloaded
                // through saveCheckout.
                saveCheckout(networkClient.updateOmsOptions(OmsOrderDO(approverId = approver.pk)))
            } else {
                // Outside CART mode the picker is opened only by the Forward branch of
                // onSubmitClicked, so this forwards the order with the typed comment.
                DeferredOrderAction(this, true, true, approverComment(), approver).invoke()
            }
        }
    }

    /**
     * Checks the customized fields register; all must pass before the order is submitted.
     */
    private val labelErrorCheckCallbacks = ArrayList<CartFieldRows.BooleanPredicate>()

    /**
     * The intent extras are read before the title and listeners are set, since the title depends
     * on cartMode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityCartBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        // API 33 added the typed getParcelableExtra; older releases read it untyped and cast it.
        val mode = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("CART_TYPE", CartMode::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("CART_TYPE") as CartMode?
        }
        if (mode != null) {
            cartMode = mode
        }
        orderCode = intent.getStringExtra("ORDER_CODE") ?: ""
        isOmsFlow = intent.getBooleanExtra("IS_OMS_FLOW", false)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // DENIED_ORDER has its own title; every other OMS mode uses the pending-order title.
        supportActionBar?.title = getString(
            when (cartMode) {
                CartMode.CART -> R.string.action_bar_cart
                CartMode.DENIED_ORDER -> R.string.action_bar_oms_denied_order
                else -> R.string.action_bar_oms_pending_order
            }
        )

        viewsBinding.submitOrder.setOnClickListener { onSubmitClicked() }
        viewsBinding.emptyCartLayout.continueShoppingButton.setOnClickListener { finish() }
        // The two delivery buttons save the mode at once; the server's answer then decides which
        // one renderCheckout checks.
        viewsBinding.cartDeliveryMethodView.deliveryPickup.setOnClickListener { saveDeliveryMode("pickup") }
        viewsBinding.cartDeliveryMethodView.deliveryShipping.setOnClickListener { saveDeliveryMode("ship") }
        viewsBinding.cartShippingAddressView.changeShippingAddress.setOnClickListener { openCheckoutScreen(ChangeShippingAddressActivity::class.java) }
        viewsBinding.cartPaymentOptionsView.changePaymentMethod.setOnClickListener { openCheckoutScreen(ChangePaymentMethodActivity::class.java) }
        viewsBinding.cartPickupLocationView.cartChangePickupLocation.setOnClickListener { openCheckoutScreen(SelectABranchActivity::class.java) }
        viewsBinding.cartSaveForLaterProductsView.cartSavedProducts.setOnClickListener {
            startActivity(Intent(this, SaveForLaterActivity::class.java)
                .putExtra("CART_CODE", mCheckoutCartData?.cart?.code)
                .putExtra("CART_PK", mCheckoutCartData?.cart?.code))
        }
        // Observers are registered once here; loadCart runs later in onResume, after them.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The screens this one opens (address, payment, branch) change the cart on the server.
        loadCart()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_cart_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Hands back resultCode, which is RESULT_CANCELED unless an order was placed.
            setResult(resultCode)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Every observer is bound to this activity's lifecycle, so none fires after it is destroyed.
     */
    private fun observeViewModel() {
        cartViewModel.loadingLive.observe(this) { showProgress(it) }
        cartViewModel.cancelErrorToastLive.observe(this) { showSimpleDialog(it) }
        // A successful cancel closes the screen, handing the confirmation message back in
        // OMS_CANCEL_ORDER_CONFIRMATION_MSG.
        cartViewModel.cancelSuccessToastLive.observe(this) {
            resultCode = RESULT_OK
            setResult(resultCode, Intent().putExtra("OMS_CANCEL_ORDER_CONFIRMATION_MSG", it))
            finish()
        }
        // Saving a product for later changes the cart, so it is reloaded.
        cartViewModel.saveSuccessToastLive.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            refreshCart()
        }
        cartViewModel.saveErrorToastLive.observe(this) { showSimpleDialog(it) }
        // A PO number accepted by the view model is written to the server and the cart reloads; a
        // null value is ignored.
        cartViewModel.setPONumberLive.observe(this) { po ->
            if (po != null) saveCheckout(networkClient.updateShippingLabelPoNumber(PONumberPayload(po.pONumber)))
        }
        cartViewModel.savedProductsCountLive.observe(this) { count ->
            viewsBinding.cartSaveForLaterProductsView.cartSavedProducts.text = getString(R.string.cart_saved_products_count, count)
            // The saved-for-later section is hidden when the count is zero.
            viewsBinding.cartSaveForLaterProductsView.root.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
        // Back on line the offline cart is merged by a worker: the cart shows its lines once it has run.
        cartViewModel.mergeOfflineCartInfo.observe(this) { if (it?.state == WorkInfo.State.SUCCEEDED) refreshCart() }
        lifecycleScope.launch { cartViewModel.openProductFlow.collect(MessageCollector(this@CartActivity)) }
        lifecycleScope.launch { cartViewModel.errorMessageFlow.collect(ErrorMessageCollector(this@CartActivity)) }
    }

    /**
     * cartCallback hides the progress again when the cart or order answer arrives.
     */
    private fun loadCart() {
        showProgress(true)
        if (cartMode != CartMode.CART) {
            // OMS modes fetch the order by orderCode with no merge wait.
            enqueueCall(networkClient.getOrder(orderCode), cartCallback)
            return
        }
        // The user's cart loads once a merge of the guest cart, when one runs, has finished.
        val merge = cartViewModel.mergeAnonymousCartInfo
        // The cart call is built now and handed to WorkStatusHandler, which receives each work
        // state below.
        val handler = WorkStatusHandler(this, networkClient.getCart())
        // onResume calls this each time, so each call adds an observer; it removes itself once the
        // work is finished or there is no work info, after passing that last value on. LiveData
        // delivers its current value on observe, so an already finished merge is handled at once.
        merge.observe(this, object : Observer<WorkInfo?> {
            override fun onChanged(value: WorkInfo?) {
                if (value == null || value.state.isFinished) merge.removeObserver(this)
                handler(value)
            }
        })
    }

    /**
     * Shared by loadCart and forwardCallResult: stores the answer, redraws and refreshes the cart
     * badge.
     */
    private val cartCallback = object : ApiCallback<CheckoutCartData>() {
        override fun onSuccess(call: Call<*>?, result: CheckoutCartData?) {
            showProgress(false)
            mCheckoutCartData = result
            renderCart(result)
            CartBadge.refreshCartCount(this@CartActivity)
            // Saved products belong only to the user's own cart.
            if (cartMode == CartMode.CART) cartViewModel.loadSavedProducts()
        }

        override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
            showProgress(false)
            AppLogger2.logWarning(TAG, t?.message.toString())
            showSimpleDialog(error?.message ?: getString(R.string.something_went_wrong))
        }
    }

    /**
     * Rebuilds the product rows and summary from scratch on every load, then the checkout and
     * approval sections.
     */
    private fun renderCart(checkoutCartData: CheckoutCartData?) {
        // A placed order's confirmation stays; a reload answering after it (the PO save) changes nothing.
        if (viewsBinding.orderConfirmationView.visibility == View.VISIBLE) return
        val cart = checkoutCartData?.cart
        // Entries lacking a product code or a quantity are not shown; this filter is what lets the
        // rows below take quantity with !!.
        val entries = cart?.entries.orEmpty().filter { it.product?.code != null && it.quantity != null }
        // Validators go away with the rows they belong to; the rows built below register theirs
        // again through the listeners.
        labelErrorCheckCallbacks.clear()
        viewsBinding.cartProductsView.productsLayout.removeAllViews()

        val isEmpty = entries.isEmpty()
        // An empty CART shows the empty-cart layout instead of the cart; an empty OMS order keeps
        // the cart view visible and shows thisOrderIsEmpty inside it.
        viewsBinding.emptyCartLayout.root.visibility = if (isEmpty && cartMode == CartMode.CART) View.VISIBLE else View.GONE
        viewsBinding.cartView.visibility = if (isEmpty && cartMode == CartMode.CART) View.GONE else View.VISIBLE
        viewsBinding.cartProductsView.thisOrderIsEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE

        // Only OMS modes show the order number, and only when the server sent one.
        if (cartMode != CartMode.CART && cart?.orderCode != null) {
            viewsBinding.orderNumberLabel.visibility = View.VISIBLE
            viewsBinding.orderNumberLabel.text = getString(R.string.order_number_label, cart.orderCode)
        } else {
            viewsBinding.orderNumberLabel.visibility = View.GONE
        }

        entries.forEach { entry ->
            val sourcingGroup = cart?.sourcingQuoteItemsMap?.get("_${entry.product?.sourcingQuoteNumber}")
            val row = CartItemFieldsHelper.createCartEntryWithToggleRow(
                this,
                layoutInflater,
                entry,
                sourcingGroup?.expirationDate,
                cart?.orderItemFields,
                entry.quantity!!,
                viewsBinding.cartProductsView.showReferenceInfoToggle,
                "Ship" == cart?.deliveryMethod,
                cart?.taxClassShowCheckbox ?: false,
                productListener,
                cartMode
            )
            viewsBinding.cartProductsView.productsLayout.addView(row)
        }

        val summary = cart?.formattedOrderSummary
        viewsBinding.cartOrderSummary.subtotalLabel.text = summary?.subTotal?.label
        viewsBinding.cartOrderSummary.subtotal.text = summary?.subTotal?.value
        viewsBinding.cartOrderSummary.estimatedTaxLabel.text = summary?.tax?.label
        viewsBinding.cartOrderSummary.estimatedTax.text = summary?.tax?.value
        viewsBinding.cartOrderSummary.estimatedTotalLabel.text = summary?.total?.label
        viewsBinding.cartOrderSummary.estimatedTotal.text = summary?.total?.value
        // Shipping appears in the summary only for Ship carts whose summary has a shipping line; a
        // pickup cart hides it even if the server sent one.
        val shipped = "Ship" == cart?.deliveryMethod && summary?.shipping != null
        viewsBinding.cartOrderSummary.estimatedShippingView.visibility = if (shipped) View.VISIBLE else View.GONE
        if (shipped) {
            viewsBinding.cartOrderSummary.estimatedShippingLabel.text = summary?.shipping?.label
            viewsBinding.cartOrderSummary.estimatedShipping.text = summary?.shipping?.value
        }

        renderCheckout(cart)
        renderApproval(cart)

        // Only the user's own cart and orders waiting on this user can be acted on.
        val canSubmit = !isEmpty && (cartMode == CartMode.CART || cartMode == CartMode.PENDING_MY_ACTION_ORDER)
        viewsBinding.submitOrderView.visibility = if (canSubmit) View.VISIBLE else View.GONE
    }

    /** Binds the checkout sections of the user's own cart: delivery method, ship-to or pickup branch, shipping method, payment and PO. */
    private fun renderCheckout(cart: CartData?) {
        // Checkout sections belong only to the user's own non-empty cart; for OMS orders they stay
        // hidden, the pickup branch excepted.
        val checkout = cartMode == CartMode.CART && !cart?.entries.isNullOrEmpty()
        // deliveryMethod is compared case-sensitively to "Ship"; anything else, null included,
        // counts as pickup.
        val ship = "Ship" == cart?.deliveryMethod
        viewsBinding.cartDeliveryMethodView.root.visibility = visibleIf(checkout)
        viewsBinding.cartDeliveryMethodView.deliveryShipping.isChecked = ship
        viewsBinding.cartDeliveryMethodView.deliveryPickup.isChecked = !ship
        viewsBinding.cartShippingAddressView.root.visibility = visibleIf(checkout && ship)
        viewsBinding.cartShippingAddressView.shippingAddressBold.text = cart?.deliveryAddress?.nickName ?: cart?.deliveryAddress?.companyName1
        viewsBinding.cartShippingAddressView.shippingAddress.text = CartItemFieldsHelper.formatAddress(cart?.deliveryAddress)
        // The approver may change the pickup branch of an order awaiting their approval.
        viewsBinding.cartPickupLocationView.root.visibility =
            visibleIf((checkout || cartMode == CartMode.PENDING_MY_ACTION_ORDER && cart?.pickupBranch != null) && !ship)
        // The visibility above reads as (checkout or a pending order with a branch) and not Ship,
        // since && binds tighter than ||, so a Ship cart never shows the branch.
        viewsBinding.cartPickupLocationView.cartPickupBranch.text = cart?.pickupBranch?.displayName
        viewsBinding.cartPickupLocationView.cartPickupLocation.text = CartItemFieldsHelper.formatAddress(cart?.pickupBranch?.branchAddress)
        val methods = viewsBinding.cartShippingMethodView.shippingMethods
        // Rebuilt on each render; the option the server marks selected is checked.
        methods.removeAllViews()
        viewsBinding.cartShippingMethodView.root.visibility = visibleIf(checkout && ship)
        cart?.deliveryMode?.serviceLevelOptions?.serviceLevels.orEmpty().forEach { level ->
            methods.addView(RadioButton(this).apply {
                text = getString(R.string.shipping_method_text, level.name, level.formattedDeliveryCost)
                isChecked = level.selected == true
                // Picking a method saves it at once and reloads, so the checked state comes back
                // from the server.
                setOnClickListener { saveCheckout(networkClient.updateServiceLevel(PricedShippingServiceLevelOptionData(identifier = level.identifier))) }
            })
        }
        viewsBinding.cartPaymentOptionsView.root.visibility = visibleIf(checkout)
        viewsBinding.cartPaymentOptionsView.paymentMethod.text = cart?.paymentMode?.name
        val poField = cart?.orderItemFields?.get("poNumber")
        val poContainer = viewsBinding.cartPurchaseOrderNumberView.cartPurchaseOrderNumberContainer
        // Cleared first so repeated renders do not stack PO rows.
        poContainer.removeAllViews()
        viewsBinding.cartPurchaseOrderNumberView.root.visibility = visibleIf(checkout && poField != null)
        if (checkout && poField != null) {
            // Prefilled with the saved PO number; edits reach poNumberListener, which forwards
            // them to the view model.
            poContainer.addView(CartItemFieldsHelper.createInputRow(this, layoutInflater, poField, cart?.shippingLabelPackingListData?.poNumber, false, poNumberListener))
        }
        // The shipping label fields: the PO and line fields have rows of their own.
        val labelFields = cart?.orderItemFields.orEmpty().filterKeys { it !in setOf("poNumber", "poLineNumber", "partNumber", "specialNotes") }
        val labels = viewsBinding.cartShippingLabelPackingListView
        labels.root.visibility = visibleIf(checkout && labelFields.isNotEmpty())
        labels.cartLabelsView.removeAllViews()
        // The rows are added even while the section is hidden, e.g. for an OMS order.
        CartItemFieldsHelper.addLabelRows(this, layoutInflater, labels.cartLabelsView, labelFields, cart?.shippingLabelPackingListData, null, false, null)
        labels.shippingLabelPackingList.text = getString(R.string.action_bar_add_shipping_label_info)
        labels.shippingLabelPackingList.setOnClickListener {
            // The fields and their current values travel as JSON; changes made there show up
            // through the onResume reload.
            openCheckoutScreen(AddShippingLabelInfoActivity::class.java) {
                putExtra("AddShippingLabelInfoActivity.ORDER_ITEM_FIELDS", Gson().toJson(labelFields))
                putExtra("AddShippingLabelInfoActivity.SHIPPING_LABEL_PACKING_LIST_DATA", Gson().toJson(cart?.shippingLabelPackingListData))
            }
        }
    }

    /** The approver section: the buyer picks who approves; the approver approves, denies or forwards, with a comment. */
    private fun renderApproval(cart: CartData?) {
        val approvers = cart?.ezOmsOrderInfo?.omsApprovers?.dropDownList.orEmpty()
        val approving = cartMode == CartMode.PENDING_MY_ACTION_ORDER
        // The buyer's picker appears only in CART mode with approvers offered and entries present;
        // approving mode needs no approver list.
        val picking = cartMode == CartMode.CART && approvers.isNotEmpty() && !cart?.entries.isNullOrEmpty()
        val section = viewsBinding.cartSelectApproverView
        viewsBinding.cartSelectApproverLayout.visibility = visibleIf(approving || picking)
        section.approverComments.visibility = visibleIf(approving)
        section.omsApprovalOptionsSelection.visibility = visibleIf(approving)
        // For the buyer the title doubles as the picker button and shows the approver the server
        // marks selected, or a prompt when none is.
        section.omsOmsApprovalOptionsSelectionTitle.text = if (approving) {
            getString(R.string.cart_approval_action)
        } else {
            getString(R.string.cart_approver, approvers.firstOrNull { it.selected == true }?.fullName ?: getString(R.string.select_approver))
        }
        // The click does nothing while approving; the approver reaches the picker through Forward
        // and submit instead.
        section.omsOmsApprovalOptionsSelectionTitle.setOnClickListener { if (picking) openApproverPicker() }
        section.omsApprovalOptionsSelection.removeAllViews()
        if (approving) {
            // A RadioGroup makes the three actions exclusive; the generated ids let it track which
            // button is checked.
            val actions = RadioGroup(this)
            mapOf(ApproverAction.APPROVE to R.string.cart_approve, ApproverAction.DENY to R.string.cart_deny,
                ApproverAction.FORWARD to R.string.cart_forward).forEach { (action, label) ->
                actions.addView(RadioButton(this).apply {
                    id = View.generateViewId()
                    text = getString(label)
                    isChecked = action == approverAction
                    setOnClickListener { approverAction = action }
                })
            }
            section.omsApprovalOptionsSelection.addView(actions)
        }
        renderCcRecipients(cart)
    }

    /** The buyer's CC recipients, whom the order's e-mails copy. */
    private fun renderCcRecipients(cart: CartData?) {
        val recipients = cart?.ezOmsOrderInfo?.omsCcers?.dropDownList.orEmpty()
        val link = viewsBinding.cartSelectApproverView.addCcRecipientsButton
        // Only the buyer's own cart shows the CC link, and only when recipients are offered.
        link.visibility = visibleIf(cartMode == CartMode.CART && recipients.isNotEmpty())
        val chosen = recipients.filter { it.selected == true }.mapNotNull { it.fullName }
        // Selected names follow the label joined by ", ", e.g. two picked people give "A, B";
        // recipients without a name are skipped.
        link.text = if (chosen.isEmpty()) getString(R.string.action_bar_add_cc_recipients) else getString(R.string.cart_cc_recipients, chosen.joinToString())
        link.setOnClickListener {
            openCheckoutScreen(AddCCRecipientsActivity::class.java) { putExtra("AddCCRecipientsActivity.CC_RECIPIENTS", Gson().toJson(recipients)) }
        }
    }

    /**
     * Empty when nothing was typed; surrounding whitespace is trimmed.
     */
    private fun approverComment() = viewsBinding.cartSelectApproverView.approverComments.text?.toString()?.trim().orEmpty()

    /**
     * Opened both by the buyer choosing an approver and by the approver forwarding an order;
     * approverPicker's callback tells them apart by cartMode.
     */
    private fun openApproverPicker() {
        approverPicker.launch(Intent(this, SelectOmsApproverActivity::class.java)
            .putExtra("CART_TYPE", cartMode as Parcelable)
            .putExtra("ORDER_CODE", orderCode)
            .putExtra("OMS_APPROVERS", mCheckoutCartData?.cart?.ezOmsOrderInfo?.omsApprovers as Parcelable?))
    }

    private fun visibleIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    /**
     * Validators registered here join the ones onSubmitClicked runs.
     */
    private val poNumberListener = object : CartItemFieldsHelper.CustomizedFieldListener {
        override fun onFieldChanged(fieldName: String?, value: String, rowLabel: TextInputLayout?, data: CustomizedFieldData?) {
            // A missing field name falls back to poNumber.
            cartViewModel.onEvent(PurchaseOrderAction.SetPONumber(fieldName ?: "poNumber", value, rowLabel))
        }

        override fun registerValidator(validator: CartItemFieldsHelper.BooleanPredicate, fieldName: String?, rowLabel: TextInputLayout?) {
            labelErrorCheckCallbacks.add(validator)
        }
    }

    private fun saveDeliveryMode(mode: String) {
        saveCheckout(networkClient.updateDeliveryMode(StandardDeliveryModeOptionData(identifier = mode)))
    }

    /**
     * Progress stays up on success because refreshCallback starts the reload, and cartCallback
     * hides it.
     */
    private fun saveCheckout(call: Call<*>) {
        showProgress(true)
        enqueueCall(call, refreshCallback<Any?>())
    }

    /**
     * Every screen opened this way gets the mode, order code and OMS flag; extras adds values for
     * that screen.
     */
    private fun openCheckoutScreen(screen: Class<out BaseActivity>, extras: Intent.() -> Unit = {}) {
        startActivity(FeatureRoutingIntent(this, screen)
            .putExtra("CART_TYPE", cartMode as Parcelable)
            .putExtra("ORDER_CODE", orderCode)
            .putExtra("IS_OMS_FLOW", isOmsFlow)
            .apply(extras))
    }

    /**
     * Bridges row callbacks to server calls; each change sent to the server ends in a reload,
     * while field edits stay on the entry.
     */
    private val productListener = object : CartItemFieldsHelper.CartProductListener {
        override fun onEntryRemoved(code: String?) {
            // A row without a code sends nothing.
            if (code == null) return
            showProgress(true)
            enqueueCall(networkClient.removeCartEntry(code, null), refreshCallback<ResponseBody>())
        }

        override fun onEntryClicked(code: String?) {
            if (code != null) processSku(code)
        }

        // Codes other than the three field keys change nothing on the entry.
        override fun onFieldEdited(code: String?, field: String?, selectedField: CartEntryData, labelsView: TextInputLayout?) {
            // The edited value is kept on the entry and sent with the order.
            when (code) {
                "partNumber" -> selectedField.customerMaterialNumber = field
                "poLineNumber" -> selectedField.poLineItemNumber = field
                "specialNotes" -> selectedField.lineItemNotes = field
            }
            // Any earlier error shown on the row is cleared once it is edited.
            labelsView?.error = null
        }

        // These callbacks need no action on this screen.
        override fun onCheckChanged(code: String?, isChecked: Boolean) {}

        override fun onDropdownBound(code: String?, view: TextInputLayout?, dropdownView: AutoCompleteTextView?) {}

        override fun onLinkTapped(code: String?) {
            openUrl(code)
        }

        override fun onToggleChanged(code: String?, isChecked: Boolean) {}

        // Sends the row's quantity and PO data in one update, then reloads.
        override fun onEntrySaved(code: String?, size: Int, poLineNo: String?, poNo: String?, partNo: String?, isUser: Boolean?) {
            if (code == null) return
            showProgress(true)
            enqueueCall(networkClient.updateCartEntry(code, size, poLineNo, poNo, partNo, null), refreshCallback<CartModifyResponseDO>())
        }

        // The row's line fields (PO line, part number, notes) are checked with the others before submitting.
        override fun onLabelsReady(newId: Int, labels: ArrayList<*>) {
            // Elements that are not BooleanPredicate are ignored.
            labels.filterIsInstance<CartItemFieldsHelper.BooleanPredicate>().forEach { labelErrorCheckCallbacks.add(it) }
        }

        // The row's remove link names the product and its configuration.
        override fun onReferenceChanged(code: String?, value: String?) {
            if (code == null) return
            showProgress(true)
            enqueueCall(networkClient.removeCartEntry(code, value), refreshCallback<ResponseBody>())
        }

        override fun onEntryEdited(code: String?) {}

        // No availability answer is at hand here, so the quantity is checked against the entry's own restrictions and saved.
        override fun onRtaBound(code: String?, pos: Int, listener: CartItemFieldsHelper.RtaListener?) {
            listener?.onRtaSelected(null)
        }

        // The row's save-for-later link hands on the entry's pk.
        override fun onProductAdded(code: String?, product: Product, quantity: Int) {
            if (code == null) return
            // indexOfFirst gives -1 when no entry has that pk, and that value is still passed on.
            val position = mCheckoutCartData?.cart?.entries.orEmpty().indexOfFirst { it.pk == code }
            cartViewModel.saveProductForLater(code, product, position)
        }
    }

    /**
     * Only success reloads the cart, and progress stays up until cartCallback hides it; on failure
     * the dialog is shown and the screen keeps its current data.
     */
    private fun <T> refreshCallback() = object : ApiCallback<T>() {
        override fun onSuccess(call: Call<*>?, result: T?) {
            refreshCart()
        }

        override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
            showProgress(false)
            showSimpleDialog(error?.message ?: getString(R.string.something_went_wrong))
        }
    }

    /**
     * Same as loadCart, including the merge wait in CART mode.
     */
    private fun refreshCart() {
        loadCart()
    }

    /**
     * Re-sends a call that waited for the cart merge work, once that work has finished.
     */
    private fun forwardCallResult(call: Call<*>) {
        // clone() is needed because a Retrofit Call runs only once; the answer takes the usual
        // cartCallback path.
        enqueueCall(call.clone(), cartCallback)
    }

    private fun processSku(sku: String) {
        val intent = FeatureRoutingIntent(this, IdpActivity::class.java)
        intent.putExtra("PRODUCT_SKU", sku)
        startActivity(intent)
    }

    /**
     * The server's own errorMessage for that field wins; otherwise the generic required-field text
     * is shown.
     */
    private fun showFieldError(key: String, layout: TextInputLayout?) {
        val message = mCheckoutCartData?.cart?.orderItemFields?.get(key)?.errorMessage
            ?: getString(R.string.required_field)
        layout?.error = message
    }

    /**
     * Changes only the in-memory cart data, which the next load replaces; an unknown field name
     * changes nothing.
     */
    private fun updateCustomizedField(value: String, layout: TextInputLayout?, customizedFieldData: CustomizedFieldData) {
        layout?.error = null
        mCheckoutCartData?.cart?.orderItemFields?.get(customizedFieldData.name)?.value = value
    }

    /**
     * Runs the validators, then branches: an approver forwards, approves or denies, and in any
     * other mode the cart is submitted.
     */
    private fun onSubmitClicked() {
        // Every registered check runs, so each invalid field shows its error.
        // A check answers true for an invalid field, and shows its error unless asked to be silent.
        val anyInvalid = labelErrorCheckCallbacks.map { it.accept(false) }.any { it }
        if (anyInvalid) {
            showSimpleDialog(getString(R.string.invalid_entry))
            return
        }
        if (cartMode == CartMode.PENDING_MY_ACTION_ORDER) {
            // Forwarding needs an approver first; the action itself starts from approverPicker's
            // result.
            if (approverAction == ApproverAction.FORWARD) {
                openApproverPicker()
                return
            }
            // Approve and deny ask for confirmation first; they carry no approver pk, and
            // finalOrder is true.
            showTwoButtonDialog(
                getString(R.string.action_bar_oms_pending_order),
                getString(if (approverAction == ApproverAction.APPROVE) R.string.cart_approve else R.string.cart_deny),
                R.string.yes,
                R.string.no,
                { _, _ -> performOmsAction(approverAction, null, approverComment(), true) },
                null
            )
            return
        }
        showProgress(true)
        // The PO number is read back from the input row built in renderCheckout; with no row it is
        // sent empty.
        val poNumber = viewsBinding.cartPurchaseOrderNumberView.cartPurchaseOrderNumberContainer
            .findViewById<TextView>(R.id.input_row_text)?.text?.toString()?.trim().orEmpty()
        enqueueCall(networkClient.submitOrder(mapOf("poNumber" to poNumber)), object : ApiCallback<CartViolationResponse>() {
            override fun onSuccess(call: Call<*>?, result: CartViolationResponse?) {
                showProgress(false)
                // Error and fail messages both block the confirmation, as does a missing order
                // code; e.g. one fail message plus an order code still shows the error panel.
                val violations = result?.error.orEmpty() + result?.fail.orEmpty()
                if (violations.isNotEmpty() || result?.orderCode == null) {
                    showViolations(violations.mapNotNull { it.message })
                } else {
                    showConfirmation(result)
                }
            }

            override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showSimpleDialog(error?.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    private fun showViolations(messages: List<String>) {
        viewsBinding.cartErrorView.root.visibility = View.VISIBLE
        // Messages are shown one per line; with none, the generic error is shown instead.
        viewsBinding.cartErrorView.cartErrorTitle.text = messages.ifEmpty { listOf(getString(R.string.something_went_wrong)) }.joinToString("\n")
        // Scrolled to the top so the error panel is in view.
        viewsBinding.cartScrollView.scrollTo(0, 0)
    }

    /**
     * Replaces the cart with the confirmation; renderCart's first check keeps it on screen after
     * later loads.
     */
    private fun showConfirmation(result: CartViolationResponse) {
        viewsBinding.cartView.visibility = View.GONE
        viewsBinding.submitOrderView.visibility = View.GONE
        viewsBinding.cartErrorView.root.visibility = View.GONE
        val confirmation = viewsBinding.orderConfirmationInclude
        (viewsBinding.orderConfirmationView.getChildAt(0) as ViewGroup).children.forEach { it.visibility = View.GONE }
        confirmation.orderNumber.root.visibility = View.VISIBLE
        // The first line is the server's first success message or the default placed text; the
        // second is the order number.
        confirmation.orderNumber.orderConfirmationOrderNumber.text = listOfNotNull(
            result.success?.firstOrNull()?.message ?: getString(R.string.cart_order_placed),
            getString(R.string.order_confirmation_number, result.orderCode)
        ).joinToString("\n")
        viewsBinding.orderConfirmationView.visibility = View.VISIBLE
        CartBadge.refreshCartCount(this)
        // Up now reports RESULT_OK to the caller.
        resultCode = RESULT_OK
    }

    /**
     * Asks before approving, or before forwarding to the given approver, with the comment.
     * finalOrder tells analytics whether this approval completes the order.
     */
    private fun showApprovalDialog(forward: Boolean, finalOrder: Boolean, comment: String, approver: OrderApprover) {
        // forward selects FORWARD, otherwise APPROVE; both send approver.pk.
        val action = if (forward) ApproverAction.FORWARD else ApproverAction.APPROVE
        showTwoButtonDialog(
            getString(R.string.action_bar_oms_pending_order),
            approver.fullNameAndApprovalLimit ?: approver.fullName ?: comment,
            R.string.yes,
            R.string.no,
            { _, _ -> performOmsAction(action, approver.pk, comment, finalOrder) },
            null
        )
    }

    private fun performOmsAction(action: ApproverAction, approverPk: String?, comment: String?, finalOrder: Boolean) {
        // The approver pk goes in approverId for APPROVE and in forwardToId for FORWARD; DENY
        // sends neither, e.g. a deny with comment "late" sends only the comment, the type "DENY"
        // and the order code.
        val request = OmsOrderDO(
            approverId = if (action == ApproverAction.APPROVE) approverPk else null,
            forwardToId = if (action == ApproverAction.FORWARD) approverPk else null,
            comment = comment,
            omsUserActionType = action.name,
            orderCode = orderCode
        )
        showProgress(true)
        enqueueCall(networkClient.performOrderAction(orderCode, request), object : ApiCallback<CartViolationResponse>() {
            override fun onSuccess(call: Call<*>?, result: CartViolationResponse?) {
                showProgress(false)
                // Analytics is skipped when no cart was loaded.
                mCheckoutCartData?.cart?.let { analytics.trackOmsAction(it, action, finalOrder) }
                // The caller learns of the action through RESULT_OK, and the screen closes.
                resultCode = RESULT_OK
                setResult(resultCode)
                finish()
            }

            override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showSimpleDialog(error?.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Wrappers that let code holding a CartActivity reach its private members; each only forwards
     * to that instance.
     */
    companion object {
        private const val TAG = "CartActivity"

        fun refreshCart(activity: CartActivity) = activity.refreshCart()

        fun forwardCallResult(activity: CartActivity, call: Call<*>) = activity.forwardCallResult(call)

        fun processSku(activity: CartActivity, sku: String) = activity.processSku(sku)

        fun showFieldError(activity: CartActivity, key: String, layout: TextInputLayout?) =
            activity.showFieldError(key, layout)

        fun updateCustomizedField(activity: CartActivity, value: String, layout: TextInputLayout?, customizedFieldData: CustomizedFieldData) =
            activity.updateCustomizedField(value, layout, customizedFieldData)

        fun getLabelErrorCheckCallbacks(activity: CartActivity): ArrayList<CartFieldRows.BooleanPredicate> =
            activity.labelErrorCheckCallbacks

        fun getCartViewModel(activity: CartActivity): CartPageViewModel = activity.cartViewModel

        fun showApprovalDialog(activity: CartActivity, forward: Boolean, finalOrder: Boolean, comment: String, approver: OrderApprover) =
            activity.showApprovalDialog(forward, finalOrder, comment, approver)
    }
}
