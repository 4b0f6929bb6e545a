package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import com.google.android.material.tabs.TabLayout
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.AtpDetails
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel2
import com.melraren.mobile.android.mvvm.viewmodel.SignInViewModelFactory3
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity2
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.permissions.LocationPermissions
import com.melraren.mobile.android.widget.HorizontalProductsView
import com.melraren.mobile.android.widget.Tooltip
import contract.StartActivityContract
import app.binding.ActivityIdpV2Binding
import location.LocationMode
import session.SessionUtils
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Locale

class IdpActivity : BaseActivity2(), HorizontalProductsView.ReplacementPartsCallback {
    companion object {
        const val ACTIVITY_REQUEST_CODE = 8

        private val LOG_TAG = IdpActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityIdpV2Binding

    private var contentRoot: RelativeLayout? = null
    private var searchHint: TextView? = null
    private var searchHintClickAction: (() -> Unit)? = null
    private var hasFooter = false
    private var quantity: String? = null
    private var hasBranchLocation = false
    private var currentProduct: Product? = null
    private var hasCommercialLocation = false
    private var productId: String? = null
    private var branch: BranchLocationData? = null
    private var localQuantity: Int = 0
    private var isMVIState = false
    private var cartUtils: CartMenuController? = null
    private var txtCartCount: TextView? = null
    private var warningTooltip: Tooltip? = null
    private var message: Spanned? = null
    private var isCompareActivated: Boolean = false
    private var requestInFlight: Boolean = false
    private var qtyMax: Int = 0
    private var hasSearchTermGiven: Boolean = false
    private var currentUserCode: String? = null
    private var shippingZip: String = ""
    private var pickupZip: String = ""
    private var replacementSku = ""
    private var branchNumber = ""
    private var replaceInListId = ""
    private var selectedQuantity = 1
    private var previousQuantity = 1
    private var addToCartGoal: ProductPlacement = ProductPlacement.NONE
    private val mediaButtons: ArrayDeque<Any> = ArrayDeque<Any>()
    private var addToCartEnabled = true
    private var showFullUnavailableMessage = true

    private val inflater by lazy { LayoutInflater.from(this) }
    private val userSession: UserSession2 by lazy { DefaultDataProvider.instance }
    private var mediaList: List<Any> = ArrayList()
    val requestState: AdobeAnalyticsTracker by lazy { DefaultRepositoryProvider.instance }
    private val viewModel: ProductViewModel2 by viewModels {
        SignInViewModelFactory3(this, RequestSignInFunction(this), intent.extras)
    }
    private val helper by lazy { DefaultHelperProvider.instance }

    /**
     * Result launchers are registered during construction because AndroidX requires registration
     * before the activity reaches STARTED.
     */
    private val connectLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(StartActivityContract()) { viewModel.connectResult(this, it) }
    private val disclaimerLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(StartActivityContract()) {
            viewModel.onDisclaimerResult()
        }
    private val callbacks = object : HorizontalProductsView.ProductSelectionListener {
        override fun onAddToCart(product: Product?, sku: String?) {
            // A null sku adds nothing. Signed-in users go direct or through product selection as
            // the session requires, and guests go through the quantity path.
            sku?.apply {
                if (SessionUtils.isSignedIn(this@IdpActivity)) {
                    if (!userSession.needsProductSelection()) {
                        addProductDirect(product, sku)
                    } else {
                        addProductSelection(product, sku)
                    }
                } else {
                    addProductWithQuantity(product, sku)
                }
            }
        }

        override fun onViewDetails(sku: String?) {
            val intent = Intent(this@IdpActivity, AlternateProductsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(
                "PAGE_REQUEST_TYPE",
                AlternateProductsActivity.PageRequestType.ALTERNATE
            )
            bundle.putString("PRODUCT_SKU", sku)
            // Alternate product details always open with a quantity of 1.
            bundle.putInt("PRODUCT_QTY", 1)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }
    private val branchLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(StartActivityContract()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onBranchResult(this, result)
            }
        }

    private fun applyAtpDetails(details: AtpDetails) {
        // Clear any previous quantity error
        binding.tabs.quantityLayout.error = null

        if (details.htmlLimitedQuantityAvailable.isNotEmpty()) {
            binding.tabs.idpAtpTextView.setText(TextHelper.toSpanned(details.htmlLimitedQuantityAvailable))
            ActivityLauncher.showView(binding.tabs.idpAtpTextView)
        } else {
            ActivityLauncher.hideView(binding.tabs.idpAtpTextView)
        }

        // The warning tooltip is only shown again when the message changes
        if (details.errorMessage.isNotEmpty()) {
            val messageSpan = TextHelper.toSpanned(details.errorMessage)
            if (message != messageSpan) {
                message = messageSpan
                showWarningTooltip(binding.tabs.quantityLayout, messageSpan)
            }
        } else {
            // Clearing the stored message lets the same error show its tooltip again if it comes
            // back after a clean result.
            message = null
        }
        val layoutParams = binding.tabs.purchaseInfo.root.layoutParams as ConstraintLayout.LayoutParams
        if (details.isProductPurchasable) {
            layoutParams.marginStart = 0
            layoutParams.topMargin =
                resources.getDimension(R.dimen.bodyMarginLg).toInt()
            // Assigning layoutParams back makes the changed margins take effect; editing the
            // object alone would not.
            binding.tabs.purchaseInfo.root.layoutParams = layoutParams
            val viewUtils = ActivityLauncher
            viewUtils.hideView(binding.tabs.zeroMaxUnavailableAtp)
            if (userSession.isRtaEnabled()) {
                // Select, unselect and reselect all refresh delivery options, so any tab event
                // brings them in line with the current tab.
                binding.actions.deliveryMethodTabs.h(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        updateDeliveryOptions()
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        updateDeliveryOptions()
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                        updateDeliveryOptions()
                    }
                })
                // Called once directly so delivery options match the tab already selected, before
                // any tab event fires.
                updateDeliveryOptions()
                viewUtils.showView(binding.actions.deliveryMethodSelection)
                viewUtils.hideView(binding.actions.availability)
                viewUtils.hideView(binding.actions.rtaLayout.rtaSubHeader)
                viewUtils.hideView(binding.actions.pickupLayout.pickupHeading)
            } else {
                viewUtils.showView(binding.actions.rtaLayout.root)
                viewUtils.showView(binding.actions.rtaLayout.rtaSubHeader)
                viewUtils.showView(binding.actions.rtaSeparator)
                viewUtils.showView(binding.actions.pickupLayout.pickupHeading)
                viewUtils.showView(binding.actions.pickupLayout.root)
        }
            viewUtils.showView(binding.actions.root)
        } else {
            // A product that cannot be bought hides the quantity input and purchase actions and
            // shows the unavailable view instead.
            ActivityLauncher.hideView(binding.tabs.quantityLayout)

            layoutParams.marginStart = 0
            layoutParams.topMargin =
                resources.getDimension(R.dimen.bodyMargin).toInt()
            binding.tabs.purchaseInfo.root.layoutParams = layoutParams
            ActivityLauncher.showView(binding.tabs.zeroMaxUnavailableAtp)
            ActivityLauncher.hideView(binding.actions.root)
        }

        // Add to cart follows purchasability on every ATP update.
        setAddToCartEnabled(details.isProductPurchasable)
    }

    /**
     * Hides the RTA information, clears any pickup error and re-enables add to cart.
     */
    private fun showRtaInformation() {
        ActivityLauncher.hideView(binding.actions.rtaLayout.rtaInformation)

        updateRtaSubHeader()
        binding.actions.pickupLayout.pickupInputLayout.error = null
        setAddToCartEnabled(true)
    }

    /**
     * Picks the shipping and pickup postal codes from the session, then resolves the device
     * location when permission is granted and location is enabled; otherwise refreshes the
     * postal codes without it.
     */
    private fun loadLocation() {

        if (userSession.locationMode() == LocationMode.ManualLocation) {
            // A missing manual postal code becomes an empty string, and pickup uses the same code
            // as shipping.
            shippingZip = userSession.manualPostalCode() ?: ""
            pickupZip = shippingZip
            userSession.setLocationMode(LocationMode.ManualLocation)
        } else if (userSession.locationMode() == LocationMode.DefaultLocation) {
            // With no default address or postal code, shippingZip keeps its previous value.
            userSession.defaultAddress()?.postalcode?.run {
                shippingZip = this
            }
        }

        // This runs after the mode branches, so a non-empty branch postal code replaces pickupZip
        // even in manual mode, but only when the fallback mode is DefaultLocation.
        userSession.branchData()?.branchAddress?.postalcode?.let {
            if (userSession.fallbackLocationMode() == LocationMode.DefaultLocation && it.isNotEmpty()) {
                pickupZip = it
            }
        }

        val shouldResolveLocationNow = LocationPermissions.hasLocationPermission()

        if (shouldResolveLocationNow) {
            val locationProvider = LocationProvider.getInstance(application)
            if (AppUtils.isLocationEnabled(this)) {
                locationProvider.getLocation(object : LocationProvider.LocationCallback {
                    override fun onUnavailable() {
                        onRetryRta()
                    }

                    override fun onLocationChanged(location: Location) {
                        forwardLocation(location)
                    }
                })
                // Returning here skips refreshLocationPostalCodes; once location is requested, the
                // callback alone carries the result, through forwardLocation on a fix or
                // onRetryRta when no location is available.
                return
            }
        }

        // Reached when location permission is missing or location services are off.
        refreshLocationPostalCodes()
    }

    private fun styleContentRoot() {
        findContentView()?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.light_gray
            )
        )
        findContentView()?.isDefaultFocusHighlightEnabled = false
        findContentView()?.isFocusable = true
        findContentView()?.isFocusableInTouchMode = true
    }

    private fun bindCurrentProduct(signedInUserChange: Boolean) {
        // With no selected product, nothing is bound or tracked.
        val product = viewModel.selectedProduct.value ?: return
        val restoredTabId = SessionUtils.getSavedTab(this, "tab1")
        viewModel.selectTab(restoredTabId!!)

        // The restored tab is selected again after the reset and the replacement-parts binding, so
        // it remains the selection once they run.
        viewModel.resetState()

        bindReplacementParts(product)

        viewModel.selectTab(restoredTabId)
        viewModel.refreshTab(restoredTabId)
        val skuClicked = intent.getStringExtra("PRODUCT_SKU")
        val searchTerm = intent.getStringExtra("SEARCH_TERM")
        // If both extras are absent they are equal as nulls, so the term type is set then too. It
        // must be set before trackProductDetailView so it goes out with that event.
        if (skuClicked == searchTerm) {
            requestState.pendingTrackStateContextVariables["app.search.termtype"] = "Melraren Item Number"
        }
        requestState.trackProductDetailView(userSession, product, addToCartGoal)
        if (signedInUserChange) {
            bindProduct(product)
        } else {
            bindProduct2(product)
            bindTechnicalSpecs(product)
            renderProductIcons(product)
        }
        // Locale.ROOT keeps the uppercasing independent of the device locale.
        binding.tabs.crossReferencedDisclaimerMessageText.text = getString(
            R.string.cross_referenced_disclaimer,
            searchTerm?.uppercase(Locale.ROOT)
        )
        // The cross-reference disclaimer shows only with a commercial location.
        ActivityLauncher.setViewShown(binding.tabs.crossReferencedDisclaimerMessageText, hasCommercialLocation)
    }

}
