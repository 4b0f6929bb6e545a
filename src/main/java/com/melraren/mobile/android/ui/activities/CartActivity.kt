package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.AddedToCartObject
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
import com.melraren.mobile.android.mvvm.viewmodel.CartViewModel2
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
        CART,
        PENDING_MY_ACTION_ORDER,
        OTHER_USER_PENDING_ACTION_ORDER,
        MY_SUBMITTED_ORDER,
        DENIED_ORDER,
        MY_RETURNED_ORDER
    }

    // Both names are read from the same CART_TYPE extra, so they must be one class.
    typealias CartType = CartMode

    enum class ApproverAction {
        APPROVE,
        DENY,
        FORWARD,
        RESUBMIT,
        REJECT
    }

    private lateinit var viewsBinding: ActivityCartBinding
    private val cartViewModel: CartViewModel2 by viewModels(factoryProducer = CartViewModelFactory)
    private val analytics: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    private var cartMode: CartMode = CartMode.CART
    private var orderCode: String = ""
    private var isOmsFlow = false
    private var mCheckoutCartData: CheckoutCartData? = null
    private var resultCode: Int = RESULT_CANCELED

    /**
     * Checks the customized fields register; all must pass before the order is submitted.
     */
    private val labelErrorCheckCallbacks = ArrayList<CartFieldRows.BooleanPredicate>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityCartBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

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
        supportActionBar?.title = getString(
            when (cartMode) {
                CartMode.CART -> R.string.action_bar_cart
                CartMode.DENIED_ORDER -> R.string.action_bar_oms_denied_order
                else -> R.string.action_bar_oms_pending_order
            }
        )

        viewsBinding.submitOrder.setOnClickListener { onSubmitClicked() }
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
            setResult(resultCode)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun observeViewModel() {
        cartViewModel.loadingLive.observe(this) { showProgress(it) }
        cartViewModel.cancelErrorToastLive.observe(this) { showSimpleDialog(it) }
        cartViewModel.cancelSuccessToastLive.observe(this) {
            resultCode = RESULT_OK
            setResult(resultCode, Intent().putExtra("OMS_CANCEL_ORDER_CONFIRMATION_MSG", it))
            finish()
        }
        lifecycleScope.launch { cartViewModel.openProductFlow.collect(MessageCollector(this@CartActivity)) }
        lifecycleScope.launch { cartViewModel.errorMessageFlow.collect(ErrorMessageCollector(this@CartActivity)) }
    }

    private fun loadCart() {
        showProgress(true)
        val call: Call<CheckoutCartData> = if (cartMode == CartMode.CART) {
            networkClient.getCart()
        } else {
            networkClient.getOrder(orderCode)
        }
        enqueueCall(call, object : ApiCallback<CheckoutCartData>() {
            override fun onSuccess(call: Call<*>?, result: CheckoutCartData?) {
                showProgress(false)
                mCheckoutCartData = result
                renderCart(result)
            }

            override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                AppLogger2.logWarning(TAG, t?.message.toString())
                showSimpleDialog(error?.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    private fun renderCart(checkoutCartData: CheckoutCartData?) {
        val cart = checkoutCartData?.cart
        val entries = cart?.entries.orEmpty().filter { it.product?.code != null && it.quantity != null }
        labelErrorCheckCallbacks.clear()
        viewsBinding.cartProductsView.productsLayout.removeAllViews()

        val isEmpty = entries.isEmpty()
        viewsBinding.emptyCartLayout.root.visibility = if (isEmpty && cartMode == CartMode.CART) View.VISIBLE else View.GONE
        viewsBinding.cartView.visibility = if (isEmpty && cartMode == CartMode.CART) View.GONE else View.VISIBLE
        viewsBinding.cartProductsView.thisOrderIsEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE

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
        val shipped = "Ship" == cart?.deliveryMethod && summary?.shipping != null
        viewsBinding.cartOrderSummary.estimatedShippingView.visibility = if (shipped) View.VISIBLE else View.GONE
        if (shipped) {
            viewsBinding.cartOrderSummary.estimatedShippingLabel.text = summary?.shipping?.label
            viewsBinding.cartOrderSummary.estimatedShipping.text = summary?.shipping?.value
        }

        // Only the user's own cart and orders waiting on this user can be acted on.
        val canSubmit = !isEmpty && (cartMode == CartMode.CART || cartMode == CartMode.PENDING_MY_ACTION_ORDER)
        viewsBinding.submitOrderView.visibility = if (canSubmit) View.VISIBLE else View.GONE
    }

    private val productListener = object : CartItemFieldsHelper.CartProductListener {
        override fun onEntryRemoved(code: String?) {
            if (code == null) return
            showProgress(true)
            enqueueCall(networkClient.removeCartEntry(code, null), refreshCallback<ResponseBody>())
        }

        override fun onEntryClicked(code: String?) {
            if (code != null) processSku(code)
        }

        override fun onFieldEdited(code: String?, field: String?, selectedField: CartEntryData, labelsView: TextInputLayout?) {
            // The edited value is kept on the entry and sent with the order.
            when (code) {
                "partNumber" -> selectedField.customerMaterialNumber = field
                "poLineNumber" -> selectedField.poLineItemNumber = field
                "specialNotes" -> selectedField.lineItemNotes = field
            }
            labelsView?.error = null
        }

        override fun onCheckChanged(code: String?, isChecked: Boolean) {}

        override fun onDropdownBound(code: String?, view: TextInputLayout?, dropdownView: AutoCompleteTextView?) {}

        override fun onLinkTapped(code: String?) {
            openUrl(code)
        }

        override fun onToggleChanged(code: String?, isChecked: Boolean) {}

        override fun onEntrySaved(code: String?, size: Int, poLineNo: String?, poNo: String?, partNo: String?, isUser: Boolean?) {
            if (code == null) return
            showProgress(true)
            enqueueCall(networkClient.updateCartEntry(code, size, null, null, null, null), refreshCallback<CartModifyResponseDO>())
        }

        override fun onLabelsReady(newId: Int, labels: ArrayList<*>) {}

        override fun onReferenceChanged(code: String?, value: String?) {}

        override fun onEntryEdited(code: String?) {}

        override fun onRtaBound(code: String?, pos: Int, listener: CartItemFieldsHelper.RtaListener?) {}

        override fun onProductAdded(code: String?, product: Product, quantity: Int) {
            if (code == null) return
            showProgress(true)
            enqueueCall(networkClient.addToCart(code, quantity, false, null), refreshCallback<AddedToCartObject>())
        }
    }

    private fun <T> refreshCallback() = object : ApiCallback<T>() {
        override fun onSuccess(call: Call<*>?, result: T?) {
            refreshCart()
        }

        override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
            showProgress(false)
            showSimpleDialog(error?.message ?: getString(R.string.something_went_wrong))
        }
    }

    private fun refreshCart() {
        loadCart()
    }

    /**
     * Re-sends a call that waited for the cart merge work, once that work has finished.
     */
    private fun forwardCallResult(call: Call<*>) {
        enqueueCall(call.clone(), refreshCallback<Any?>())
    }

    private fun processSku(sku: String) {
        val intent = FeatureRoutingIntent(this, IdpActivity::class.java)
        intent.putExtra("PRODUCT_SKU", sku)
        startActivity(intent)
    }

    private fun showFieldError(key: String, layout: TextInputLayout?) {
        val message = mCheckoutCartData?.cart?.orderItemFields?.get(key)?.errorMessage
            ?: getString(R.string.required_field)
        layout?.error = message
    }

    private fun updateCustomizedField(value: String, layout: TextInputLayout?, customizedFieldData: CustomizedFieldData) {
        layout?.error = null
        mCheckoutCartData?.cart?.orderItemFields?.get(customizedFieldData.name)?.value = value
    }

    private fun onSubmitClicked() {
        // Every registered check runs, so each invalid field shows its error.
        val allValid = labelErrorCheckCallbacks.map { it.accept(true) }.all { it }
        if (!allValid) {
            showSimpleDialog(getString(R.string.invalid_entry))
            return
        }
        if (cartMode == CartMode.PENDING_MY_ACTION_ORDER) {
            showTwoButtonDialog(
                getString(R.string.action_bar_oms_pending_order),
                getString(R.string.submit_order_button),
                R.string.yes,
                R.string.no,
                { _, _ -> performOmsAction(ApproverAction.APPROVE, null, null, true) },
                null
            )
            return
        }
        showProgress(true)
        enqueueCall(networkClient.placeOrderAsIs(cartMode.name), object : ApiCallback<ResponseBody>() {
            override fun onSuccess(call: Call<*>?, result: ResponseBody?) {
                showProgress(false)
                viewsBinding.cartView.visibility = View.GONE
                viewsBinding.orderConfirmationView.visibility = View.VISIBLE
                resultCode = RESULT_OK
            }

            override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showSimpleDialog(error?.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * Asks before approving, or before forwarding to the given approver, with the comment.
     * finalOrder tells analytics whether this approval completes the order.
     */
    private fun showApprovalDialog(forward: Boolean, finalOrder: Boolean, comment: String, approver: OrderApprover) {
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
                mCheckoutCartData?.cart?.let { analytics.trackOmsAction(it, action, finalOrder) }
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

        fun getCartViewModel(activity: CartActivity): CartViewModel2 = activity.cartViewModel

        fun showApprovalDialog(activity: CartActivity, forward: Boolean, finalOrder: Boolean, comment: String, approver: OrderApprover) =
            activity.showApprovalDialog(forward, finalOrder, comment, approver)
    }
}
