package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import com.melraren.api.data.product.DSProductRecommendations
import com.melraren.api.data.product.LotPricingRowData
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.Features.FeatureFlag
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ProductType
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.ui.activities.NoResultsActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.AlertMboxHelper
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.PriceViews
import com.melraren.mobile.android.widget.HorizontalProductsView
import config.ConfigValues

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {
    private var persistedSearchText: TextView? = null

    private var hasPendingProduct = false
    private var pendingProduct: Product? = null
    private var quantity = 1

    private var hasUserInput = false

    private var hasComplianceRows = false

    private var pendingQty: String? = null

    private val helperLazy: Lazy<*>

    private val connectLauncher: ActivityResultLauncher<Intent>
    private val disclaimerLauncher: ActivityResultLauncher<Intent>
    private val branchLauncher: ActivityResultLauncher<Intent>

    companion object {
        private val TAG: String = IdpActivity::class.java.simpleName
    }

    // Subscribes the page views to the view model's LiveData.
    private fun observeViewModel() {

        // ── Product detail ─────────────────────────────────────────────────────
        viewModel.getProductResponse().observe(this) { response ->
            when (response) {
                is ApiSuccessResponse<*> -> {
                    // The body is cast straight to Product, so a success response carrying any
                    // other type throws ClassCastException here.
                    val product = response.body as Product
                    // Skip for material type DIEN
                    if (product.materialType != "DIEN") {
                        // A null material type still refreshes the cart.
                        refreshCartState()
                    }
                    // Only keys with non-null values are added; missing values are left out rather
                    // than sent empty.
                    val params = mutableMapOf<String, String>()
                    // The SKU setters run only when the product has a code.
                    product.code?.let { params["sku"] = it; setSelectedZip(it); onSkuChanged(it) }
                    product.categoryData?.code?.let { params["categoryid"] = it }
                    product.categoryData?.name?.let { params["categoryname"] = it }
                    val userInfo = sessionHelper.getUserInfo()
                    userInfo?.accountNumber?.let { params["sap_account_id"] = it }
                    userInfo?.sapId?.let { params["sap_contact_id"] = it }
                    // The parameters are built every time but passed on only when recommendations
                    // are enabled.
                    if (FeatureFlag.PDP_RECOMMENDATIONS.isEnabled()) onParamsUpdated(params)
                    onSignedInUserChanged(false)

                    if (FeatureFlag.ADOBE_EMERGENCY_MESSAGE.isEnabled()) {
                        AlertMboxHelper.requestMbox("app-pdpEmergency", product,
                            AlertMboxCallback(this))
                    }
                }
                is ApiErrorResponse<*> -> {
                    val errorObj = response.errorObject
                    // Despite its name, this is true for both 410 and 404.
                    val is410 = response.responseCode == 410 || response.responseCode == 404
                    // Only the first error's code is checked, ignoring case. A null or empty
                    // errors list counts as false, and so does a null code.
                    val hasErrorCode = errorObj?.errors?.let { errors ->
                        if (errors.isNotEmpty()) {
                            val code = (errors.firstOrNull())?.code
                            code.equals("NOT_AVAILABLE", ignoreCase = true) || code.equals("NOT_FOUND", ignoreCase = true)
                        } else false
                    } ?: false

                    // The page redirects only when both the status and the error code match. Any
                    // other failure keeps the page open and just refreshes the signed-in state.
                    if (is410 && hasErrorCode) {
                        val errorMessage = errorObj?.message
                        val intent = Intent(this, NoResultsActivity::class.java).apply {
                            putExtra("com.melraren.mobile.android.ui.activities.NoResultsActivity.MESSAGE_KEY", errorMessage)
                        }
                        startActivity(intent)
                        // Finishing removes this page from the back stack, so Back from the
                        // no-results screen skips the failed detail page.
                        finish()
                    } else {
                        onSignedInUserChanged(false)
                    }
                }
            }
        }

        // ── Pricing ────────────────────────────────────────────────────────────
        viewModel.getPricingResponse().observe(this) { response ->
            when (response) {
                is ApiSuccessResponse<*> -> {
                    // The price view comes from the product held by the view model, not from this
                    // response body.
                    val freshProduct2 = viewModel.getProduct().value as Product?
                    val priceView2 = freshProduct2?.priceView
                    // Exactly one of the price section and the pricing message is visible after
                    // this.
                    if (viewModel.canShowPrice()) {
                        ActivityLauncher.show(binding.tabs.priceSection.root)
                        PriceViews.bindPriceView(this, binding.tabs.priceSection, priceView2)
                        ActivityLauncher.hide(binding.tabs.idpPricingAvailableMessage)
                    } else {
                        ActivityLauncher.hide(binding.tabs.priceSection.root)
                        ActivityLauncher.show(binding.tabs.idpPricingAvailableMessage)
                    }

                    priceView2?.lotPricing?.ranges?.let { ranges ->
                        val lotSec = binding.tabs.lotPricingSection
                        val bottomBar = lotSec.lotPricingTableLayout
                        // The list is cleared only when it holds more than one entry. A single
                        // leftover entry stays, and the rows below are appended after it.
                        if (quantityRanges.size > 1) quantityRanges.clear()
                        // Every child after the first is removed, so a repeated pricing response
                        // rebuilds the table instead of duplicating rows.
                        while (bottomBar.childCount > 1) {
                            bottomBar.removeView(bottomBar.getChildAt(bottomBar.childCount - 1))
                        }
                        ActivityLauncher.show(lotSec.root)
                        lotSec.priceLabel.text = if (sessionHelper.isLoggedIn()) getString(R.string.your_price) else getString(R.string.web_price)

                        // An empty or non-numeric quantity field counts as 1.
                        val savedQualifier = (binding.tabs.quantityField as EditText).text.toString().toIntOrNull() ?: 1

                        // ── Row for quantities below the first tier ──────────────
                        val firstRange = ranges.getOrNull(0)?.range
                        // When the first tier starts above 1, an extra row covers the gap before
                        // it. For example, a first tier starting at 5 gives the row "1-4" with
                        // range (1, 4) at the product's sell price.
                        if (firstRange != null && firstRange > 1) {
                            val r = (1 to ranges.getOrNull(0)?.range?.minus(1))
                            quantityRanges.add(r)
                            val qty = "1-${ranges.getOrNull(0)?.range?.minus(1)}"
                            val price = (viewModel.getProduct().value as Product?)?.priceView?.sell?.formattedPrice
                            showLotPricingBridge(
                                LotPricingRowData(
                                    qty, price, null,
                                    savedQualifier, r,
                                    priceView2.uomLabel, 1
                                )
                            )
                        }

                        // ── One row per tier ─────────────────────────────────────
                        for ((index, tier) in ranges.withIndex()) {
                            // Each tier ends one below the next tier's start, and the last tier is
                            // open-ended. Starts of 1, 10 and 50 give (1, 9), (10, 49) and (50,
                            // Int.MAX_VALUE).
                            val max: Int? = if (index < ranges.lastIndex) {
                                ranges.getOrNull(index + 1)?.range?.minus(1)
                            } else Int.MAX_VALUE
                            val r = tier.range to max
                            quantityRanges.add(r)
                            // A tier that starts at 1 shows no savings.
                            val discount = if (tier.range != 1) {
                                // String.format uses the device's default locale, so the decimal
                                // separator follows it. Savings and price both get two decimals.
                                String.format("%.2f", tier.save)
                            } else null
                            val qty = tier.rangeText
                            // The dollar sign is prefixed to the number as is.
                            val price = "$" + String.format("%.2f", tier.price)
                            showLotPricingBridge(
                                LotPricingRowData(
                                    qty, price, discount,
                                    savedQualifier, r,
                                    priceView2.uomLabel, index + 2
                                )
                            )
                        }
                    }
                    // Compliance/CSP icon loading
                    val cartCsp = (response.body as Map<*, *>)["_" + viewModel.getSku().value] as PriceView?
                    cartCsp?.icon?.code?.let { code ->
                        when (code) {
                            "icon_csp" -> {
                                val iconUrl = cartCsp.icon?.url
                                if (!iconUrl.isNullOrBlank()) {
                                    // "https:" is prefixed to the stored icon URL.
                                    ImageLoader.loadImage(
                                        this, binding.tabs.cspCustomComplianceIcon, "https:" + cartCsp.icon?.url
                                    )
                                    ActivityLauncher.show(binding.tabs.cspCustomComplianceIcon)
                                } else {
                                    // With a blank icon URL the generic customer-specific price
                                    // icon is shown instead.
                                    ActivityLauncher.show(binding.tabs.customerSpecificPriceIcon)
                                }
                            }
                        }
                    }
                    // Each successful pricing response registers another observer with a fresh
                    // handler on the price view state.
                    viewModel.getPriceViewState().observe(this, Observer(AlertMboxCallbackHandler(this)))
                }

                is ApiErrorResponse<*> -> {
                    val errObj = response.errorObject
                    val is410 = response.responseCode == 410 || response.responseCode == 404
                    val hasNotAvailable = errObj?.errors?.let { errors ->
                        errors.isNotEmpty() &&
                                (((errors.firstOrNull())?.code.equals("NOT_AVAILABLE", true)) ||
                                        ((errors.firstOrNull())?.code.equals("NOT_FOUND", true)))
                    } ?: false
                    // Unlike the product handler, other pricing errors change nothing on screen.
                    if (is410 && hasNotAvailable) {
                        val errorMessage = errObj?.message
                        val intent = Intent(this, NoResultsActivity::class.java).apply {
                            putExtra("com.melraren.mobile.android.ui.activities.NoResultsActivity.MESSAGE_KEY", errorMessage)
                        }
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }

        // ── Alternate products rail ────────────────────────────────────────────
        viewModel.getAlternateProducts().observe(this) { r ->
            when (r) {
                is ApiSuccessResponse<*> -> {
                    val items = r.body as ArrayList<*>
                    if (items.isNotEmpty()) {
                        ActivityLauncher.show(binding.activityIdpAlternateProducts)
                        // The rail gets its own copy of the list. Required accessories and
                        // replacement parts pass true as the second argument, the other rails pass
                        // false.
                        binding.activityIdpAlternateProducts.setProducts(ArrayList(items), false, callbacks, zip, false)
                    } else ActivityLauncher.hide(binding.activityIdpAlternateProducts)
                }

                is ApiErrorResponse<*> -> adobeAnalyticsTracker.trackApiError(r.requestPair, r.responseCode)
            }
        }

        // ── Related products rail ──────────────────────────────────────────────
        viewModel.getRelatedProducts().observe(this) { r ->
            when (r) {
                is ApiSuccessResponse<*> -> {
                    val items = r.body as ArrayList<*>
                    if (items.isNotEmpty()) {
                        ActivityLauncher.show(binding.activityIdpRelatedProducts)
                        binding.activityIdpRelatedProducts.setProducts(ArrayList(items), false, callbacks, zip, false)
                    } else ActivityLauncher.hide(binding.activityIdpRelatedProducts)
                }

                is ApiErrorResponse<*> -> adobeAnalyticsTracker.trackApiError(r.requestPair, r.responseCode)
            }
        }
        // These observers are registered only if the flag is on when this method runs. Turning the
        // flag on later does not register them.
        if (FeatureFlag.PDP_RECOMMENDATIONS.isEnabled()) {
            viewModel.getRecommendations().observe(this) { r ->
                when (r) {
                    is ApiSuccessResponse<*> -> {
                        val data = r.body as DSProductRecommendations
                        val customerAlsoViewed = data.output?.customerAlsoViewed
                        if (!customerAlsoViewed.isNullOrEmpty()) {
                            // Entries without a SKU are dropped.
                            val cavSkus = customerAlsoViewed.map { it.sku }.filterNotNull()
                            val endPoint = ConfigValues.getEndpoint(this, "tab1")
                            // This throws if no "tab1" endpoint is configured.
                            viewModel.loadCustomerAlsoViewed(cavSkus, endPoint!!)
                        }
                        // Unlike customers-also-viewed, this request is made even for an empty
                        // list.
                        data.output?.customerAlsoPurchased?.let { customerAlsoPurchased ->
                            val capSkus = customerAlsoPurchased.map { it.sku }.filterNotNull()
                            val endPoint = ConfigValues.getEndpoint(this, "tab1")
                            viewModel.loadCustomerAlsoPurchased(capSkus, endPoint!!)
                        }
                    }

                    is ApiErrorResponse<*> -> adobeAnalyticsTracker.trackApiError(r.requestPair, r.responseCode)
                }
            }
            viewModel.getCustomerAlsoViewedProducts().observe(this) { r ->
                when (r) {
                    is ApiSuccessResponse<*> -> {
                        val items = r.body as ArrayList<*>
                        if (items.isNotEmpty()) {
                            ActivityLauncher.show(binding.activityIdpCavProducts)
                            binding.activityIdpCavProducts.setProducts(ArrayList(items), false, callbacks, zip, false)
                        } else ActivityLauncher.hide(binding.activityIdpCavProducts)
                    }

                    is ApiErrorResponse<*> -> adobeAnalyticsTracker.trackApiError(r.requestPair, r.responseCode)
                }
            }
            viewModel.getCustomerAlsoPurchasedProducts().observe(this) { r ->
                when (r) {
                    is ApiSuccessResponse<*> -> {
                        val items = r.body as ArrayList<*>
                        if (items.isNotEmpty()) {
                            ActivityLauncher.show(binding.activityIdpCapProducts)
                            binding.activityIdpCapProducts.setProducts(
                                ArrayList(items), false, callbacks, zip, false
                            )
                        } else ActivityLauncher.hide(binding.activityIdpCapProducts)
                    }

                    is ApiErrorResponse<*> -> adobeAnalyticsTracker.trackApiError(r.requestPair, r.responseCode)
                }
            }

        }

        // ── Required accessories rail ──────────────────────────────────────────
        viewModel.getRequiredAccessories().observe(this) { r ->
            when (r) {
                is ApiSuccessResponse<*> -> {
                    val items = r.body as ArrayList<*>
                    if (items.isNotEmpty()) {
                        ActivityLauncher.show(binding.activityIdpRequiredAccessories)
                        binding.activityIdpRequiredAccessories.setProducts(ArrayList(items), true, callbacks, zip, false)
                    } else ActivityLauncher.hide(binding.activityIdpRequiredAccessories)
                }

                is ApiErrorResponse<*> -> adobeAnalyticsTracker.trackApiError(r.requestPair, r.responseCode)
            }
        }

        // ── Hide a rail by product type ────────────────────────────────────────
        viewModel.getHiddenProductType().observe(this) { type ->
            when (type) {
                // A null type hides the required accessories rail, the same as
                // REQUIRED_PRODUCTS_TYPE.
                null -> ActivityLauncher.hide(binding.activityIdpRequiredAccessories)
                ProductType.ALTERNATE_PRODUCTS_TYPE -> ActivityLauncher.hide(binding.activityIdpAlternateProducts)
                ProductType.RELATED_PRODUCTS_TYPE -> ActivityLauncher.hide(binding.activityIdpRelatedProducts)
                ProductType.REQUIRED_PRODUCTS_TYPE -> ActivityLauncher.hide(binding.activityIdpRequiredAccessories)
                ProductType.CUSTOMER_ALSO_VIEWED_PRODUCTS_TYPE -> ActivityLauncher.hide(binding.activityIdpCavProducts)
                ProductType.CUSTOMER_ALSO_PURCHASED_PRODUCTS_TYPE -> ActivityLauncher.hide(binding.activityIdpCapProducts)
                else -> {}
            }
        }

        // ── Replacement parts ──────────────────────────────────────────────────
        viewModel.getReplacementParts().observe(this) { r ->
            when (r) {
                is ApiSuccessResponse<*> -> {
                    // Replacement parts are shown even when the list is empty, and the list is
                    // passed without copying.
                    val itemArrayList = r.body as ArrayList<*>
                    ActivityLauncher.show(binding.activityIdpReplacementParts)
                    binding.activityIdpReplacementParts.setProducts(itemArrayList, true, callbacks, zip, false)
                }

                is ApiErrorResponse<*> -> adobeAnalyticsTracker.trackApiError(r.requestPair, r.responseCode)
            }
        }
        // Only failures of tracked requests are reported; successes are ignored here.
        viewModel.getTrackedRequest().observe(this) {
            when (it) {
                is ApiErrorResponse<*> -> adobeAnalyticsTracker.trackApiError(it.requestPair, it.responseCode)
            }
        }
        // ── Save for later ─────────────────────────────────────────────────────
        viewModel.getSaveForLaterResponse().observe(this) {
            when (it) {
                is ApiSuccessResponse<*> -> {
                    adobeAnalyticsTracker.trackAction("Saved for Later from IDP", viewModel.getSku().value as String?)
                    // This sets the list count to 1 rather than adding to it.
                    sessionHelper.getUserInfo()?.setAllListCount(1)
                    Toast.makeText(this, getString(R.string.item_added_to_auto_generated_list), Toast.LENGTH_LONG).show()
                }

                is ApiErrorResponse<*> -> showProgress(false)
            }
        }

        // ── ATP details ────────────────────────────────────────────────────────
        viewModel.getAtpDetails().observe(this, Observer(SetUpAtpDetailsFunction(this)))
        viewModel.getShowProgress().observe(this) {
            // A null value throws, so the view model must post only non-null values.
            showProgress(it!!)
        }
        // The reset hides the zip entry controls, clears shipping and pickup results, and
        // re-enables add to cart.
        viewModel.getRtaReset().observe(this) {
            ActivityLauncher.hide(binding.shippingSection.shipZipSection.rtaCancelShipZipBtn)
            ActivityLauncher.hide(binding.shippingSection.shipZipSection.enterZipCode)
            bindRtaShip(null)
            ActivityLauncher.hide(binding.shippingSection.shipZipSection.rtaShippingSpinner)
            onRtaPickupsReceived(null)
            ActivityLauncher.hide(binding.shippingSection.pickupSection.rtaPickupSpinner)
            updateAddToCartEnabled(true)
        }


        // ── KS program ─────────────────────────────────────────────────────────
        viewModel.getKsProgramVisible().observe(this) {
            // A null visibility value throws here.
            ActivityLauncher.setVisible(binding.tabs.addToKsProgram, it!!)
        }

        viewModel.getAddToCartEnabled().observe(this) {
            // A null enabled value throws here.
            setAddToCartEnabled(it!!)
        }

        viewModel.getAddToCartEvent().observe(this) {
            // The product is read fresh at event time, and nothing is added if none is loaded yet.
            val freshProduct3 = viewModel.getProduct().value as Product?
            freshProduct3?.let { CartActions.addToCart(this, it, null, true) }
        }
        viewModel.getKsProgramItemAdded().observe(this) {
            // A null item throws before it is forwarded.
            forwardCartItemAdded(it!!)
        }

        viewModel.getMessage().observe(this) {
            showMessage(it, true)
        }

        viewModel.getNonPurchasableItems().observe(this, Observer(NonPurchasableItemsFunction(this)))

        viewModel.getAddToCartError().observe(this, Observer(AddToCartErrorFunction(this)))


        viewModel.getCloseEvent().observe(this) {
            // prepareToFinish runs before finish so its work happens while the activity is still
            // active.
            prepareToFinish()
            finish()
        }
    }
}
