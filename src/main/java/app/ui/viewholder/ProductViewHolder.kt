/*
 * Wraps a generated ProductRowBinding and hands its child views to the code that binds product
 * data, so callers never look up ids themselves. Most getters return a view straight from the
 * binding. The purchased and added EPP getters reach into nested bindings through private computed
 * properties. The only behaviour is in the init block, which hides the bottom separator when the
 * holder is created.
 */
package app.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddedEppBinding
import app.binding.AddedEppTotalsBinding
import app.binding.CartPriceBinding
import app.binding.ProductEppBinding
import app.binding.ProductRowBinding

/**
 * The binding is private, so a binder can reach a view only if it has a getter here; adding a view
 * to the row layout alone does not make it reachable.
 */
class ProductViewHolder(private val binding: ProductRowBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs once per created holder, not on each bind, so a recycled holder keeps whatever
     * visibility an earlier bind gave the bottom separator. A binder that shows it for one row has
     * to hide it again for rows that should not have it.
     */
    init {
        binding.bottomSeparator.visibility = View.GONE
    }

    fun getAlertIcon(): ImageView {
        return binding.alertIcon
    }

    fun getAlertMessage(): TextView {
        return binding.alertMessage
    }

    fun getAlertTitle(): TextView {
        return binding.alertTitle
    }

    fun getAlertMessageView(): View {
        return binding.alertMessageView
    }

    fun getProductAvailabilityText(): TextView {
        return binding.productAvailabilityText
    }

    fun getProductAvailability(): View {
        return binding.productAvailability
    }

    fun getBarcodeNumberLayout(): View {
        return binding.barcodeNumberLayout
    }

    fun getBottomSeparator(): View {
        return binding.bottomSeparator
    }

    fun getProductBrand(): TextView {
        return binding.productBrand
    }

    fun getComplianceView(): LinearLayout {
        return binding.complianceView
    }

    fun getCustomerPartNumber(): TextView {
        return binding.customerPartNumber
    }

    fun getCustomerPartNumberLayout(): View {
        return binding.customerPartNumberLayout
    }

    /**
     * These three properties have no backing field and read the binding on every call. Their
     * declaration order therefore does not matter, even though addedEppPriceView uses
     * addedEppView, which is declared after it.
     */
    private val eppPurchasedView: ProductEppBinding
        get() = binding.productEppPurchasedView

    /**
     * Two levels deep: the price block lives inside the added EPP binding, which is itself a child
     * of the row binding.
     */
    private val addedEppPriceView: AddedEppTotalsBinding
        get() = addedEppView.addedEppPrice

    private val addedEppView: AddedEppBinding
        get() = binding.productAddedEppView

    fun getInclementWeatherMessage(): TextView {
        return binding.inclementWeatherMessage
    }

    fun getProductName(): TextView {
        return binding.productName
    }

    fun getPlusMinusView(): View {
        return binding.plusMinusView
    }

    fun getPriceView(): CartPriceBinding {
        return binding.priceView
    }

    fun getProductDescription(): View {
        return binding.productDescription
    }

    fun getProductImage(): ImageView {
        return binding.productImage
    }

    fun getProductLineItemLabelsLayout(): View {
        return binding.productLineItemLabelsLayout
    }

    fun getProductLineItemLabels(): LinearLayout {
        return binding.productLineItemLabels
    }

    fun getProductNumber(): TextView {
        return binding.productNumber
    }

    fun getQuantityLayout(): LinearLayout {
        return binding.quantityLayout
    }

    fun getQuantityText(): TextView {
        return binding.quantityText
    }

    /**
     * Returns the root of the nested purchased EPP binding, which is the only part of that binding
     * exposed here.
     */
    fun getPurchasedEppRootView(): View {
        return eppPurchasedView.root
    }

    fun getQtyAndPricingView(): RelativeLayout {
        return binding.qtyAndPricingView
    }

    /**
     * This getter and the added EPP total, unit and label getters below all go through
     * addedEppPriceView, so they return views inside the same nested price block.
     */
    fun getAddedEppPriceRoot(): LinearLayout {
        return addedEppPriceView.root
    }

    fun getAddedEppQtyLabel(): TextView {
        return addedEppView.productAddedEppQtyLabel
    }

    fun getAddedEppQtyText(): TextView {
        return addedEppView.productAddedEppQtyText
    }

    fun getRemoveAddedEppButton(): TextView {
        return addedEppView.removeAddedEppBtn
    }

    fun getAddedEppText(): TextView {
        return addedEppView.productAddedEppText
    }

    fun getAddedEppTotalLabel(): TextView {
        return addedEppPriceView.addedEppTotalLabel
    }

    fun getAddedEppTotalTextView(): TextView {
        return addedEppPriceView.addedEppTotalTextView
    }

    fun getAddedEppUnitEachLabel(): TextView {
        return addedEppPriceView.addedEppUnitEachLabel
    }

    fun getAddedEppUnitPriceLabel(): TextView {
        return addedEppPriceView.addedEppUnitPriceLabel
    }

    fun getAddedEppUnitPriceTextView(): TextView {
        return addedEppPriceView.addedEppUnitPriceTextView
    }

    /**
     * Root of the whole added EPP block, which contains the price block returned by
     * getAddedEppPriceRoot.
     */
    fun getAddedEppRootView(): View {
        return addedEppView.root
    }

    fun getProductTaxCheck(): LinearLayout {
        return binding.productTaxCheck
    }

    fun getRoProductRow(): LinearLayout {
        return binding.roProductRow
    }

    fun getReferenceInfoLabel(): TextView {
        return binding.referenceInfoLabel
    }

    fun getSourcedItemDescription(): View {
        return binding.sourcedItemDescription
    }

    fun getSourcedItemHeader(): View {
        return binding.sourcedItemHeader
    }

    fun getSourcedItemHeaderQuote(): TextView {
        return binding.sourcedItemHeaderQuote
    }

    /**
     * Returns the same TextView as getSourcedItemHeaderQuote, so text set through either name
     * replaces text set through the other.
     */
    fun getSourcedItemQuoteNumber(): TextView = getSourcedItemHeaderQuote()

    fun getSourcedItemHeaderQuoteExpiration(): TextView {
        return binding.sourcedItemHeaderQuoteExpiration
    }

    fun getSourcedItemMfrModelLine(): LinearLayout {
        return binding.sourcedItemMfrModelLine
    }

    fun getSourcedItemMfrModelNum(): TextView {
        return binding.sourcedItemMfrModelNum
    }

    fun getSourcedItemMinimumQty(): TextView {
        return binding.sourcedItemMinimumQty
    }

    fun getSourcedItemName(): TextView {
        return binding.sourcedItemName
    }

    fun getSourcedItemSupplierModel(): TextView {
        return binding.sourcedItemSupplierModel
    }
}
