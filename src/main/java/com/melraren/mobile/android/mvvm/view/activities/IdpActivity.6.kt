package com.melraren.mobile.android.mvvm.view.activities

import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.ActivityIdpV2Binding
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.ViewUtils.Companion.hide
import com.melraren.mobile.android.util.ViewUtils.Companion.show
import com.melraren.mobile.android.widget.HorizontalProductsView

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {
    private lateinit var binding: ActivityIdpV2Binding
    private var productId: String? = null
    private var branchLocation: BranchLocationData? = null
    private var hasUserInput = false
    private var currentCode: String = ""
    private var availabilityStatus: String = ""

    companion object

    /**
     * A null product only hides the ship weight row and returns. Every other field keeps whatever
     * the previous call put in it.
     */
    private fun showProductDetails(product: Product?) {
        if (product == null) {
            binding.actions.shipWeightRow.root.hide()
            return
        }

        val quantityEditText = binding.tabs.quantityEditText

        bindProduct(product)
        setupQuantityField(product)

        //brand
        if (product.brand?.name?.isNotEmpty() == true) {
            // Brand is written only when the name is non-empty. Otherwise the view keeps its
            // earlier text rather than being cleared.
            binding.tabs.brandName.text = product.brand.name
        }
        //product name
        binding.tabs.productName.text = product.name

        //product code
        binding.tabs.productCode.text = product.code

        //model number
        binding.tabs.manufacturerModelNumber.text = product.manufacturerModelNumber

        //customer part number
        if(!product.customerPartNumber.isNullOrEmpty()){
            // Each optional field shows or hides its header together with its value, so a label
            // never appears without data.
            binding.tabs.customerPartNumberHeader.show()
            binding.tabs.customerPartNumber.show()
            binding.tabs.customerPartNumber.text = product.customerPartNumber
        } else {
            binding.tabs.customerPartNumberHeader.hide()
            binding.tabs.customerPartNumber.hide()
        }

        //unspsc number
        if(!product.unspsc.isNullOrEmpty()){
            binding.tabs.unspscNumberHeader.show()
            binding.tabs.unspscNumber.show()
            binding.tabs.unspscNumber.text = product.unspsc
        } else {
            binding.tabs.unspscNumberHeader.hide()
            binding.tabs.unspscNumber.hide()
        }

        //catalog group number
        if(!product.catalogGroupNumber.isNullOrEmpty()){
            binding.tabs.catalogGroupNumberHeader.show()
            binding.tabs.catalogGroupNumber.show()
            binding.tabs.catalogGroupNumber.text = product.catalogGroupNumber
        } else {
            binding.tabs.catalogGroupNumberHeader.hide()
            binding.tabs.catalogGroupNumber.hide()
        }

        //catalog page number
        if(!product.catalogPageNumber.isNullOrBlank()) {
            // This check uses isNullOrBlank, unlike the fields above, so a whitespace-only page
            // number is hidden too.
            binding.tabs.catalogPageNumberHeader.show()
            binding.tabs.catalogPageNumber.show()
            binding.tabs.catalogPageNumber.text = product.catalogPageNumber
        } else {
            binding.tabs.catalogPageNumberHeader.hide()
            binding.tabs.catalogPageNumber.hide()
        }

        //country of origin
        if (!product.countryOfOrigin.isNullOrEmpty()) {
            val multipleCountryOfOrigin = getString(R.string.multiple_country_of_origin)
            // A single country shows its name, falling back to the "multiple" string if that name
            // is null. Two or more countries always show the "multiple" string.
            val countryOfOriginText = if (product.countryOfOrigin.size == 1)
                product.countryOfOrigin.getOrNull(0)?.name ?: multipleCountryOfOrigin else multipleCountryOfOrigin

            binding.tabs.countryOfOriginHeader.show()
            binding.tabs.countryOfOrigin.show()
            binding.tabs.countrySubjectToChange.show()
            binding.tabs.countryOfOrigin.text = countryOfOriginText
        } else {
            binding.tabs.countryOfOriginHeader.hide()
            binding.tabs.countryOfOrigin.hide()
            binding.tabs.countrySubjectToChange.hide()
        }

        //product details
        if (!product.productDetailsDescription.isNullOrEmpty()) {
            binding.shippingSection.root.show()
            binding.shippingSection.longDescContent.apply {
                setOnExpansionAvailable {
                    binding.shippingSection.longDescShowMoreView.show()
                }

                text = HtmlTextFormatter.toSpanned(product.productDetailsDescription)
            }
        } else {
            binding.shippingSection.root.hide()
        }

        // product images
        loadProductImages(product)

        // product documents
        if (product.productImages != null && product.productImages.containsKey("EC_PDF") &&
            !product.productImages.getValue("EC_PDF").isEmpty()
        ) {
            binding.specsSection.root.show()
            // Old rows are cleared first so calling this again with a product does not stack a
            // second set of PDF rows.
            binding.specsSection.documentationContent.removeAllViews()
            for (p in product.productImages.getValue("EC_PDF").indices) {
                val pImage = product.productImages.getValue("EC_PDF").get(p)
                // The row is inflated with attachToRoot false because addView below attaches it.
                // Attaching here as well would add it twice.
                val pView = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.pdf_row,
                    binding.specsSection.documentationContent,
                    false
                ).root

                pView.findViewById<TextView>(R.id.label).text = pImage.label
                // The URL is copied into a local so each row's click listener opens its own
                // document.
                val url = pImage.url
                pView.setOnClickListener { openDocumentViewer(this, url, it) }
                binding.specsSection.documentationContent.addView(pView)
            }
        } else {
            binding.specsSection.root.hide()
        }

        binding.tabs.quantityLimit.hide()
        // Products with manager code "_19" and material type "DIEN" get add to cart disabled and
        // add to list hidden. In that case no confirm-quantity or add-to-list listener is set. The
        // literal is the receiver, so a null materialType just fails the match.
        if (product.productManagerCode.equals("_19") && "DIEN".equals(
                product.materialType
            )
        ) {
            setAddToCartEnabled(false)
            binding.tabs.addToList.hide()
        } else {
            setAddToCartEnabled(true)
            binding.tabs.confirmQuantityButton.setOnClickListener {
                confirmQuantity(
                    this,
                    quantityEditText,
                    it
                )
            }
            binding.tabs.addToList.setOnClickListener {
                onProductClick(
                    this,
                    product,
                    it
                )
            }
        }
        // This listener is attached in both branches, including when add to cart has been disabled
        // above.
        binding.tabs.addToCartButton.setOnClickListener {
            onAddToCartClick(
                this,
                quantityEditText,
                it
            )
        }
        binding.tabs.quantitySubmitButton.setOnClickListener {
            onQuantitySubmit(
                this,
                it
            )
        }
        binding.tabs.retryButton.setOnClickListener { onRetryClick(this, it) }
        binding.tabs.quantityAddButton.setOnClickListener {
            onQuantityAddClick(
                quantityEditText,
                this,
                it
            )
        }

        //ship weight
        binding.actions.shipWeightRow.shipWeightText.text =
            HtmlTextFormatter.toSpanned(getString(R.string.ship_weight, product.sellPackData?.sellPackWeight?.toString()))

        //pickup weight
        binding.actions.pickupWeightRow.pickupWeightText.text =
            HtmlTextFormatter.toSpanned(getString(R.string.pickup_weight, product.sellPackData?.sellPackWeight?.toString()))

    }
}
