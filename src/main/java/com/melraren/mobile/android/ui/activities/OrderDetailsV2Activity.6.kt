package com.melraren.mobile.android.ui.activities

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import analytics.AdobeAnalyticsTracker
import app.binding.OrderDetailsV2Binding
import app.binding.OsdrOrderDetailsInvoicePackingListGroupingBinding
import app.binding.ProductRowBinding3
import app.binding.ReorderBottomSheetBinding
import app.ui.viewholder.QuantityViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.orderHistory.OrderedProductData
import com.melraren.api.data.orderHistory.OsOrderedItem
import com.melraren.api.data.orderHistory.OsOrderedItemDetail
import com.melraren.api.data.orderHistory.OsdrOrderStatusDeliveryGroupsData
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AdapterBindingHelper
import com.melraren.mobile.android.util.SearchPageUtils
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionUtils

class OrderDetailsV2Activity : BaseActivity() {

    private val analytics by inject<AdobeAnalyticsTracker>()
    private val inflater by inject<LayoutInflater>()

    private lateinit var viewsBinding: OrderDetailsV2Binding
    private var isReorderEnabled = false
    private val viewModel: OrderStatusViewModel by viewModel()
    private var isOffline = false
    private var bottomSheetDialog: BottomSheetDialog? = null
    private lateinit var mAccountNumber: String
    private var branchLocation: BranchLocationData? = null

    private fun addProductViews(products: List<OrderedProductData>) {
        // Cleared first so a repeat call replaces the rows instead of appending.
        val root = viewsBinding.productsWithoutStatusesView.productsContainer.also {
            it.removeAllViews()
        }
        products.forEach {
            // Status and per-item details are stripped so these rows show only the product, never
            // a delivery line.
            addOrderedProductView(root, it.copy(details = null, status = null))?.apply {
                if (products.size == 1) {
                    this.binding.productRow.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(this@OrderDetailsV2Activity, R.drawable.alto_no_border_bg)
                }else{
                    this.binding.productRow.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(this@OrderDetailsV2Activity, R.drawable.alto_border_btm_bg)
                }
            }


        }
    }

    private fun addOrderedItemViews(
        items: List<OsOrderedItem>,
        productContainerLayout: LinearLayout,
        orderedProducts: List<OrderedProductData>?,
        orderStatusDeliveryAndShipmentGrouping: OsdrOrderStatusDeliveryGroupsData
    ) {

        // Cleared first so rebuilding the list does not stack duplicate rows.
        productContainerLayout.removeAllViews()
        items.forEach { orderedItem ->
            var details: MutableList<OsOrderedItemDetail>? = null
            var status: String? = null
            // With a null or empty product list no row is added for any item, so the container
            // just stays cleared.
            if (orderedProducts.isNullOrEmpty().not()) {
                status = orderStatusDeliveryAndShipmentGrouping.orderStatus?.status
                // The order-level status picks the branch. Only the three per-item cases keep the
                // item's own status; "Returned" and any other value show none.
                when (status) {
                    "Not Yet Shipped" -> {
                        status = orderedItem.status
                        details = orderedItem.details
                        if (details != null && details.isNotEmpty()) {
                            // This changes the item's own first detail in place, so the formatted
                            // date stays on orderedItem after this call. Only the first detail
                            // gets the prefix text.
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
                        details = orderedItem.details
                        if (details != null && details.isNotEmpty()) {
                            // A returned item keeps its details but shows no date.
                            details[0].actualDeliveryDate = ""
                            details = orderedItem.details
                        } else {
                            details = null
                        }
                        status = null
                    }

                    "Cancelled" -> {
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


                // This is non-null here because of the empty check above. Items whose itemNumber
                // matches no product are skipped and get no row.
                val matching = orderedProducts!!.firstOrNull {
                    orderedItem.itemNumber == it.itemNumber
                }

                // This writes onto the shared product object before it is copied. It becomes null
                // when the status details hold no item with that itemNumber.
                matching?.itemOrdered =
                    orderStatusDeliveryAndShipmentGrouping
                        .orderStatusDetails?.items?.firstOrNull {
                            orderedItem.itemNumber == it.itemNumber
                        }?.itemOrdered


                matching?.let {
                    it.copy(totalAmount = orderedItem.totalAmount,
                        unitPrice = orderedItem.unitPrice,
                        details = details,
                        quantity = orderedItem.quantity?.toIntOrNull(),
                        status = status,
                        uomLabel = it.productData?.priceView?.uomLabel).let { productDetail ->
                        addOrderedProductView(productContainerLayout, productDetail)
                            ?.binding?.productRow?.apply {
                                // A lone row gets no border; with several rows each gets a bottom
                                // border as a separator.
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
     * Row handler for the reorder bottom sheet. Only add-to-cart and quantity changes do anything;
     * the other callbacks are no-ops or return null.
     */
    class ReorderCallback(
        private val binding: ReorderBottomSheetBinding,
        private val activity: OrderDetailsV2Activity,
        private val product: Product
    ) : ProductRowHandler {

        override fun focusInput(
            view: View,
            hasFocus: Boolean,
            productRowBinding: ProductRowBinding3,
            data: ProductData?
        ) {
            // do nothing for now

        }

        override fun alsoViewedClicked(data: ProductData?, relatedIndex: Int) {
            // do nothing for now
        }

        override fun onAddToCart(
            quantity: Int,
            productData: ProductData?,
            productRowHolder: ProductRowHolder?
        ) {
            binding.root.hideKeyboardFrom(context = this.activity)

            //update setAddToCartReference
            productData?.let {
                QuantityViewHolder.setAddToCartReference(quantity, it)
            }

            activity.lifecycleScope.launch {

                // The sheet's own product is added, not productData. quantity is the value the row
                // passed in.
                val res = activity.viewModel.addToCart(activity, quantity, listOf(product))
                // Only a true result shows the snackbar, records analytics and closes the sheet.
                // Otherwise the sheet stays open with the entered quantity.
                if (res.data == true) {
                    activity.showSnackbarWithCheckIcon(
                        message = activity.resources.getQuantityString(
                            R.plurals.items_have_been_added_to_your_cart, quantity, quantity
                        )
                    )
                    activity.analytics.trackCartAdd(
                        product.product.productId ?: "",
                        "",
                        1,
                        1,
                        5,
                        "Product Detail Page"
                    )
                    dismissReorderSheet()

                }
            }
        }

        override fun quantityChanged(
            textView: EditText?,
            quantity: Int,
            productData: ProductData?,
            productRowHolder: ProductRowHolder?
        ) {
            // Runs on every quantity change, not just on add.
            activity.viewModel.reValidateCart(activity)
        }

        override fun getAutoReplenishText(product: ProductData?): String? {
            return null
        }

        override fun getDetailUrl(data: ProductData): Any? {
            return null
        }

        private fun dismissReorderSheet() {
            activity.bottomSheetDialog?.dismiss()
        }

    }

    class QuantityWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Each call builds a new dialog and overwrites bottomSheetDialog, so dismiss always acts on
     * the latest sheet.
     */
    private fun showReorderSheet(product: Product, defaultQuantity: String) {
        bottomSheetDialog = BottomSheetDialog(this)

        val reorderSheetBinding = ReorderBottomSheetBinding.inflate(LayoutInflater.from(this), null, false)

        reorderSheetBinding.dismissButton.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }

        val handler = ReorderCallback(reorderSheetBinding, this@OrderDetailsV2Activity, product)

        val productRowViewHolder = QuantityViewHolder(
            reorderSheetBinding.reoderProductView, null, null
        )
        AdapterBindingHelper.bindProduct(
            activity = this,
            viewHolder = productRowViewHolder,
            productData = product,
            handler = handler
        )
        productRowViewHolder.apply {
            // Focusing selects the whole number, so typing replaces it instead of appending.
            binding.quantityEditText.setSelectAllOnFocus(true)
            // On Done, a blank field is reset to defaultQuantity. Returning false leaves the
            // action unconsumed, so the keyboard's default handling still runs.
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
            // This is set after the listener is attached, so the watcher also sees the initial
            // value.
            binding.quantityEditText.setText(defaultQuantity)
        }

        bottomSheetDialog?.setContentView(reorderSheetBinding.root)
        bottomSheetDialog?.show()
    }

    /**
     * Returns null unless both conditions hold. In the catalog scenario the stored tab value picks
     * the label: "tab1" gives label 1, anything else label 2. Otherwise label 1 is used when
     * non-blank, else label 2, which may itself be null.
     */
    private fun resolveAccountNumber(): String? {
        var accountNumber: String? = null
        if (getImageHelper().hasFirstName() && getImageHelper().isCustomCatalogUser) {
            if (getImageHelper().isCustomCatalogScenario) {
                val currentTabId = SessionUtils.getStoredValue(this, "tab1")
                accountNumber =
                    if ("tab1" == currentTabId) getImageHelper().getLabel1Option()
                    else getImageHelper().getSearchOptionLabel2()
            } else if (getImageHelper().getLabel1Option()?.isNotBlank() == true) {
                accountNumber = getImageHelper().getLabel1Option()
            } else {
                accountNumber = getImageHelper().getSearchOptionLabel2()
            }
        }
        return accountNumber
    }


    private fun createShipmentGroupView(
        deliveryNumber: String?,
        customerInvoiceNumber: String?,
        sapInvoiceNumber: String?
    ): OsdrOrderDetailsInvoicePackingListGroupingBinding {
        // Inflated with no parent; the caller attaches the returned binding.
        val orderDetailsInvoicePackingListBinding =
            OsdrOrderDetailsInvoicePackingListGroupingBinding.inflate(
                LayoutInflater.from(this),
                null,
                false,
            )

        // A null delivery number counts as empty, and then the packing-list link stays hidden.
        val deliveryNo = deliveryNumber ?: ""
        if (deliveryNo.isNotEmpty()) {
            SearchPageUtils.showView(orderDetailsInvoicePackingListBinding.osdrShipmentsGroupPackingList)
            orderDetailsInvoicePackingListBinding.osdrShipmentsGroupPackingList.setOnClickListener {
                // Offline, the offline dialog is shown and the tap is tracked instead of opening
                // the PDF.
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

        val customerInvoiceNo = customerInvoiceNumber ?: ""
        val sapInvoiceNo = sapInvoiceNumber ?: ""
        // The invoice link appears only when both numbers are present. The label shows the
        // customer number, and the PDF request gets both.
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


        return orderDetailsInvoicePackingListBinding

    }

    companion object

}
