package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import analytics.ProductPlacement
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.localization.OfflineCartItem
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.orderHistory.OrderedProductData
import com.melraren.api.data.orderHistory.OsdrOrderStatusDeliveryGroupsData
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.OrderPdfViewerDialogFragment
import com.melraren.mobile.android.ui.dialog.TrackShipmentDialog
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.UserSingleton
import app.binding.OrderDetailsV2Binding
import app.ui.viewholder.QuantityViewHolder

class OrderDetailsV2Activity : BaseActivity() {

    private lateinit var viewsBinding: OrderDetailsV2Binding

    private var cartMenuHelper: CartMenuController? = null

    private lateinit var mSapOrderNumber: String
    private var startFromSapOrderNumber: String? = null

    private var deliveryNumber: String? = null

    private lateinit var mTrackingDialog: TrackShipmentDialog

    private lateinit var cartCallback: AddToCart.CartCallback

    private var bottomSheetDialog: BottomSheetDialog? = null

    private var isOffline: Boolean = false
    private var pendingProduct: Product? = null
    private var hasLoaded: Boolean = false
    private var isInitialized: Boolean = false
    private var isFirstLoad = true
    private var branchLocation: BranchLocationData? = null
    private var branchPickup: Boolean = false

    private lateinit var mPdfDialog: OrderPdfViewerDialogFragment

    // Closes this screen when the cart flow returns for a different order
    private val cartLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // A result with no order-number extra also differs from mSapOrderNumber, so it
                // finishes the screen too. Non-OK results never finish it.
                if (result.data?.getStringExtra("START_FROM_SAP_ORDER_NUMBER") != mSapOrderNumber) finish()
            }
        }

    private val cartLauncher2: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                openPdf()
            }
        }

    private fun showPdfDialog(
        title_val: String?,
        pdf_proofDelivery_val: String?,
        pdf_shipDoc_val: String?
    ) {
        val mPdfDialog = OrderPdfViewerDialogFragment.newInstance(title_val, pdf_proofDelivery_val, pdf_shipDoc_val)
        this.mPdfDialog = mPdfDialog
        mPdfDialog.show(supportFragmentManager, mPdfDialog.tag)
        // Forces the show transaction to run now so the dialog exists. Otherwise dialog could
        // still be null and the dismiss listener would silently not attach.
        supportFragmentManager.executePendingTransactions()
        val dismissButton: ImageView? =
            this.mPdfDialog.dialog?.findViewById<ImageView>(R.id.dismiss_order_history_pdf_viewer)
        dismissButton?.setOnClickListener { this.mPdfDialog.dialog?.dismiss() }
    }

    private fun buildOrderReferenceText(order: DetailedOrderStatusData?) {
        order ?: return

        var referenceText = ""

        // Blank or null values are skipped, and the separator goes only between entries. For
        // example, two set fields give "label1 v1<br><br>label2 v2" with no leading break.
        fun append(label: String?, value: String?) {
            if (value.isNullOrBlank()) return
            if (referenceText.isNotEmpty()) {
                referenceText += "<br><br>"
            }
            referenceText += "$label $value"
        }

        append(resources.getString(R.string.po_number_label), order.poNumber)

        append(resources.getString(R.string.po_release_number_label), order.poReleaseNumber)

        append(resources.getString(R.string.project_job_label), order.jobNumber)

        append(resources.getString(R.string.requisition_name_label), order.requisitionName)

        append(resources.getString(R.string.department_label), order.departmentNumber)

        append(resources.getString(R.string.attention_label), order.attention)

        append(
            resources.getString(R.string.delivery_instructions_label),
            order.attentionDeliveryInstructions
        )

        append(resources.getString(R.string.phone_ext_label), order.phoneExt)

        // If every field is blank, the packing list view's visibility is left as it was.
        if (referenceText.isNotEmpty()) {
            viewsBinding.packingListView.root.visibility = View.VISIBLE
            viewsBinding.packingListView.packingListText.text =
                HtmlTextFormatter.fromHtml(referenceText)
        }
    }

    interface OrderedProductListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onTertiaryAction()
    }

    private fun addOrderedProductView(
        parentView: LinearLayout,
        orderedProductData: OrderedProductData
    ): QuantityViewHolder? {
        val productCode = orderedProductData.productData?.code
        val quantity = orderedProductData.quantity
        // Lines without a product code or quantity get no view; the caller receives null.
        if (productCode.isNullOrBlank() || quantity == null) {
            return null
        }

        val holder = inflateOrderedProductView(
            parentView,
            orderedProductData,
            object : OrderedProductListener {
                override fun onPrimaryAction() {
                    if (isOffline) {
                        showOfflineSnackbarDefault()
                        analyticsTracker.trackOfflineToast("Order History Details", "Product Link")
                    }else{
                        viewModel.loadProduct(productCode)
                    }
                }

                override fun onSecondaryAction() {
                    analyticsTracker.trackSimpleAction("Order History - Reorder")
                    handleOrderedProductPrice(orderedProductData, quantity.toString())
                }

                override fun onTertiaryAction() {
                    handleOrderedProductPrice(orderedProductData, quantity.toString())
                }

            }
        )


        // Add to parent layout
        parentView.addView(holder.binding.root)

        return holder
    }

    private fun showTrackingDialog(
        title_val: String?,
        orderNumber_val: String?,
        tackingNumber: String?
    ) {
        val mTrackingDialog =
            TrackShipmentDialog.newInstance(title_val, orderNumber_val, tackingNumber)
        this.mTrackingDialog = mTrackingDialog
        mTrackingDialog.show(supportFragmentManager, mTrackingDialog.tag)
        // Same as the PDF dialog: the dialog must exist before its dismiss button can be looked
        // up.
        supportFragmentManager.executePendingTransactions()
        val dismissButton: ImageView? =
            this.mTrackingDialog.dialog?.findViewById<ImageView>(R.id.dismiss_order_history_tracking)
        dismissButton?.setOnClickListener { this.mTrackingDialog.dialog?.dismiss() }
    }

    private fun addProductToCart(product: Product?, qty: String) {
        // Products with a disclaimer URL go through the disclaimer first. The product and quantity
        // are held in pendingProduct and deliveryNumber until cartLauncher2 returns.
        if (!product?.disclaimerURL.isNullOrEmpty()) {
            pendingProduct = product
            this.deliveryNumber = qty
            // This path sets isInitialized true and hasLoaded false, the opposite of
            // reorderProduct, which tells the two disclaimer paths apart.
            isInitialized = true
            hasLoaded = false
            AddToCart.openDisclaimer(this, product, cartLauncher2)
        }else if (isOffline && UserSingleton.getInstance().isOfflineCartEnabled) {
            // qty.toInt() throws NumberFormatException for non-numeric text. Null product fields
            // become the literal text "null" through the string templates.
            val offlineCartItem = OfflineCartItem(
                "${product?.code}", "${product?.brand?.name}", "${product?.name}", qty.toInt(), product?.priceView, "${product?.pictureUrl}"
            )
            AddToCart.addOfflineCartItem(this, offlineCartItem)
        }else
        AddToCart.addToCartWithMethod(
            this, product, qty, "ODOH",
            ProductPlacement.NONE
        )
    }

    private fun reorderProduct(product: Product?, qty: String) {
        if (!product?.disclaimerURL.isNullOrEmpty()) {
            pendingProduct = product
            this.deliveryNumber = qty
            // Reorder path: isInitialized false and hasLoaded true, the inverse of
            // addProductToCart.
            isInitialized = false
            hasLoaded = true
            AddToCart.openDisclaimer(this, product, cartLauncher2)
            AddToCart.openDisclaimer(this, product, cartLauncher2)
        } else {
            AddToCart.addToCart(
                this,
                product,
                qty,
                ProductPlacement.NONE,
                cartCallback,
                cartLauncher
            )
        }

        // The bottom sheet is dismissed on both branches, including before the disclaimer result
        // arrives.
        bottomSheetDialog?.dismiss()
    }



    /**
     * The result is nullable because map values are; a key stored with a null value returns null.
     */
    private fun getDeliveryGroupList(deliveryGroup: OsdrOrderStatusDeliveryGroupsData, invoicePackingListDeliveryGroupMap: LinkedHashMap<String, MutableList<Any>?>): MutableList<Any>? {
        val customerInvoiceNumber =  deliveryGroup.orderStatus?.customerInvoiceNumber
        val deliveryNumber = deliveryGroup.orderStatus?.deliveryNumber

        val sapInvoiceNumber = deliveryGroup.orderStatus?.sapInvoiceNumber
        // A delivery number or customer invoice number is enough to get its own group; a SAP
        // invoice number alone is not.
        if (!deliveryNumber.isNullOrEmpty() || !customerInvoiceNumber.isNullOrEmpty()) {
            // Null parts appear as "null" in the key. For example, invoice "I1", delivery "D1" and
            // no SAP invoice give "I1_D1_null".
            val key = "${customerInvoiceNumber}_${deliveryNumber}_${sapInvoiceNumber}"
            // Returns the list already stored in the map, so callers append into the shared group.
            // The LinkedHashMap keeps groups in first-seen order.
            return if (invoicePackingListDeliveryGroupMap.containsKey(key)) {
                invoicePackingListDeliveryGroupMap[key]
            } else {
                val deliveryGroupList = mutableListOf<Any>()
                invoicePackingListDeliveryGroupMap[key] = deliveryGroupList
                deliveryGroupList
            }
        } else {
            // Every group without a delivery or customer invoice number shares this single bucket.
            return if (invoicePackingListDeliveryGroupMap.containsKey("NO_INVOICE_PACKING_GROUPING")) {
                invoicePackingListDeliveryGroupMap["NO_INVOICE_PACKING_GROUPING"]
            } else {
                val deliveryGroupList = mutableListOf<Any>()
                invoicePackingListDeliveryGroupMap["NO_INVOICE_PACKING_GROUPING"] = deliveryGroupList
                deliveryGroupList
            }
        }
    }

    companion object

}
