package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.melraren.api.data.product.LotPricingRowData
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.ProductIcon
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.PriceViews
import com.melraren.mobile.android.util.ViewUtils
import com.melraren.mobile.android.util.toSpanned
import com.melraren.mobile.android.widget.HorizontalProductsView
import app.binding.ActivityIdpV2Binding
import session.SharedPrefsStore

class IdpActivity : BaseActivity2(), HorizontalProductsView.Listener {
    private lateinit var binding: ActivityIdpV2Binding

    private var pendingQty: String? = null
    private var pendingProduct: Product? = null

    /**
    * Quantity ranges of the lot pricing rows shown for the product
    */
    private var quantityRanges: MutableList<Pair<Int?, Int?>> = ArrayList()

    /**
     * Registered when the activity is constructed, as the result API requires. Only RESULT_OK adds
     * the pending product; any other result drops it.
     */
    private val disclaimerLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // A null pending quantity is passed as an empty string.
                    addProductToCart(pendingProduct, pendingQty.orEmpty())
                }
            }

    /**
    * This method performs the necessary operations to show the product information in the screen.
    *
    * @param product Product
    */
    private fun bindProduct(product: Product?) {
        // The `!= false` check also counts a null product or a null sales status as discontinued,
        // so this branch hides every purchase control and returns before any pricing is bound.
        if (product?.salesStatus?.isDiscontinued(product.onlineAvailabilityStatus) != false) {
            ViewUtils.hide(binding.productDetails.bottomProductLayout)
            // When alternates exist only the warning box is shown. Otherwise the alternates panel
            // shows the no-alternates message with its button hidden.
            if (product?.alternateSkus?.isNotEmpty() == true) {
                showWarningBox(R.string.idp_warning_box_discontinued)
            } else {
                ViewUtils.hide(binding.productDetails.alternateProducts.alternateProductsBtnLayout)
                binding.productDetails.alternateProducts.alternateProductsMessage.text = getString(R.string.pdp_warning_box_discontinued_no_alternates)
                ViewUtils.show(binding.productDetails.alternateProducts.root)
            }
            ViewUtils.hide(binding.productDetails.addToKsProgram)
            ViewUtils.hide(binding.productDetails.idpAddToCart)
            ViewUtils.hide(binding.productDetails.addToOrder)
            ViewUtils.hide(binding.productDetails.addToList)
            ViewUtils.hide(binding.addToCartBar.root)
            ViewUtils.hide(binding.productDetails.quantityLayout)
            ViewUtils.hide(binding.productDetails.priceLayout.root)
            return
        }
        // Products with material type "DIEN" get add-to-cart disabled and the add-to-cart bar
        // hidden. Every other type gets both enabled and shown.
        setAddToCartEnabled("DIEN" != product.materialType)
        ViewUtils.setVisible(binding.addToCartBar.root, "DIEN" != product.materialType)
        val freightMessage = product.freightMessage
        if (!freightMessage.isNullOrEmpty()) {
            binding.productDetails.freightTextView.text = freightMessage.toSpanned()
            ViewUtils.show(binding.productDetails.freightTextView)
        }
        // The match ignores case. A null manager code is compared as an empty string, so it never
        // matches.
        if ("_D2".equals(product.productManagerCode ?: "", true)) {
            showTitledWarningBox(R.string.pdp_warning_box_refrigerant_title, R.string.pdp_warning_box_refrigerant)
            ViewUtils.hide(binding.productDetails.priceLayout.root)
            ViewUtils.hide(binding.productDetails.idpAddToCart)
            ViewUtils.hide(binding.productDetails.addToList)
            ViewUtils.hide(binding.productDetails.quantityLayout)
            ViewUtils.hide(binding.productDetails.addToOrder)
            ViewUtils.hide(binding.productDetails.addToKsProgram)
            ViewUtils.hide(binding.addToCartBar.root)
        } else if (product.lawMilitary == true) {
            showWarningBox(R.string.barcode_scanner_military_message)
            ViewUtils.hide(binding.productDetails.idpAddToCart)
            ViewUtils.hide(binding.productDetails.addToOrder)
            ViewUtils.hide(binding.productDetails.addToList)
            ViewUtils.hide(binding.productDetails.addToKsProgram)
            // The alternate products button is hidden only when there are no alternate SKUs to
            // show.
            if (product.alternateSkus.isNullOrEmpty()) {
                ViewUtils.hide(binding.productDetails.alternateProducts.alternateProductsBtn)
            }
        } else if (userSession.isGovernmentUser() && product.gsaJWODAssociated == true) {
            showWarningBox(R.string.idp_jwod)
            ViewUtils.hide(binding.productDetails.bottomProductLayout)
            ViewUtils.hide(binding.productDetails.idpAddToCart)
            ViewUtils.hide(binding.productDetails.addToOrder)
            ViewUtils.hide(binding.productDetails.addToKsProgram)
            if (product.alternateSkus.isNullOrEmpty()) {
                ViewUtils.hide(binding.productDetails.alternateProducts.alternateProductsBtn)
            }
        } else if (userSession.hasAccountPricing()) {
            loadCatalogTab()
        } else {
            // An empty or non-numeric quantity field prices as 1.
            val qty = binding.productDetails.quantityEditText.text.toString().toIntOrNull() ?: 1
            if (productViewModel.isPricingAvailable()) {
                ViewUtils.show(binding.productDetails.priceLayout.root)
                PriceViews.bindCompactQuantityPrice(
                        this,
                        binding.productDetails.priceLayout,
                        product.priceView,
                        qty
                )

                ViewUtils.hide(binding.productDetails.idpPricingAvailableMessage)
            } else {
                ViewUtils.hide(binding.productDetails.priceLayout.root)
                ViewUtils.show(binding.productDetails.idpPricingAvailableMessage)
            }
            val ranges = product.priceView?.lotPricing?.ranges
            if (ranges != null) {
                val quantityPricingContainer = binding.productDetails.lotPricing.lotPricingTableLayout
                if (quantityRanges.size > 1) {
                    quantityRanges.clear()
                }
                // Child 0 is kept as the fixed first row. Rows are removed from the end until only
                // it remains, so rebinding does not duplicate rows.
                while (quantityPricingContainer.childCount > 1) { // Removes all the dynamically added quantity pricing ranges.
                    quantityPricingContainer.removeView(quantityPricingContainer.getChildAt(quantityPricingContainer.childCount - 1))
                }
                ViewUtils.show(binding.productDetails.lotPricing.root)
                binding.productDetails.lotPricing.priceHeader.text = if (userSession.hasAccountPricing()) {
                    getString(R.string.your_price)
                } else {
                    getString(R.string.web_price)
                }
                // Row for the quantities below the first lot range, at the regular price
                val firstRange = ranges.getOrNull(0)?.range
                // If the first lot starts at 10, this adds a "1-9" row at the regular sell price.
                // No row is added when the first lot starts at 1 or is null.
                if (firstRange != null && firstRange > 1) {
                    val firstQuantityRange = Pair<Int?, Int?>(1, firstRange - 1)
                    quantityRanges.add(firstQuantityRange)
                    addLotPricingRow(LotPricingRowData("1-${firstRange - 1}", product.priceView?.sell?.formattedPrice, null,
                            qty, firstQuantityRange, product.priceView?.uomLabel, 1))
                }
                // Each lot runs up to one below the next lot's start. For lot starts 10 and 25 the
                // ranges are (10, 24) and (25, Int.MAX_VALUE). Row positions start at 2 because 1
                // belongs to the leading row, even when that row was not added.
                ranges.forEachIndexed { i, range ->
                    val quantityRange: Pair<Int?, Int?> = if (i < ranges.lastIndex) {
                        Pair(range.range, ranges.getOrNull(i + 1)?.range?.minus(1))
                    } else {
                        Pair(range.range, Int.MAX_VALUE)
                    }
                    quantityRanges.add(quantityRange)
                    // A lot starting at quantity 1 shows no saving.
                    val save: String? = if (range.range == 1) {
                        null
                    } else {
                        String.format("%.2f", range.save)
                    }
                    addLotPricingRow(LotPricingRowData(range.rangeText, "$" + String.format("%.2f", range.price), save,
                            qty, quantityRange, product.priceView?.uomLabel, i + 2))
                }
            }
        }
    }

    /**
    * Adds the product to the cart, showing its disclaimer first when it has one.
    *
    * @param product Product
    */
    private fun addProductWithDisclaimer(product: Product?, qty: String) {
        // The vibration happens before the connectivity check, so it fires even when the add is
        // abandoned.
        AppUtils.vibrate2(this, 50L, 100)
        if (!NoDataConnActivity.launchIfOffline(this, null, 0, null)) {
            AppLogger2.logDebug(LOG_TAG, "No connectivity")
            return
        }
        // A null product has no disclaimer URL, so it goes straight to addProductToCart.
        if (!product?.disclaimerURL.isNullOrEmpty()) {
            // Saved before launching so the launcher callback can add the same product and
            // quantity.
            pendingQty = qty
            pendingProduct = product
            AddToCart.launchDisclaimer(this, product, disclaimerLauncher)
        } else {
            addProductToCart(product, qty)
        }
    }

    private fun openIconViewer(icon: ProductIcon) {
        if (icon.url != null) {
            val intent = Intent(this, WebActivity::class.java)
            // The URL is handed to WebActivity through shared preferences, not the intent. The
            // icon URL is appended after "https:", so it must start with "//".
            SharedPrefsStore.putStringPref("WEB_VIEW", this, R.string.shared_prefs_web_view_url,
                    "https://drive.google.com/viewerng/viewer?embedded=true&url=https:" + icon.url)
            intent.putExtra("title", "")
            startActivity(intent)
        } else {
            showSimpleDialog(getString(R.string.something_went_wrong))
        }
    }

    companion object {
        /**
        * Logcat tag
        */
        private val LOG_TAG: String = IdpActivity::class.java.simpleName
    }
}
