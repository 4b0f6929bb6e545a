/*
 * Shows one product's detail page: product facts, list and tier prices, a media gallery,
 * compliance rows, shipping and pickup availability, recommendation rails, the compare list and
 * several add-to-cart and add-to-list paths. onCreate inflates the binding, sets up the delivery
 * views and cart observer, sends a missing SKU to NoResultsActivity, then registers every view
 * model observer before starting loadData and loadProduct. The product observer binds the page
 * through bindCurrentProduct, and later answers fill prices, tiers, rails and availability.
 * Mutable fields such as shippingZip, pickupZip, quantityRanges, selectedPriceIndex, mediaItems
 * and the two add-to-cart flags are written by some handlers and read by others. Availability
 * requests read the ZIP fields, and tier highlighting reads ranges built alongside the table rows.
 */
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
import com.melraren.mobile.android.mvvm.viewmodel.IdpViewModel
import com.melraren.mobile.android.mvvm.viewmodel.IdpViewModelFactory
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.api.data.adobe.target.AlertMboxData
import android.text.method.LinkMovementMethod
import com.melraren.mobile.android.mvvm.viewmodel.CompareItemCodeMatcher
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.AppDependencies
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.LocationProvider
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.util.permissions.LocationPermissions
import com.melraren.mobile.android.widget.HorizontalProductsView
import com.melraren.mobile.android.widget.Tooltip
import app.binding.ActivityIdpV2Binding
import location.LocationMode
import session.SessionUtils
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Locale
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.melraren.api.data.product.LotPricingRowData
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.data.MediaItem
import com.melraren.mobile.android.data.MediaItemCollection
import com.melraren.mobile.android.ui.adapter.MediaPagerAdapter
import com.melraren.mobile.android.ui.adapter.MediaThumbnailAdapter
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.ViewUtils.Companion.hideView
import com.melraren.mobile.android.util.ViewUtils.Companion.setInvisible
import com.melraren.mobile.android.util.ViewUtils.Companion.showView
import android.text.TextUtils
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.melraren.api.data.product.PriceView
import com.melraren.api.util.ApiUrls
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AddToCartHelper
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.RestrictionFormatter
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.UrlManager
import strings.StringUtil
import session.SharedPrefsStore
import java.text.DecimalFormat
import com.melraren.api.data.product.ProductIcon
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.PriceViews
import com.melraren.mobile.android.util.ViewUtils
import com.melraren.mobile.android.util.toSpanned
import app.auth.SessionManager
import com.melraren.api.data.localization.CompareItem
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.ViewUtils.Companion.hide
import com.melraren.mobile.android.util.ViewUtils.Companion.show
import android.text.Editable
import android.text.util.Linkify
import com.google.android.material.textfield.TextInputEditText
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.CartData
import com.melraren.mobile.android.util.CartDialogs
import com.melraren.mobile.android.util.KeyboardUtil
import com.melraren.mobile.android.util.PriceRenderer
import com.melraren.mobile.android.util.SearchPageUtilsKt
import android.os.Handler
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.mobile.android.ui.adapter.TechSpecsAdapter
import com.melraren.mobile.android.util.UserSession2
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.Observer
import com.melraren.api.data.product.DSProductRecommendations
import com.melraren.mobile.android.FeatureFlagsManager.FeatureFlag
import com.melraren.mobile.android.data.ProductType
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.ui.activities.NoResultsActivity
import com.melraren.mobile.android.util.AlertMboxHelper
import com.melraren.mobile.android.util.CartActions
import androidx.activity.result.ActivityResult
import com.melraren.api.data.rta.Rta
import com.melraren.api.data.rta.RtaResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import com.melraren.mobile.android.util.ViewUtils.Companion.setViewShown
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.FeatureRoutingIntent
import java.util.regex.Pattern
import android.app.ProgressDialog
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.util.SharedHelper
import com.melraren.mobile.android.util.UserSessionHelper
import java.util.concurrent.atomic.AtomicInteger
import android.location.Address
import com.melraren.mobile.android.ui.activities.AddToListActivity
import app.bulkadd.GeocoderHelper
import com.melraren.api.data.rta.RTAPickup
import com.melraren.api.data.rta.RTAShip
import com.melraren.mobile.android.data.KSProgramItemAddedToCart
import android.os.Build
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.network.NetworkMonitor
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.util.ShareUtil

/**
 * The replacement parts view reports the tapped model through onReplacementPartSelected, which
 * asks the view model for that part with the current catalog tab.
 */
class IdpActivity : BaseDrawerActivity(), HorizontalProductsView.ReplacementPartsCallback {
    companion object {
        const val ACTIVITY_REQUEST_CODE = 8
        /**
        * Logcat tag
        */
        private val LOG_TAG: String = IdpActivity::class.java.simpleName
        /**
         * Holds the same value as LOG_TAG. checkConnectionAndProceed logs with this one and the
         * other paths log with LOG_TAG.
         */
        private val TAG: String = IdpActivity::class.java.simpleName
        /**
         * The viewer address is stored in shared preferences under the web view key, not in the
         * intent. The intent carries only an empty title. The view parameter is not read.
         */
        private fun openIconUrl(
            icon: ProductIcon,
            activity: IdpActivity,
            view: View
        ) {
            if (icon.url != null) {
                val webViewIntent = Intent(activity, WebActivity::class.java)
                // The icon url is appended to "https:", so a protocol-relative value such as
                // "//host/file.pdf" becomes a full https address inside the document viewer
                // address.
                SharedPrefsStore.putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, "https://drive.google.com/viewerng/viewer?embedded=true&url=https:" + icon.url)
                webViewIntent.putExtra("title", "")
                activity.startActivity(webViewIntent)
            } else {
                // An icon without a url gets a generic error dialog instead of an empty viewer
                // page.
                activity.showSimpleDialog(activity.getString(R.string.something_went_wrong))
            }
        }
        /**
         * Bit flags for availability requests: shipping is 1, pickup is 2 and both is 3.
         * handleRtaResponse, onZipSubmitClick and onBranchLocationResult use the literals 1 and 2,
         * which equal these flags.
         */
        const val RTA_SHIPPING = 1
        const val RTA_PICKUP = 1 shl 1
        const val RTA_BOTH = RTA_SHIPPING or RTA_PICKUP
        /**
         * Matches exactly five ASCII digits: "12345" passes, while "1234", "123456" and "1234a"
         * fail. onApplyZipClicked uses this constant; the ZIP edit paths repeat the same pattern
         * inline.
         */
        private const val POSTAL_CODE_PATTERN = "^([0-9]){5}$" // 5 Digit Numbers
        /**
         * onActivityResult handles results only for this request code, and only when they come
         * back with RESULT_OK.
         */
        private const val ACTION_ADD_TO_QUOTE_REQUEST_CODE = 17
    }

    /**
     * Assigned first in onCreate. Every handler that touches a view goes through it, so none may
     * run before onCreate has inflated it.
     */
    private lateinit var binding: ActivityIdpV2Binding
    private var contentRoot: RelativeLayout? = null
    private var searchHint: TextView? = null
    private var searchHintClickAction: (() -> Unit)? = null
    private var hasFooter = false
    /**
     * Quantity remembered when the field gains focus and in onPause. readQuantity returns it
     * unchanged when the field holds no number.
     */
    private var quantity: Int = 0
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
    /**
     * Last warning shown in the tooltip. applyAtpDetails compares against it so the same message
     * does not pop the tooltip again on every ATP update.
     */
    private var message: Spanned? = null
    private var isCompareActivated: Boolean = false
    private var requestInFlight: Boolean = false
    private var qtyMax: Int = 0
    private var hasSearchTermGiven: Boolean = false
    private var currentUserCode: String? = null
    /**
     * Postal code used for shipping availability. An empty value means unknown, and
     * requestRtaForZip skips a request for an empty ZIP.
     */
    private var shippingZip: String = ""
    /**
     * Postal code used for pickup availability. When it equals shippingZip, refreshRtaAvailability
     * sends one combined request instead of two.
     */
    private var pickupZip: String = ""
    private var replacementSku = ""
    private var branchNumber = ""
    /**
     * Filled from the view model in updateProductViews. A non-empty id switches the page into
     * replace-in-list mode: only the replace button shows and the quantity starts at availableQty.
     */
    private var replaceInListId = ""
    private var selectedQuantity = 1
    private var previousQuantity = 1
    /**
     * Passed to the product detail view tracking in bindCurrentProduct.
     */
    private var addToCartGoal: ProductPlacement = ProductPlacement.NONE
    private val mediaButtons: ArrayDeque<Any> = ArrayDeque<Any>()
    /**
     * First of two gates on the add-to-cart button. The button is shown only while this and
     * addToCartEnabled2 are both true. setAddToCartEnabled writes this field and keeps it false
     * for a "DIEN" product.
     */
    private var addToCartEnabled = true
    private var showFullUnavailableMessage = true
    private val inflater by lazy { LayoutInflater.from(this) }
    /**
     * The getter's JVM name becomes userSession2; Kotlin code in this class still reads it as
     * userSession.
     */
    @get:JvmName("userSession2")
    private val userSession: UserSession2 by lazy { UserSession2.getInstance() }
    private var mediaList: List<Any> = ArrayList()
    /**
     * Holds the analytics tracker singleton. Every track call and the add-to-cart context
     * variables in this class go through this field.
     */
    val requestState: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    /**
     * The factory receives this activity, a sign-in request function and the launch extras.
     * onCreate treats a null SKU from this view model as product not found.
     */
    private val viewModel: IdpViewModel by viewModels {
        IdpViewModelFactory(this, RequestSignInFunction(this), intent.extras)
    }

    private val helper by lazy { UserSingleton.getInstance() }

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity reaches STARTED. The result goes straight to
     * viewModel.connectResult.
     */
    private val connectLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { viewModel.connectResult(this, it) }

    /**
     * The result code is not inspected, so both an accepted and a dismissed disclaimer reach
     * viewModel.onDisclaimerResult.
     */
    private val disclaimerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) {
            viewModel.onDisclaimerResult()
        }

    /**
     * One listener shared by every product rail, including alternates, related, required
     * accessories, replacement parts and both recommendation rails. Their add and details taps all
     * come through here.
     */
    private val callbacks = object : HorizontalProductsView.ProductSelectionListener {
        // Routing: a signed-in user whose session needs no product selection goes through
        // checkConnectionAndProceed. A signed-in user who needs a selection goes to
        // addProductSelection. A guest goes through addProductWithDisclaimer. The rail's sku
        // string is passed on as the second argument in every case.
        override fun onAddToCart(product: Product?, sku: String) {
            sku?.apply {
                if (SessionUtils.isSignedIn(this@IdpActivity)) {
                    if (!userSession.needsProductSelection()) {
                        checkConnectionAndProceed(product, sku)
                    } else {
                        addProductSelection(product, sku)
                    }
                } else {
                    addProductWithDisclaimer(product, sku)
                }
            }
        }

        // Opens AlternateProductsActivity in ALTERNATE mode for the tapped SKU with a starting
        // quantity of 1.
        override fun onViewDetails(sku: String?) {
            val intent = Intent(this@IdpActivity, AlternateProductsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(
                "PAGE_REQUEST_TYPE",
                AlternateProductsActivity.PageRequestType.ALTERNATE
            )
            bundle.putString("PRODUCT_SKU", sku)
            bundle.putInt("PRODUCT_QTY", 1)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Only RESULT_OK is forwarded to viewModel.onBranchResult, so backing out of branch selection
     * leaves the pickup data untouched.
     */
    private val branchLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.onBranchResult(this, result)
            }
        }

    /**
     * Observer for getAtpDetails. It shows or hides the limited-quantity line, manages the warning
     * tooltip and warningMessage, and then chooses the delivery layout for a purchasable or
     * unpurchasable product. It ends by gating the add-to-cart button on isProductPurchasable.
     */
    private fun applyAtpDetails(details: AtpDetails) {
        // Clear any previous quantity error
        binding.tabs.quantityLayout.error = null

        // The limited-quantity text arrives as HTML and is converted to a Spanned. An empty string
        // hides the line instead of showing a blank row.
        if (details.htmlLimitedQuantityAvailable.isNotEmpty()) {
            binding.tabs.idpAtpTextView.setText(TextHelper.toSpanned(details.htmlLimitedQuantityAvailable))
            ActivityLauncher.showView(binding.tabs.idpAtpTextView)
        } else {
            ActivityLauncher.hideView(binding.tabs.idpAtpTextView)
        }

        // The warning tooltip is only shown again when the message changes
        if (details.errorMessage.isNotEmpty()) {
            // warningMessage is refreshed on every non-empty error, even when the tooltip is not
            // reshown. onAddWithDisclaimerClick checks that field to refuse the add and show the
            // tooltip instead.
            val messageSpan = TextHelper.toSpanned(details.errorMessage)
            warningMessage = messageSpan
            if (message != messageSpan) {
                message = messageSpan
                showWarningTooltip(binding.tabs.quantityLayout, messageSpan)
            }
        } else {
            message = null
            warningMessage = null
        }
        val layoutParams = binding.tabs.priceView.root.layoutParams as ConstraintLayout.LayoutParams
        // Purchasable: the price block moves down by the large body margin and the zero-max
        // message hides. With RTA enabled the delivery tabs drive what shows; without it, the
        // shipping and pickup sections both show at once.
        if (details.isProductPurchasable) {
            layoutParams.marginStart = 0
            layoutParams.topMargin =
                resources.getDimension(R.dimen.bodyMarginLg).toInt()
            binding.tabs.priceView.root.layoutParams = layoutParams
            val viewUtils = ActivityLauncher
            viewUtils.hideView(binding.tabs.zeroMaxUnavailableAtp)
            if (userSession.isRtaEnabled()) {
                // This observer can fire many times. The flag registers the tab listener only
                // once, so a single tab change triggers one updateDeliveryOptions call instead of
                // one per ATP update.
                if (!atpTabListenerAdded) {
                    atpTabListenerAdded = true
                    binding.actions.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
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
                }
                updateDeliveryOptions()
                viewUtils.showView(binding.actions.deliveryMethodSelection)
                viewUtils.hideView(binding.actions.availability)
                viewUtils.hideView(binding.actions.ship.rtaSubHeader)
                viewUtils.hideView(binding.actions.pickup.pickupHeading)
            } else {
                // Without RTA, there is no tab choice, so both sections, their headers and the
                // separator between them are visible together.
                viewUtils.showView(binding.actions.ship.root)
                viewUtils.showView(binding.actions.ship.rtaSubHeader)
                viewUtils.showView(binding.actions.rtaSeparator)
                viewUtils.showView(binding.actions.pickup.pickupHeading)
                viewUtils.showView(binding.actions.pickup.root)
        }
            viewUtils.showView(binding.actions.root)
        } else {
            // Not purchasable: the quantity field and the actions block hide, and the zero-max
            // message takes their place under a price block with the regular body margin.
            ActivityLauncher.hideView(binding.tabs.quantityLayout)

            layoutParams.marginStart = 0
            layoutParams.topMargin =
                resources.getDimension(R.dimen.bodyMargin).toInt()
            binding.tabs.priceView.root.layoutParams = layoutParams
            ActivityLauncher.showView(binding.tabs.zeroMaxUnavailableAtp)
            ActivityLauncher.hideView(binding.actions.root)
        }

        // setAddToCartEnabled still forces false for a "DIEN" product, so a purchasable ATP answer
        // cannot show the button for that material type.
        setAddToCartEnabled(details.isProductPurchasable)
    }

    /**
     * Resets the availability block to its neutral state: the info row is hidden, the sub header
     * is redrawn, any ZIP error is cleared and add to cart is re-enabled.
     */
    private fun showRtaInformation() {
        ActivityLauncher.hideView(binding.actions.ship.rtaInformation)

        updateRtaSubHeader()
        binding.actions.pickup.rtaZipLabel.error = null
        setAddToCartEnabled(true)
    }

    /**
     * Picks the shipping and pickup postal codes from the session, then resolves the device
     * location when permission is granted and location is enabled; otherwise refreshes the
     * postal codes without it.
     */
    private fun loadLocation() {

        // Manual mode uses the manual postal code for both shipping and pickup. Default mode fills
        // only shippingZip from the default address, and pickupZip keeps its earlier value.
        if (userSession.locationMode() == LocationMode.ManualLocation) {
            shippingZip = userSession.manualPostalCode() ?: ""
            pickupZip = shippingZip
            userSession.setLocationMode(LocationMode.ManualLocation)
        } else if (userSession.locationMode() == LocationMode.DefaultLocation) {
            userSession.defaultAddress()?.postalcode?.run {
                shippingZip = this
            }
        }

        // The branch postal code replaces pickupZip only when the fallback mode is DefaultLocation
        // and the code is not empty. An empty branch code leaves pickupZip as set above.
        userSession.branchData()?.branchAddress?.postalcode?.let {
            if (userSession.fallbackLocationMode() == LocationMode.DefaultLocation && it.isNotEmpty()) {
                pickupZip = it
            }
        }

        // Without location permission, or with location services off, the code falls through to
        // refreshLocationPostalCodes with whatever ZIPs the session gave.
        val shouldResolveLocationNow = LocationPermissions.hasLocationPermission()

        if (shouldResolveLocationNow) {
            val locationProvider = LocationProvider.getInstance(application)
            if (AppUtils.isLocationEnabled(this)) {
                locationProvider.getLocation(object : LocationProvider.LocationCallback {
                    override fun onFailure() {
                        refreshLocationPostalCodes()
                    }

                    override fun onLocationChanged(location: Location) {
                        reverseGeocodeLocation(location)
                    }
                })
                // Both callbacks end in refreshLocationPostalCodes: onFailure calls it directly,
                // and onLocationChanged reaches it through the finally block of
                // reverseGeocodeLocation. Returning here keeps the refresh from also running
                // below.
                return
            }
        }

        refreshLocationPostalCodes()
    }

    /**
     * Paints the content view light gray and makes it focusable even in touch mode, so the content
     * view can take focus away from a text field without drawing a focus highlight.
     */
    private fun styleContentRoot() {
        findContentView()?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.light_gray
            )
        )
        findContentView()?.defaultFocusHighlightEnabled = false
        findContentView()?.isFocusable = true
        findContentView()?.isFocusableInTouchMode = true
    }

    /**
     * Runs after each product response. It restores the saved tab, resets view model state, binds
     * replacement parts, tracks the detail view and then binds either the product block alone or
     * the full page. It returns at once when the view model holds no product.
     */
    private fun bindCurrentProduct(signedInUserChange: Boolean) {
        val product = viewModel.productLiveData.value ?: return
        // The saved tab id falls back to "tab1"; the !! below relies on getSavedTab never
        // returning null with a default given.
        val restoredTabId = SessionUtils.getSavedTab(this, "tab1")
        viewModel.selectTab(restoredTabId!!)

        // selectTab runs both before and after resetState and the replacement-part binding, so the
        // restored tab is the selection once those steps have run, and refreshTab then reloads it.
        viewModel.resetState()

        bindReplacementParts(product)

        viewModel.selectTab(restoredTabId)
        viewModel.refreshTab(restoredTabId)
        // Both extras come from the launch intent. A tap on a search result whose SKU equals the
        // search term marks the search term type as an item number before the view is tracked.
        val skuClicked = intent.getStringExtra("PRODUCT_SKU")
        val searchTerm = intent.getStringExtra("SEARCH_TERM")
        if (skuClicked == searchTerm) {
            requestState.pendingTrackStateContextVariables["app.search.termtype"] = "Melraren Item Number"
        }
        requestState.trackProductDetailView(userSession, product, addToCartGoal)
        // signedInUserChange rebinds only the purchase block through bindProduct. Otherwise the
        // page is built in full: details, technical specs and compliance icons. showProductDetails
        // itself also calls bindProduct.
        if (signedInUserChange) {
            bindProduct(product)
        } else {
            showProductDetails(product)
            bindTechnicalSpecs(product)
            renderProductIcons(product)
        }
        // The disclaimer names the search term in upper case under Locale.ROOT, so the result does
        // not depend on the device locale.
        binding.tabs.crossReferencedDisclaimerMessageText.text = getString(
            R.string.cross_referenced_disclaimer,
            searchTerm?.uppercase(Locale.ROOT)
        )
        // The cross-reference disclaimer is shown only when hasCommercialLocation is true,
        // whatever the search term.
        ActivityLauncher.setViewShown(binding.tabs.crossReferencedDisclaimerMessageText, hasCommercialLocation)
    }

    /**
     * Gallery items in display order. setupMediaItems fills it only while it is empty, so a second
     * bind keeps the first gallery. It puts the main image first and inserts CAD and 360 items
     * right after it. Type codes passed here are 0 for images, 2 for videos, 3 for CAD and 1 for
     * 360 views.
     */
    private val mediaItems = ArrayDeque<MediaItem>()

    /**
     * Whether the user had a first name at the last check. onRestart and onResume compare it with
     * the session and reload the product with signedInUserChange when it flips.
     */
    private var hasUserInput: Boolean = false

    /**
     * Updates thumbnails.
     * @param has360 whether a 360 view is shown.
     */
    private fun updateThumbnails(has360 : Boolean) {
        // Builds both the thumbnail strip and the pager from mediaItems. With six or more items,
        // the strip shows four thumbnails plus a repeat of the first, and d counts the items
        // beyond four. With two to five items every item becomes a thumbnail. With one item the
        // strip hides.
        val images: RecyclerView = binding.tabs.productThumbnailRecyclerView
        var thumbnails = ArrayList<MediaItem>()
        val galleryImages = ArrayList<MediaItem>()

        // take returns a List, and the cast to ArrayList relies on its runtime class. With 4 or
        // fewer items thumbnails stays the empty list created above.
        if (mediaItems.count() > 4) {
            thumbnails = mediaItems.take(4) as ArrayList
        }

        // True only for six or more items, since thumbnails is non-empty only above four and five
        // is excluded. Example: 7 items gives a first list of 4 copies and a second list of all 7.
        // 5 items gives 5 copies and an empty second list.
        val removeLastImageFromGallery = mediaItems.count() != 5 && thumbnails.isNotEmpty()
        val removedImageGallery = ArrayList<MediaItem>()

        if (removeLastImageFromGallery){
            thumbnails.forEach {
                removedImageGallery.add(it.copy())
            }
            mediaItems.forEach { mediaItem ->
                galleryImages.add(mediaItem)
            }
        }
        else{
            mediaItems.forEach { mediaItem ->
                removedImageGallery.add(mediaItem.copy())
            }
        }

        var mediaItemCollection: MediaItemCollection? = null
        val displayThumbnail = mediaItems.count() > 1
        if (displayThumbnail) {
            var d=0
            val thumbnailList = ArrayList<MediaItem>()
            val removeLastImageFromThumbnail = mediaItems.count() != 5 && thumbnails.isNotEmpty()

            if (removeLastImageFromThumbnail) {
                // Number of gallery images beyond the four shown thumbnails
                d = galleryImages.count() - 4
                thumbnails.forEach {
                    thumbnailList.add(it.copy())
                }
                // The first thumbnail is repeated as the last tile
                val lastIndex : Int = thumbnailList.count()
                thumbnails.getOrNull(0)?.copy()?.let { thumbnailList.add(lastIndex, it) }
            }
            else {
                mediaItems.forEach {
                    thumbnailList.add(it.copy())
                }
            }

            // The collection starts with tile 0 selected. The thumbnail click handler and the page
            // listener both write selectedImageIndex on this same object, so strip and pager stay
            // in step.
            mediaItemCollection = MediaItemCollection(thumbnailList, 0)
            images.showView()
            images.adapter =
                MediaThumbnailAdapter(this, mediaItemCollection, has360, d) { _, _, position ->
                    mediaItemCollection?.let {
                        it.selectedImageIndex = position
                        images.adapter?.notifyDataSetChanged()
                    }
                    // A thumbnail tap moves the pager to the same position. Tile positions map
                    // straight onto pager pages.
                    binding.tabs.productImgViewpager.currentItem = position
                }
        }
        else {
            // With a single media item there is nothing to choose between, so the strip hides
            // while the pager still shows that one item.
            images.hideView()
        }

        // The pager gets both lists built above plus the SKU. An absent SKU is passed as an empty
        // string.
        binding.tabs.productImgViewpager.adapter =
            MediaPagerAdapter(removedImageGallery, galleryImages, viewModel.getSku().value ?: "", has360, this)

        // A new page listener is added on each call. Every page change is tracked as an image view
        // and moves the strip's highlight to the same position.
        binding.tabs.productImgViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                //only notify listener for tracking purpose
                requestState.trackImageViews(
                    viewModel.getSku().value,
                    UserSingleton.getInstance().userInfo
                )
                //Only update adapter if mediaItemCollection is not null
                mediaItemCollection?.let {
                    it.selectedImageIndex = position
                    images.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Appends one row to the compliance list and marks hasComplianceRows, which renderProductIcons
     * reads to decide whether the section shows. An icon id of 0 hides the icon.
     */
    private fun addComplianceRow(@DrawableRes iconDrawable: Int, string: String?, action: View.OnClickListener?) {
        hasComplianceRows = true
        // Inflated with attachToRoot false and added explicitly below, so the row is in the
        // container exactly once.
        val rowView = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.product_idp_compliance_row_v2, binding.productsSection.complianceIcons, false).root
        val icon = rowView.findViewById<ImageView>(R.id.compliance_icon)
        // A missing drawable resource is caught and logged, and the row still appears, using the
        // layout's default image.
        if (iconDrawable != 0) {
            try {
                icon.setImageDrawable(ContextCompat.getDrawable(this, iconDrawable))
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        } else {
            icon.hideView()
        }
        binding.productsSection.complianceIcons.addView(rowView)

        val textView = rowView.findViewById<TextView>(R.id.compliance_text)
        // A null or empty string leaves the row text as the layout default. Every "Warning:" is
        // replaced with a bold WARNING line before the HTML is parsed. Example: "Warning: cancer"
        // becomes a line break, bold WARNING, another break, then " cancer".
        if (!string.isNullOrEmpty()) {
            val warning = string.replace("Warning:","<br/><b>WARNING</b><br/>")
            textView.text = TextHelper.fromHtml(warning)
        }

        // Rows with an action are clickable as a whole and get blue text to look like links. Rows
        // without one stay plain.
        if (action != null) {
            rowView.setOnClickListener { action.onClick(it) }
            textView.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
    }

    /**
     * True when the RTA answer holds every part the mask asked for: shipping for RTA_SHIPPING,
     * pickup for RTA_PICKUP.
     */
    private fun isRtaAvailable(rta: Rta?, rtaMask: Int): Boolean {
        if (rta == null) return false
        // A flag not in the mask counts as satisfied. Example: mask 1 with an empty pickup list
        // and a non-empty ship list returns true, while mask 3 with the same data returns false.
        val shipOk = !rtaMask.hasFlag(RTA_SHIPPING) || !rta.ship.isNullOrEmpty()
        val pickupOk = !rtaMask.hasFlag(RTA_PICKUP) || !rta.pickup.isNullOrEmpty()
        return shipOk && pickupOk
    }

    // The screen that opened this page learns that its work here is done.
    private fun prepareToFinish() {
        setResult(Activity.RESULT_OK)
    }

    /**
     * Infix calls such as and bind tighter than == in Kotlin, so this reads (this and flag) ==
     * flag. For mask 3, hasFlag(2) is 3 and 2 = 2, giving true. For mask 1 the result is 0, giving
     * false.
     */
    private fun Int.hasFlag(flag: Int): Boolean {
        return this and flag == flag
    }

    /**
     * Show warning tooltip
     */

    private fun showWarningTooltip(orderQtyView: View, warningMessage: Spanned) {
        // A single space puts the quantity field into its error state without printing text under
        // it; the message itself goes into the tooltip through AtpWarningBinder.
        binding.tabs.quantityLayout.error = " "

        Tooltip.Builder(this)
            .anchorWith(orderQtyView, true, true)
            .setFocusable(true)
            .setStyleRes(R.layout.atp_tooltip)
            .setCentered(true)
            .buildWithStyle(R.style.ErrorPopupStyle)
            .setFilter(AtpWarningBinder(warningMessage))
            .show()
    }

    /**
     * Shown only with the PRODUCT_COMPARE flag on and the SHOW_SWITCH_CATALOG_TOAST extra set. It
     * announces which custom catalog is now in use with a long, bold, white snackbar.
     */
    private fun showSwitchCatalogToast() {
        if(FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled() &&
            intent.getBooleanExtra("SHOW_SWITCH_CATALOG_TOAST", false)
        ) {
            val currentLabelKey = CustomizedFieldRows.getSelectedSearchOption(this)
            // When the first search option's key equals the selected key, its label names the
            // catalog. In every other case, including missing user info, the second label is used,
            // and it can be null.
            val currentCatalogName =
                if (userSession.userInfo?.customCatalogSessionDO?.searchOptionLabel1?.searchOption == currentLabelKey) {
                    userSession.userInfo?.customCatalogSessionDO?.searchOptionLabel1?.label
                } else {
                    userSession.userInfo?.customCatalogSessionDO?.searchOptionLabel2?.label
                }

            val snackbar = Snackbar.make(
                binding.root,
                getString(R.string.product_compare_switch_catalog_message,
                    currentCatalogName), Snackbar.LENGTH_LONG)
            val snackbarText = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.fourteen_pt))
            snackbarText.setTextColor(ContextCompat.getColor(this, R.color.white))
            snackbarText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            snackbar.view.background = ContextCompat.getDrawable(this, R.drawable.offline_snackbar_bg)
            snackbar.show()
        }
    }

    /**
     * Builds one tier row from the given data. Rows lacking a quantity label, a price or a range
     * start are skipped, so a skipped row adds nothing to pricingTable.
     */
    private fun addLotPricingRow(lotPricingRowData: LotPricingRowData) {
        val qty = lotPricingRowData.qty
        val price = lotPricingRowData.price
        val amountSaved = lotPricingRowData.amountSaved
        val productQty = lotPricingRowData.productQty
        val rangeValues = lotPricingRowData.rangeValues
        val unitText = lotPricingRowData.unitText

        if (!qty.isNullOrBlank() && !price.isNullOrBlank() && rangeValues?.first != null) {
            val rowView = View.inflate(this, R.layout.lot_pricing_row_v2, null)
            val selectIcon = rowView.findViewById<View>(R.id.row_selected_indicator)
            val qtyText = rowView.findViewById<TextView>(R.id.row_qty)
            val priceText = rowView.findViewById<TextView>(R.id.row_price)
            val priceUnitText = rowView.findViewById<TextView>(R.id.row_price_unit)
            val saveAmountText = rowView.findViewById<TextView>(R.id.row_you_saved)

            // A null range end becomes -1, giving an empty range that never matches. Example:
            // range (10, 24) with productQty 12 selects the row; productQty 25 does not.
            val selected = productQty != null && ((rangeValues.first ?: -1)..(rangeValues.second
            ?: -1)).contains(productQty)

            if (selected) {
                selectIcon.showView()
            } else {
                selectIcon.setInvisible()
            }
            qtyText.text = qty
            priceText.text = price

            if (!unitText.isNullOrBlank()) {
                priceUnitText.showView()
                priceUnitText.text = getString(R.string.lot_pricing_unit, unitText)
            } else {
                priceUnitText.hideView()
            }

            // With a unit, the saving is prefixed with a dollar sign and followed by the unit
            // text; without a unit, the raw amount is passed to the no-unit string.
            if (amountSaved.isNullOrBlank()) {
                saveAmountText.hideView()
            } else {
                saveAmountText.showView()
                if (!unitText.isNullOrBlank()) {
                    saveAmountText.text =
                    getString(R.string.lot_pricing_you_save, "$$amountSaved", unitText)


                } else {
                    saveAmountText.text =
                        getString(R.string.lot_pricing_you_save_no_unit, amountSaved)

                }
            }

            // The selected row records its table index in selectedPriceIndex so
            // updateSelectedPriceTier can later reset that row's green price and indicator.
            if (selected) {
                selectedPriceIndex = lotPricingRowData.tableRowIndex
                priceText.setTextColor(ContextCompat.getColor(this, R.color.green))
            } else {
                priceText.setTextColor(ContextCompat.getColor(this, R.color.black))

            }
            binding.tabs.lotPricingView.pricingTable.addView(rowView)
        }
    }

    /**
     * Set by addComplianceRow and showMotorEfficiency. renderProductIcons clears it first and
     * shows the compliance section only if some row set it again.
     */
    private var hasComplianceRows = false
    /**
     * Child index in the pricing table of the highlighted tier row. Index 0 is the table header,
     * so tier rows start at 1.
     */
    private var selectedPriceIndex = 0
    /**
     * Placement passed to cart calls and tracking. onCreate sets it from launch extras in a fixed
     * order, so a later extra wins: FROM_PRODUCT_COMPARE overrides a search term placement, for
     * example.
     */
    private var addToCartMode: ProductPlacement = ProductPlacement.NONE
    /**
     * Code from the view model, read in updateProductViews. It is passed to AddToCartHelper and to
     * replaceInList.
     */
    private var currentCode: String = ""

    /**
     * Handles results of screens started through this launcher by handing the result code and data
     * to handleAddToCartResult.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleAddToCartResult(result.resultCode, result.data)
    }

    private fun openMsdsPage(activity: IdpActivity, product: Product, v: View?) {
        val intent = Intent(activity, WebActivity::class.java)
        // The document address is built from the product code and passed through
        // UrlManager.normalizeUrl before it is stored for the web view.
        val msdsUrl = "https://msds.supplier.example/docs/loadmsds.asp?id=" + product.code
        SharedPrefsStore.putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, UrlManager.normalizeUrl(msdsUrl))
        intent.putExtra("title", "")
        activity.startActivity(intent)
    }

    /**
     * Rebuilds the compliance section from the product's icon groups. Only codes listed below
     * produce rows or badges; unknown codes are ignored. PRODUCT icons show badges rather than
     * rows, and the section hides when no row was added.
     */
    private fun renderProductIcons(product: Product?) {
        // Reset first because showMotorEfficiency, called next, may set it again. Its rows count
        // towards showing the section even though they live in a different container.
        hasComplianceRows = false
        showMotorEfficiency(product)
        // Only the icon rows container is cleared; the motor efficiency rows added just before sit
        // in their own container and survive.
        binding.productsSection.complianceIcons.removeAllViews()
        val productIcons = product?.icons
        val llclMessage = product?.llclMessage
        // The LLCL message, when present, becomes the first row and has no icon.
        if (llclMessage != null && llclMessage.isNotEmpty()) {
            addComplianceRow(0, product?.llclMessage, null)
        }

        if (product != null) {
            productIcons?.let { icons ->
                if (icons.containsKey("COMPLIANCE")) {
                    // getValue is reached only after containsKey, so it does not throw for a
                    // missing group. Rows appear in the order the icons arrive.
                    for (productIcon in icons.getValue("COMPLIANCE")) {
                        when (productIcon.code) {
                            "icon_msds" -> {
                                val productMsds = productIcon.altText
                                addComplianceRow(R.drawable.ic_compliance_msds, productMsds) { v ->
                                    openMsdsPage(this, product, v)
                                }
                            }
                            "icon_prop65_warn" -> {
                                val propWarn = productIcon.altText
                                if (!propWarn.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_prop_65, propWarn, null)
                                }
                            }
                            "icon_hazmat" -> {
                                // The hazmat row takes its text from the product's freight code
                                // label, not from the icon's alt text, and is skipped when that
                                // label is empty.
                                val hazmatCode = product.freightCode
                                if (!hazmatCode?.label.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_biohazard, hazmatCode?.label, null)
                                }
                            }
                            "icon_coc" -> {
                                // The certificate row always has text from resources and opens the
                                // compliance document address built for the product code.
                                val complianceUrl = ApiUrls.complianceDocumentUrl(product.code)
                                addComplianceRow(R.drawable.ic_compliance_certificate_of_conformity, getString(R.string.compliance_certificate_of_conformity)) { v ->
                                    openCocDocument(this, complianceUrl, v)
                                }
                            }
                            "icon_prop65" -> {
                                // Both Prop 65 codes produce the same row, using the same
                                // drawable, whenever the alt text is non-empty.
                                val prop65 = productIcon.altText
                                if (!prop65.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_prop_65, prop65, null)
                                }
                            }
                            "icon_restricted" -> {
                                val restricted = productIcon.altText
                                addComplianceRow(R.drawable.ic_compliance_restricted_sale, restricted, null)
                            }
                            "icon_restricted_states" -> {
                                // Restricted states and countries are formatted into text by
                                // RestrictionFormatter, and an empty result adds no row.
                                val statesMessage = RestrictionFormatter.formatStates(this, product.restrictedStates)
                                if (!statesMessage.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_restricted_sale, statesMessage, null)
                                }
                            }
                            "icon_restricted_countries" -> {
                                val countriesMessage = RestrictionFormatter.formatCountries(this, product.restrictedCountries)
                                if (!countriesMessage.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_restricted_sale, countriesMessage, null)
                                }
                            }
                            "icon_licenserequired" -> {
                                val licenseRequired = productIcon.altText
                                addComplianceRow(R.drawable.ic_compliance_license_required, licenseRequired, null)
                            }
                            "icon_circlee" -> {
                                if (!product.ftcCircleEText.isNullOrEmpty()) {
                                    addComplianceRow(R.drawable.ic_compliance_circle_e, product.ftcCircleEText, null)
                                }
                            }
                            "icon_energyguide" -> {
                                // The energy guide row needs the flag set to true plus both text
                                // and a PDF url; continue skips this icon otherwise. Its tap opens
                                // the icon's own url through openIconUrl.
                                if (product.ftcEnergyGuide != true ||
                                    TextUtils.isEmpty(product.ftcEnergyGuideText) ||
                                    TextUtils.isEmpty(product.ftcEnergyGuidePdfUrl)
                                ) {
                                    continue
                                }
                                addComplianceRow(R.drawable.ic_compliance_energyguide, product.ftcEnergyGuideText) { v ->
                                    openIconUrl(productIcon, this, v)
                                }
                            }
                            "icon_diversity" -> {
                                val diversity = productIcon.altText
                                addComplianceRow(R.drawable.ic_compliance_supplier_diversity, diversity, null)
                            }
                            "icon_lightingfacts" -> {
                                // Lighting facts follow the same rule without a flag: missing text
                                // or PDF url skips the icon.
                                if (product.ftcLightingFactsText.isNullOrEmpty() ||
                                    product.ftcLightingFactsPdfUrl.isNullOrEmpty()) {
                                    continue
                                }
                                addComplianceRow(R.drawable.ic_compliance_lighting_facts, product.ftcLightingFactsText) { v ->
                                    openIconUrl(productIcon, this, v)
                                }
                            }
                        }
                    }
                }
                // Only the icon_green code in this group adds a row; other sustainability codes
                // are ignored.
                if (icons.containsKey("SUSTAINABILITY")) {
                    for (productIcon in icons.getValue("SUSTAINABILITY")) {
                        if (productIcon.code == "icon_green") {
                            addComplianceRow(R.drawable.ic_compliance_green, productIcon.altText, null)
                        }
                    }
                }
                if (icons.containsKey("GOVERNMENT")) {
                    for (productIcon in icons.getValue("GOVERNMENT")) {
                        when (productIcon.code) {
                            "icon_non_gsa" -> addComplianceRow(R.drawable.ic_compliance_non_gsa, productIcon.altText, null)
                            "icon_non_taa" -> addComplianceRow(R.drawable.ic_compliance_non_taa, productIcon.altText, null)
                            "icon_jwod" -> addComplianceRow(R.drawable.ic_compliance_jwod, productIcon.altText, null)
                        }
                    }
                }
                if (icons.containsKey("PRODUCT")) {
                    for (productIcon in icons.getValue("PRODUCT")) {
                        // These badges are plain views on the product header and do not count as
                        // compliance rows.
                        if (productIcon.code == "icon_new") {
                            SearchPageHelper.showView(binding.tabs.newIcon)
                        } else if (productIcon.code == "icon_customcatalog") {
                            // A custom catalog icon with a url loads that image behind the base
                            // url. Without a url, the stock custom catalog badge shows instead.
                            if (!productIcon.url.isNullOrBlank()) {
                                ImageLoader.loadImage(this, binding.tabs.ccCustomComplianceIcon, UrlManager.baseUrl + productIcon.url)
                                SearchPageHelper.showView(binding.tabs.ccCustomComplianceIcon)
                            } else {
                                SearchPageHelper.showView(binding.tabs.ccComplianceIcon)
                            }
                        }
                    }
                }
                // Hidden before the TRANSACTION loop; nothing in that loop shows it again.
                SearchPageHelper.hideView(binding.tabs.priceView.customPricingIcon)
                if (icons.containsKey("TRANSACTION")) {
                    for (productIcon in icons.getValue("TRANSACTION")) {
                        if (productIcon.code == "icon_sale") {
                            addComplianceRow(R.drawable.ic_compliance_rebate, productIcon.altText, null)
                        } else if (productIcon.code == "icon_clearance") {
                            SearchPageHelper.showView(binding.tabs.clearanceIcon)
                        }
                    }
                }
            }
        }
        // Also hides the section when a null product reached this method, since no row could be
        // added then.
        if (hasComplianceRows) {
            SearchPageHelper.showView(binding.productsSection.root)
        } else {
            SearchPageHelper.hideView(binding.productsSection.root)
        }
    }

    /**
     * Shows the protection plan offer with its formatted sell price. Employees never see it, and
     * neither does a product without a warranty or a warranty price without a sell value.
     */
    private fun renderWarrantyPrice(priceView: PriceView) {
        //If its an EMPLOYEE DO NOT SHOW EPP PRICE
        val info = userSession.userInfo
        if (info != null && info.employee) {
            return
        }
        val product = viewModel.productLiveData.value

        if (product != null) {
            val warranty = product.tripleGuardWarranty
            if (warranty != null) {
                // Writes the given price view onto the product's warranty object, so
                // applySelectedOption later adds the warranty carrying this price.
                warranty.priceView = priceView
                val sell = warranty.priceView?.sell
                if (sell != null) {

                    SearchPageHelper.showView(binding.tabs.idpEppCheckView.root)
                    // DecimalFormat treats the leading "$" as literal text: a sell price of 1234.5
                    // becomes "$1,234.50".
                    binding.tabs.idpEppCheckView.eppText
                        .setText(TextHelper.toSpanned(getString(R.string.idp_epp, DecimalFormat("$##,##0.00").format(sell.price))))
                    binding.tabs.idpEppCheckView.eppDetails.setOnClickListener { v: View -> openWarrantyInfo(this, v) }
                }
            }
        }
    }

    /**
     * Returns one inflated spec row for the caller to add. Rows at even positions get the light
     * background, so striping starts at row 0.
     */
    private fun createSpecRow(rootView: ViewGroup, inflater: LayoutInflater, i: Int, name: String, specVal: String): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.product_specs_row_v2, rootView, false)
        // The local rootView shadows the parameter; the parameter serves only as the parent for
        // inflation.
        val rootView: View = binding.root
        (rootView.findViewById<View>(R.id.spec_name) as TextView).text = name
        (rootView.findViewById<View>(R.id.spec_value) as TextView).text = specVal
        if (i % 2 == 0) {
            rootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.background_light))
        }
        return rootView
    }

    private fun addProductToCart(product: Product, qty: String) {
        // On success the user gets a snackbar, the product reloads, the cart count refreshes and
        // onItemAddedToCart sets the result and may add the ticked warranty. On failure a dialog
        // names the product code and the failure is tracked. Warnings are ignored.
        AddToCart.actions.addToCartWithListener(this, product, qty, addToCartMode, object : AddToCartHelper.AddToCartCallback {
            override fun onItemResult(success: Boolean, prod: Product?) {
                if (success) {
                    showSnackbarWithAction(resources.getString(R.string.item_added_to_cart), true)

                    reloadProduct(false)

                    CartUtils.refreshCartCount(this@IdpActivity)
                    onItemAddedToCart()
                } else {
                    // The list holds one code, so the joined text is just that product's code.
                    val code = StringUtil.join(listOf(prod?.code), ", ")
                    MessageDialogFragment.newBuilderWithContext(this@IdpActivity)
                        .setMessage(getString(R.string.bulk_add_could_not_add_text, code))
                        .setPositiveButton(R.string.ok_button, null)
                        .build().show(supportFragmentManager, "Bulk Add to Cart Error Dialog")
                    requestState.trackAddToCartMultiSku()
                }
            }

            override fun onItemWarning(warningMessage: String?) {}
        })
    }

    private fun openWarrantyInfo(activity: IdpActivity, v: View?) {
        val intent = Intent(activity, WebActivity::class.java)
        // The warranty page address comes from UrlManager.getPolicyUrl and is stored for the web
        // view like the other document links. The title and header_checked extras go on the
        // intent.
        SharedPrefsStore.putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, UrlManager.getPolicyUrl("content/warranty-info-page"))
        intent.putExtra("title", activity.getString(R.string.epp_details_title))
        intent.putExtra("header_checked", true)
        activity.startActivity(intent)
    }

    private fun openCocDocument(activity: IdpActivity, urlStr: String, v: View?) {
        val intent = Intent(activity, WebActivity::class.java)
        SharedPrefsStore.putStringPref("WEB_VIEW", activity, R.string.shared_prefs_web_view_url, "https://drive.google.com/viewerng/viewer?embedded=true&url=$urlStr")
        intent.putExtra("title", "")
        activity.startActivity(intent)
    }

    /**
     * Set before the disclaimer screen opens, holding the quantity and product that were being
     * added.
     */
    private var pendingQty: String? = null
    private var pendingProduct: Product? = null

    /**
    * Quantity ranges of the lot pricing rows shown for the product
    */
    private var quantityRanges: MutableList<Pair<Int?, Int?>> = ArrayList()

    /**
    * This method performs the necessary operations to show the product information in the screen.
    *
    * @param product Product
    */
    private fun bindProduct(product: Product?) {
        // The comparison with false is deliberate here: a null product, a null sales status and a
        // discontinued status all take this branch. Example: a null product hides the purchase
        // controls and shows the discontinued box without alternates.
        if (product?.salesStatus?.isDiscontinued(product.onlineAvailabilityStatus) != false) {
            ViewUtils.hide(binding.productDetails.bottomProductLayout)
            if (product?.alternateSkus?.isNotEmpty() == true) {
                showWarning(R.string.idp_warning_box_discontinued)
            } else {
                ViewUtils.hide(binding.productDetails.idpWarningBox.alternateProductsButtonLayout)
                binding.productDetails.idpWarningBox.idpWarningMessage.text = getString(R.string.pdp_warning_box_discontinued_no_alternates)
                ViewUtils.show(binding.productDetails.idpWarningBox.root)
            }
            ViewUtils.hide(binding.productDetails.addToKsProgram)
            ViewUtils.hide(binding.productDetails.idpAddToCart)
            ViewUtils.hide(binding.productDetails.addToOrder)
            ViewUtils.hide(binding.productDetails.addToList)
            ViewUtils.hide(binding.tabs.bottomProductLayout)
            ViewUtils.hide(binding.productDetails.quantityLayout)
            ViewUtils.hide(binding.productDetails.priceView.root)
            return
        }
        // A "DIEN" product disables add to cart and hides the bottom product layout, whatever
        // branch runs below.
        setAddToCartEnabled("DIEN" != product.materialType)
        ViewUtils.setVisible(binding.tabs.bottomProductLayout, "DIEN" != product.materialType)
        // The freight note is shown only when present. Nothing here hides it again for a product
        // without one.
        val freightMessage = product.freightMessage
        if (!freightMessage.isNullOrEmpty()) {
            binding.productDetails.freightTextView.text = freightMessage.toSpanned()
            ViewUtils.show(binding.productDetails.freightTextView)
        }
        // Manager code "_D2", compared case-insensitively, shows the refrigerant warning and hides
        // price, quantity and every purchase button.
        if ("_D2".equals(product.productManagerCode ?: "", true)) {
            showRtaWarning(R.string.pdp_warning_box_refrigerant_title, R.string.pdp_warning_box_refrigerant)
            ViewUtils.hide(binding.productDetails.priceView.root)
            ViewUtils.hide(binding.productDetails.idpAddToCart)
            ViewUtils.hide(binding.productDetails.addToList)
            ViewUtils.hide(binding.productDetails.quantityLayout)
            ViewUtils.hide(binding.productDetails.addToOrder)
            ViewUtils.hide(binding.productDetails.addToKsProgram)
            ViewUtils.hide(binding.tabs.bottomProductLayout)
        } else if (product.lawMilitary == true) {
            // Law or military products show a warning and lose the purchase buttons but keep their
            // price. The alternate button hides when no alternates exist.
            showWarning(R.string.barcode_scanner_military_message)
            ViewUtils.hide(binding.productDetails.idpAddToCart)
            ViewUtils.hide(binding.productDetails.addToOrder)
            ViewUtils.hide(binding.productDetails.addToList)
            ViewUtils.hide(binding.productDetails.addToKsProgram)
            if (product.alternateSkus.isNullOrEmpty()) {
                ViewUtils.hide(binding.productDetails.idpWarningBox.alternateProductsButton)
            }
        } else if (userSession.isGovernmentUser() && product.gsaJWODAssociated == true) {
            // Government users viewing a JWOD-associated product get the JWOD warning and lose
            // cart and order buttons. The list button stays.
            showWarning(R.string.idp_jwod)
            ViewUtils.hide(binding.productDetails.bottomProductLayout)
            ViewUtils.hide(binding.productDetails.idpAddToCart)
            ViewUtils.hide(binding.productDetails.addToOrder)
            ViewUtils.hide(binding.productDetails.addToKsProgram)
            if (product.alternateSkus.isNullOrEmpty()) {
                ViewUtils.hide(binding.productDetails.idpWarningBox.alternateProductsButton)
            }
        } else if (userSession.hasAccountPricing()) {
            // With account pricing, prices come from the custom catalog load started here instead
            // of from the product's own price view.
            loadCatalogTab()
        } else {
            // An empty or non-numeric field counts as quantity 1 when picking the price.
            val qty = binding.productDetails.quantityEditText.text.toString().toIntOrNull() ?: 1
            if (viewModel.isPricingAvailable()) {
                ViewUtils.show(binding.productDetails.priceView.root)
                PriceViews.bindCompactQuantityPrice(
                        this,
                        binding.productDetails.priceView,
                        product.priceView,
                        qty
                )

                ViewUtils.hide(binding.productDetails.idpPricingAvailableMessage)
            } else {
                ViewUtils.hide(binding.productDetails.priceView.root)
                ViewUtils.show(binding.productDetails.idpPricingAvailableMessage)
            }
            // Tier rows are rebuilt only when the product has lot pricing ranges; otherwise the
            // table is left as it was.
            val ranges = product.priceView?.lotPricing?.ranges
            if (ranges != null) {
                val quantityPricingContainer = binding.productDetails.lotPricingView.pricingTable
                if (quantityRanges.isNotEmpty()) {
                    quantityRanges.clear()
                }
                // Child 0 is the header row and is kept; every row after it is removed before the
                // new rows are added.
                while (quantityPricingContainer.childCount > 1) { // Removes all the dynamically added quantity pricing ranges.
                    quantityPricingContainer.removeView(quantityPricingContainer.getChildAt(quantityPricingContainer.childCount - 1))
                }
                ViewUtils.show(binding.productDetails.lotPricingView.root)
                binding.productDetails.lotPricingView.yourPrice.text = if (userSession.hasAccountPricing()) {
                    getString(R.string.your_price)
                } else {
                    getString(R.string.web_price)
                }
                // Row for the quantities below the first lot range, at the regular price
                val firstRange = ranges.getOrNull(0)?.range
                if (firstRange != null && firstRange > 1) {
                    // Example: a first lot starting at 10 adds a row labelled "1-9" at the regular
                    // sell price, with range (1, 9) and table index 1.
                    val firstQuantityRange = Pair<Int?, Int?>(1, firstRange - 1)
                    quantityRanges.add(firstQuantityRange)
                    addLotPricingRow(LotPricingRowData("1-${firstRange - 1}", product.priceView?.sell?.formattedPrice, null,
                            qty, firstQuantityRange, product.priceView?.uomLabel, 1))
                }
                // Each lot runs up to one below the next lot's start. For lot starts 10 and 25 the
                // ranges are (10, 24) and (25, Int.MAX_VALUE). Row positions start at 2 when the
                // leading row holds position 1, else at 1.
                ranges.forEachIndexed { i, range ->
                    val quantityRange: Pair<Int?, Int?> = if (i < ranges.lastIndex) {
                        // getOrNull keeps the last lot from reading past the list. The last lot
                        // instead runs to Int.MAX_VALUE.
                        Pair(range.range, ranges.getOrNull(i + 1)?.range?.minus(1))
                    } else {
                        Pair(range.range, Int.MAX_VALUE)
                    }
                    quantityRanges.add(quantityRange)
                    // A lot starting at quantity 1 has nothing to save against, so its row shows
                    // no saving. Other savings are formatted with two decimals, so 1.5 becomes
                    // "1.50".
                    val save: String? = if (range.range == 1) {
                        null
                    } else {
                        String.format("%.2f", range.save)
                    }
                    // The price is formatted with two decimals after a dollar sign, so 12.5
                    // becomes "$12.50".
                    addLotPricingRow(LotPricingRowData(range.rangeText, "$" + String.format("%.2f", range.price), save,
                            qty, quantityRange, product.priceView?.uomLabel, i + if (firstRange != null && firstRange > 1) 2 else 1))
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
        // Gives haptic feedback at once, before the connectivity check, so the tap is felt even
        // when nothing is added.
        AppUtils.vibrate2(this, 50L, 100)
        // A false result from launchIfOffline ends the add here with only a debug log.
        if (!NoDataConnActivity.launchIfOffline(this, null, 0, null)) {
            AppLogger2.logDebug(LOG_TAG, "No connectivity")
            return
        }
        // With a null product the url is null, which takes the else branch, where the elvis return
        // ends the call without adding anything.
        if (!product?.disclaimerURL.isNullOrEmpty()) {
            pendingQty = qty
            pendingProduct = product
            // The disclaimer result comes back through disclaimerLauncher, which calls
            // viewModel.onDisclaimerResult.
            AddToCart.launchDisclaimer(this, product, disclaimerLauncher)
        } else {
            addProductToCart(product ?: return, qty)
        }
    }

    /**
     * Opens the icon's document inside the embedded viewer, the same way the companion's
     * openIconUrl does, or shows a generic error when the icon has no url.
     */
    private fun openIconViewer(icon: ProductIcon) {
        if (icon.url != null) {
            val intent = Intent(this, WebActivity::class.java)
            SharedPrefsStore.putStringPref("WEB_VIEW", this, R.string.shared_prefs_web_view_url,
                    "https://drive.google.com/viewerng/viewer?embedded=true&url=https:" + icon.url)
            intent.putExtra("title", "")
            startActivity(intent)
        } else {
            showSimpleDialog(getString(R.string.something_went_wrong))
        }
    }

    /**
     * Set when the user ticks compare while five items are already listed. updateCompareBar runs
     * it once and clears it.
     */
    private var compareLimitAction: (()->Unit)? = null

    private var contentLayout: RelativeLayout? = null
    /**
     * Set with the pending fields when checkConnectionAndProceed opens a disclaimer.
     */
    private var hasPendingProduct = false
    /**
     * Code from the latest successful product response. onResume uses it to re-sync the compare
     * checkbox with the stored list.
     */
    private var pendingSku: String? = null
    /**
     * The pack quantity warning tooltip. updateQuantityWarning dismisses the old one before
     * building the next.
     */
    private var tooltip: Tooltip? = null

    /**
     * Wires the compare checkbox and the clear-all control when PRODUCT_COMPARE is enabled. The
     * stored list lives in sessionHelper and is saved after every change.
     */
    private fun setupCompare(sku: String) {
        if (FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled()) {
            // The list is read once for the initial checkbox and bar state; the checkbox listener
            // reads it again on each change, so edits made on other screens are seen.
            var compareItems = sessionHelper.productCompare.compareItems
            updateCompareCheckbox(sku, compareItems)
            updateCompareBar(compareItems)

            SearchPageHelper.showView(binding.tabs.productCompareCheckbox)

            binding.tabs.productCompareCheckbox.setOnCheckedChangeListener { _, isChecked ->
                compareItems = sessionHelper.productCompare.compareItems

                // Only custom catalog sessions attach a company number and name to the compare
                // item; other sessions store both as null.
                val isCustomCatalogScenario = UserSingleton.getInstance().isCustomCatalogScenario
                val companyNumber = if (isCustomCatalogScenario) CustomizedFieldRows.getTrackingValue(activity = this) else null
                val companyName =
                    if (companyNumber != null) SessionUtils.getStoredValue(this, "tab1") else null

                if (isChecked) {
                    // The compare list holds at most five items
                    if (compareItems.size < 5) {
                        // The first item added to an empty list is tracked with true and later
                        // ones with false.
                        if (compareItems.isEmpty()) {
                            requestState.trackCompareTool(sku, true)
                        } else {
                            requestState.trackCompareTool(sku, false)
                        }
                        // The compare item keeps the quantity typed on the page, or 1 when the
                        // field is empty or not a number.
                        val quantity = binding.tabs.quantityEditText.text.toString().toIntOrNull() ?: 1
                        compareItems.add(CompareItem(sku, companyNumber, companyName, quantity))
                    } else {
                        // The list is left unchanged at five. updateCompareBar, called below, runs
                        // this action, which unticks the box and shows the limit message.
                        compareLimitAction = CompareStateAction(this)
                    }
                } else {
                    if (compareItems.isNotEmpty()) {
                        // Removes every stored item whose code matches this SKU, then tracks the
                        // removal.
                        compareItems.removeAll(CompareItemCodeMatcher(sku)::matches)
                        requestState.trackCompareRemoval(sku)
                    }
                }
                sessionHelper.productCompare.compareItems = compareItems
                sessionHelper.save()
                updateCompareBar(compareItems)
            }

            // The clear control empties the whole stored list and unticks the box; unticking fires
            // the checkbox listener again, now with an empty list.
            binding.subtitleText.setOnClickListener(
                View.OnClickListener {
                    val items = compareItems.map { it.code }
                    requestState.trackCompareRemoval(items.joinToString())
                    compareItems.clear()
                    sessionHelper.productCompare.compareItems = compareItems
                    sessionHelper.save()
                    binding.tabs.productCompareCheckbox.isChecked = false
                    updateCompareBar(compareItems)
                }
            )
        }
    }

    private fun addProductToCart2(
        product: Product?,
        qty: String
    ) {
        // Signed in: the cart helper adds directly, and success reloads the product with the
        // quantity added. Guest: the helper may need the connect and disclaimer launchers, so both
        // are passed along.
        if (viewModel.isLoggedIn()) {
            AddToCart.actions.addToCartIfSignedIn(
                activity = this,
                product = product,
                qty = qty,
                location = addToCartMode,
                onSuccessCallback = {
                    viewModel.loadProduct(qty)
                }
            )
        } else {
            AddToCart.actions.addToCartWithCallback(
                activity = this,
                product = product,
                qty = qty,
                location = addToCartMode,
                callback = object : AddToCart.CartCallback {
                    // The progress indicator is set from the result flag itself.
                    override fun onResult(success: Boolean) {
                        showProgress(success)
                    }

                    override fun onCancel() {}
                },
                connectLauncher = connectLauncher,
                disclaimerLauncher = disclaimerLauncher
            )
        }
    }

    /**
     * Like addProductWithDisclaimer, but the add goes through addProductToCart2, and a disclaimer
     * is shown through AddToCart.actions with hasPendingProduct set.
     */
    private fun checkConnectionAndProceed(
        product: Product?,
        qty: String
    ) {
        AppUtils.vibrate2(this, 50L, 100)
        // A false result means the device is offline; the add stops with a debug log under TAG.
        val connected = NoDataConnActivity.launchIfOffline(
            activity = this,
            fragment = null,
            requestCode = 0,
            extras = null
        )
        if (!connected) {
            AppLogger2.logDebug(TAG, "No connectivity")
            return
        }

        // Products with a disclaimer must have it accepted before being added to the cart
        val disclaimerUrl = product?.disclaimerURL
        if (disclaimerUrl.isNullOrEmpty()) {
            addProductToCart2(product = product, qty = qty)
        } else {
            pendingQty = qty
            hasPendingProduct = true
            pendingProduct = product
            AddToCart.actions.showDisclaimer(
                activity = this,
                product = product,
                disclaimerLauncher = disclaimerLauncher
            )
        }
    }

    /**
     * Rebuilds the motor efficiency rows (group, nominal rating, certificate number), adding only
     * those present. A divider closes the block, and any row counts as a compliance row.
     */
    private fun showMotorEfficiency(product: Product?) {
        val container = binding.productsSection.motorEfficiencyContent
        container.removeAllViews()
        SearchPageHelper.showView(container)

        // count sets the striping: present rows take positions 0, 1, 2 in order. Example: group
        // and certificate only give rows 0 (shaded) and 1.
        var count = 0

        val nomRating = product?.nominalEfficiencyRating
        val mortorGroup = product?.motorEfficiencyGroup
        val certNumber = product?.complianceCertNo

        if (!mortorGroup.isNullOrEmpty()) {
            val label = getString(R.string.motor_efficiency_group)
            container.addView(createSpecRow(rootView = container, inflater = inflater, i = count, name = label, specVal = mortorGroup))
            count++
        }

        if (!nomRating.isNullOrEmpty()) {
            val label = getString(R.string.nominal_efficiency)
            container.addView(createSpecRow(rootView = container, inflater = inflater, i = count, name = label, specVal = nomRating))
            count++
        }

        if (!certNumber.isNullOrEmpty()) {
            val label = getString(R.string.compliance_cert_number)
            container.addView(createSpecRow(rootView = container, inflater = inflater, i = count, name = label, specVal = certNumber))
        }

        // Close the section with a one-pixel divider when any row was added
        if (container.childCount > 0) {
            // The divider is one dp high, converted to pixels with AppUtils.dpToPx, and spans the
            // container width.
            val divider = View(this).apply {
                setBackgroundColor(ContextCompat.getColor(this@IdpActivity, R.color.alto))
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(this@IdpActivity, 1)
                )
            }
            container.addView(divider)
            hasComplianceRows = true
        }
    }

    private fun runAfterAuth(
        product: Product?,
        qty: String
    ) {
        // Only onFailure is overridden: a failed login adds the product through the keep-stock
        // selection. A successful login runs whatever PendingAction does by default.
        launchLogin(
            object : SessionManager.PendingAction() {
                override fun onFailure() {
                    addProductSelection(product, qty)
                }
            }
        )
    }

    /**
     * Branch from the last pickup availability result. openBranchDetails and
     * trackFulfillmentSelection read it.
     */
    private var branchLocation: BranchLocationData? = null
    /**
     * Status from the view model, read in updateProductViews.
     */
    private var availabilityStatus: String = ""

    /**
     * Binds the full product block: purchase state, quantity field, identifiers, description,
     * gallery, documents, button handlers and pack weights. A null product hides only the shipping
     * section.
     */
    private fun showProductDetails(product: Product?) {
        if (product == null) {
            binding.actions.ship.root.hide()
            return
        }

        val quantityEditText = binding.tabs.quantityEditText

        // bindProduct runs before setupQuantityField. The quantity setup then overwrites the field
        // that bindProduct read to pick its price.
        bindProduct(product)
        setupQuantityField(product)

        //brand
        if (product.brand?.name?.isNotEmpty() == true) {
            binding.tabs.productBrand.text = product.brand.name
        }
        //product name
        binding.tabs.productName.text = product.name

        //product code
        binding.tabs.productItemNumber.text = product.code

        //model number
        binding.tabs.manufacturerModelNumber.text = product.manufacturerModelNumber

        //customer part number
        if(!product.customerPartNumber.isNullOrEmpty()){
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
            // One listed country shows its name, falling back to the "multiple" text when that
            // name is null. Two or more show the "multiple" text.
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
                // The show-more control is revealed only when the description view reports it can
                // expand, so short descriptions keep it hidden.
                onExpansionAvailable = {
                    binding.shippingSection.longDescShowMoreView.show()
                }

                text = HtmlTextFormatter.toSpanned(product.productDetailsDescription)
            }
        } else {
            binding.shippingSection.root.hide()
        }

        // product images
        setupMediaItems(product)

        // product documents
        if (product.productImages != null && product.productImages.containsKey("EC_PDF") &&
            !product.productImages.getValue("EC_PDF").isEmpty()
        ) {
            // Documents are rebuilt on every bind: the container is emptied and one row is added
            // per EC_PDF entry.
            binding.specsSection.root.show()
            binding.specsSection.documentationContent.removeAllViews()
            for (p in product.productImages.getValue("EC_PDF").indices) {
                val pImage = product.productImages.getValue("EC_PDF").get(p)
                val pView = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.pdf_row,
                    binding.specsSection.documentationContent,
                    false
                ).root

                pView.findViewById<TextView>(R.id.label).text = pImage.label
                val url = pImage.url
                // Each document opens in the embedded viewer with its own url captured for that
                // row.
                pView.setOnClickListener { openDocumentViewer(this, url, it) }
                binding.specsSection.documentationContent.addView(pView)
            }
        } else {
            binding.specsSection.root.hide()
        }

        binding.tabs.quantityLimit.hide()
        // Manager code "_19" with material "DIEN" disables add to cart and hides the list button;
        // the replace and list handlers are wired only for other products.
        if (product.productManagerCode.equals("_19") && "DIEN".equals(
                product.materialType
            )
        ) {
            setAddToCartEnabled(false)
            binding.tabs.addToList.hide()
        } else {
            setAddToCartEnabled(true)
            binding.tabs.replaceInCart.setOnClickListener {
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
        // These handlers are set for every product. The cart button checks the ATP warning first,
        // and the order button checks cart permission and sign-in first.
        binding.tabs.idpAddToCart.setOnClickListener {
            onAddWithDisclaimerClick(
                this,
                quantityEditText,
                it
            )
        }
        binding.tabs.addToKsProgram.setOnClickListener {
            onQuantitySubmit(
                this,
                it
            )
        }
        binding.tabs.retryButton.setOnClickListener { onRetryClick(this, it) }
        binding.tabs.addToOrder.setOnClickListener {
            onAddToCartButtonClick(
                this,
                quantityEditText,
                it
            )
        }

        //ship weight
        binding.actions.ship.shippingWeight.text =
            HtmlTextFormatter.toSpanned(getString(R.string.ship_weight, product.sellPackData?.sellPackWeight?.toString()))

        //pickup weight
        binding.actions.pickup.pickupWeight.text =
            HtmlTextFormatter.toSpanned(getString(R.string.pickup_weight, product.sellPackData?.sellPackWeight?.toString()))

    }

    // ===== Delivery & postal ========================================================================================
    private var warningMessage: Spanned? = null

    /**
     * Shows an HTML warning in the warning box. Links of every kind are detected, un-underlined
     * and colored blue, and the alternate button scrolls to the alternates rail. An icon is set
     * only when a drawable id is given.
     */
    private fun showWarning(stringId: Int,drawableId: Int? = null) {
        val warningTextView = binding.tabs.idpWarningBox.idpWarningMessage
        warningTextView.text = HtmlTextFormatter.toSpanned(getString(stringId))

        // Linkify runs after the text is set, because it scans the current text of the view.
        Linkify.addLinks(warningTextView, Linkify.ALL)
        KeyboardUtil.stripUnderlines(warningTextView)

        warningTextView.setLinkTextColor(ContextCompat.getColor(this, R.color.blue))

        if(drawableId != null)
        {
            binding.tabs.idpWarningBox.idpWarningIcon.setImageDrawable(ContextCompat.getDrawable(this, drawableId))
        }
        SearchPageUtilsKt.showView(binding.tabs.idpWarningBox.root)

        binding.tabs.idpWarningBox.alternateProductsButton.setOnClickListener { v -> scrollToAlternateProducts(this,v) }
    }

    /**
     * readQuantity may rewrite the field up to the pack quantity before its value is used. Users
     * with a first name go to the keep-stock dialog; others get a login whose failure still adds
     * the product.
     */
    private fun submitQuantity() {
        val quantityView = binding.tabs.quantityEditText
        val qty = readQuantity()

        // The keyboard is closed and focus cleared first, so the field's focus loss runs before
        // the add.
        KeyboardUtil.hideKeyboard(this, quantityView)
        quantityView.clearFocus()

        if (getUserSession().hasFirstName()) {
            addProductToCart(qty.toString())
        } else {
            launchLogin(object : SessionManager.PendingAction() {
                override fun onFailure() {
                    onQuantityEntered(qty.toString())
                }
            })
        }
    }

    private fun openDocumentViewer(activity: IdpActivity, url: String?, view: View) {
        val intent = Intent(activity, WebActivity::class.java)

        SharedPrefsStore.putStringPref(
            "WEB_VIEW",
            activity,
            R.string.shared_prefs_web_view_url,
            "https://drive.google.com/viewerng/viewer?embedded=true&url=$url"
        )

        intent.putExtra("title", "")
        activity.startActivity(intent)
    }

    /**
     * Hands the current product and quantity to the keep-stock dialog. Nothing happens while the
     * view model has no product.
     */
    private fun addProductToCart(qty: String) {
        val product = getViewModel35().productLiveData.value ?: return
        CartDialogs.addProductToLorlaDor(this, product, qty, false)
    }

    /**
     * An active ATP warning blocks the add, and the tooltip is shown again instead. Otherwise the
     * quantity is corrected, the keyboard closed and the add started with the disclaimer check.
     */
    private fun onAddWithDisclaimerClick(activity: IdpActivity, quantityEditTextView: TextInputEditText, view: View) {
        if (activity.warningMessage == null) {
            // Called for its side effect: it rewrites a quantity below the pack size, and the text
            // read below then carries the corrected value.
            activity.readQuantity()
            KeyboardUtil.hideKeyboard(activity, quantityEditTextView)
            activity.contentRoot?.requestFocus()
            val qty = quantityEditTextView.text.toString()
            activity.addProductWithDisclaimer(activity.getViewModel35().productLiveData.value, qty)
        } else {
            activity.showWarningTooltip(activity.binding.tabs.quantityLayout, activity.warningMessage!!)
        }
    }

    /**
     * Shows the shipping section for tab 0 and the pickup section for tab 1, then re-checks the
     * pack quantity warning for that tab. Any other position, such as -1 with no tab selected,
     * changes nothing.
     */
    private fun updateDeliveryOptions() {

        val tabLayout = binding.actions.tabLayout
        val selectedTab = tabLayout.selectedTabPosition

        when(selectedTab){
            0 -> {
                SearchPageUtilsKt.showView(binding.actions.ship.rtaShippingTerms)
                SearchPageUtilsKt.showView(binding.actions.ship.shippingWeight)
                SearchPageUtilsKt.showView(binding.actions.ship.shipSeparator)
                SearchPageUtilsKt.hideView(binding.actions.ship.rtaSubHeader)

                SearchPageUtilsKt.hideView(binding.actions.ship.shipping)
                SearchPageUtilsKt.hideView(binding.actions.pickup.root)
                SearchPageUtilsKt.showView(binding.actions.ship.root)

                // An empty or non-numeric field counts as quantity 1 for the warning check.
                val qty = binding.tabs.quantityEditText.text.toString().toIntOrNull() ?: 1
                updateQuantityWarning(qty)
            }

            1 -> {
                SearchPageUtilsKt.showView(binding.actions.ship.rtaShippingTerms)
                SearchPageUtilsKt.showView(binding.actions.pickup.pickupWeight)
                SearchPageUtilsKt.showView(binding.actions.pickup.pickupSeparator)
                SearchPageUtilsKt.hideView(binding.actions.pickup.pickupHeading)

                SearchPageUtilsKt.showView(binding.actions.pickup.root)
                SearchPageUtilsKt.hideView(binding.actions.ship.root)

                val qty = binding.tabs.quantityEditText.text.toString().toIntOrNull() ?: 1
                updateQuantityWarning(qty)
            }
        }
    }

    // The checked protection plan, the product's triple-guard warranty, goes to the cart as well.
    private fun IdpViewModel.applySelectedOption() {
        productLiveData.value?.tripleGuardWarranty?.let { CartActions.addToCart(this@IdpActivity, it, null, true) }
    }

    private fun applySelectedOptionIfChecked() {
        // isShown is true only when the row and all its ancestors are visible, so a hidden offer
        // is never added even if its box was ticked earlier.
        if (binding.tabs.idpEppCheckView.root.isShown && binding.tabs.idpEppCheckView.eppCheck.isChecked) {
            getViewModel35().applySelectedOption()
        }
    }

    private fun setupDeliveryMethodSelection() {
        // With delivery method selection on, the tabs, weights and terms link show and the tab
        // listener is added. With it off, the combined availability row, shipping line and terms
        // button show instead.
        val deliveryMethodEnabled = UserSingleton.getInstance().isDeliveryMethodSelectionEnabled()
        SearchPageUtilsKt.showViewIf(binding.actions.availability, !deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.ship.shipping, !deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.ship.rtaShippingTermsBtn, !deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.ship.shippingWeight, deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.ship.rtaShippingTerms, deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.ship.shipSeparator, deliveryMethodEnabled)
        SearchPageUtilsKt.showViewIf(binding.actions.deliveryMethodSelection, deliveryMethodEnabled)

        if (deliveryMethodEnabled) {
            binding.actions.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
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
            // Runs once right away so the sections match the initial tab before any tab event
            // fires.
            updateDeliveryOptions()
        }
    }

    /**
     * Decides which ZIPs to use and then requests availability for the corrected quantity.
     * Discontinued products stop here, and with no ZIP known both are cleared and no request is
     * sent.
     */
    private fun refreshLocationPostalCodes() {
        // Skip location/stock refresh for discontinued products
        val product = getViewModel35().productLiveData.value
        if (product?.salesStatus?.isDiscontinued(product.onlineAvailabilityStatus) == true) return

        // With both ZIPs known, the prompt for another location hides.
        if (shippingZip.isNotEmpty() && pickupZip.isNotEmpty()) {
            SearchPageUtilsKt.hideView(binding.actions.pickup.rtaAlternateLocation)
        } else if (shippingZip.isNotEmpty() || pickupZip.isNotEmpty()) {
            // With one ZIP known: the default branch's postal code fills shippingZip when
            // shippingZip is empty. Otherwise a non-empty default address postal code is written
            // to pickupZip. The pickup ZIP is then shown in the manual ZIP field.
            val addr: AddressData? = getUserSession().getDefaultAddress()
            val zipForAddress = addr?.postalcode
            val branch: BranchLocationData? = getUserSession().getDefaultBranch()
            val postalCode: String? = branch?.branchAddress?.postalcode
            if (shippingZip.isEmpty() && !postalCode.isNullOrEmpty()) {
                shippingZip = postalCode;
            } else if (!zipForAddress.isNullOrEmpty()) {
                pickupZip = zipForAddress;
            }
            binding.actions.pickup.rtaManualZip.setText(pickupZip)
        } else {
            // Neither ZIP known: both fields and the manual ZIP text are cleared, and the return
            // skips the availability request.
            clearLocationPostalCodes()
            return
        }

        refreshAvailabilityIfSellable(readQuantity())
    }

    /**
     * Keeps the field to a positive whole number and rebinds the compact price. Non-numbers and 0
     * clear the field, and leading zeros are dropped. Example: "007" is rewritten to "7". The
     * rewrite fires the watcher again, and the new text then matches and stops.
     */
    private fun onQuantityTextChanged(editable: Editable?) {
        val raw = editable?.toString().orEmpty()
        if (raw.isEmpty()) return

        val qty = raw.toIntOrNull()
        val sanitized = when (qty) {
            null -> null
            0 -> null
            else -> qty
        }
        if (sanitized?.toString() != raw) {
            setQuantityText(sanitized)
        }

        // Only a null quantity falls back to 1 here; a typed 0 reaches the price binding as 0.
        PriceRenderer.bindCompactQuantityPrice(
            this,
            binding.tabs.priceView,
            getViewModel35().productLiveData.value?.priceView,
            qty ?: 1
        )
    }

    /**
     * Shared dependencies singleton. It holds the compare list and the signed-in user's info read
     * across this page.
     */
    private val sessionHelper: AppDependencies by lazy { AppDependencies.getInstance() }

    private fun getUserSession(): UserSingleton = UserSingleton.getInstance()

    private fun getViewModel35(): IdpViewModel = viewModel

    /**
     * Adds the product with the quantity entered on the page, through its disclaimer when it has
     * one.
     */
    private fun onAddToCartClick(product: Product?) {
        addProductWithDisclaimer(product, readQuantity().toString())
    }

    /**
     * Styles the page, sets up the delivery method tabs and starts observing the cart. Runs once,
     * right after the binding is inflated.
     */
    private fun setUpViews() {
        styleContentRoot()
        setupDeliveryMethodSelection()
        observeCart()
    }

    /**
     * Signing in or out can change prices and availability, so the product is loaded again.
     */
    private fun reloadProduct(signedInUserChange: Boolean) {
        // A sign-in change reloads the general page data before the product itself.
        if (signedInUserChange) {
            viewModel.loadData()
        }
        viewModel.loadProduct(
            ApiUrls.productTemplateUrl(this),
            SessionUtils.getCustomCatalogCurrentTab(this, "tab1")
        )
    }

    // With neither postal code known, both are cleared so no availability is requested.
    private fun clearLocationPostalCodes() {
        shippingZip = ""
        pickupZip = ""
        binding.actions.pickup.rtaManualZip.setText("")
    }

    // Sessions that must choose where the product goes add it through the keep-stock selection.
    private fun addProductSelection(product: Product?, qty: String) {
        product ?: return
        CartDialogs.addProductToLorlaDor(this, product, qty, false)
    }

    // A guest whose login failed still gets the product added with the quantity entered.
    private fun onQuantityEntered(qty: String) {
        addProductWithDisclaimer(getViewModel35().productLiveData.value, qty)
    }

    // Resets the shipping row: the spinner and the last message are hidden until the row is
    // shown again for a new result or for editing the ZIP.
    private fun updateShippingVisibility() {
        binding.actions.ship.rtaShippingSpinner.hideView()
        binding.actions.ship.rtaShippingMessage.hideView()
    }

    private fun scrollToAlternateProducts(activity: IdpActivity, view: View) {
        // The scroll is posted, so offsets are measured after pending layout.
        activity.postScrollToView(activity.binding.activityIdpAlternateProducts)
    }

    /**
     * The tapped control adds the product to the cart through onAddToCartClick, with the quantity
     * read from the field.
     */
    private fun onProductClick(activity: IdpActivity, product: Product?, view: View) {
        activity.onAddToCartClick(product)
    }

    // Confirms the quantity for the replacement product: it goes to the cart and the page closes.
    private fun confirmQuantity(activity: IdpActivity, quantityEditTextView: TextInputEditText, view: View) {
        KeyboardUtil.hideKeyboard(activity, quantityEditTextView)
        // Without a product in the view model the tap is ignored.
        val product = activity.viewModel.productLiveData.value ?: return
        activity.addToCart(product, quantityEditTextView.text.toString())
    }

    /**
     * After a failed load the retry button loads the product again.
     */
    private fun onRetryClick(activity: IdpActivity, view: View) {
        activity.reloadProduct(false)
    }

    private fun onQuantitySubmit(activity: IdpActivity, view: View) {
        activity.submitQuantity()
    }

    /**
     * Mirrors the compare list size in the bottom bar. Zero hides the bar and its padding; one to
     * five show the count and the compare button. Larger sizes match no branch and leave the bar
     * as it was.
     */
    private fun updateCompareBar(compareList: List<*>) {
        when (compareList.size) {
            0 -> {
                SearchPageUtilsKt.hideView(binding.activityProductCompareBottomLayout)
                SearchPageUtilsKt.hideView(binding.activityProductCompareWhiteSpacesPaddingLayout);
            }

            1, 2, 3, 4, 5 -> {
                // The compare button opens ProductCompareActivity, which works from the stored
                // list.
                binding.activityProductCompareButton.setOnClickListener {
                    startActivity(Intent(this, ProductCompareActivity::class.java))
                }

                // The limit layout hides first, so a pending limit action run below can show it
                // again for the same update.
                SearchPageUtilsKt.hideView(binding.activityProductCompareMaxLayout);
                binding.activityProductCompareText.text =
                    if (compareList.size == 1) getString(
                        R.string.product_compare_single_item_added,
                        compareList.size
                    )
                    else getString(R.string.product_compare_many_items_added, compareList.size)
                SearchPageUtilsKt.showView(binding.activityProductCompareText);
                SearchPageUtilsKt.showView(binding.activityProductCompareBottomLayout);
                SearchPageUtilsKt.showView(binding.activityProductCompareWhiteSpacesPaddingLayout);

                // The action is cleared after running, so the limit message appears once per
                // refused tick.
                compareLimitAction?.let {
                    it.invoke()
                    compareLimitAction = null
                }
            }
        }
    }

    private fun onAddToCartButtonClick(activity: IdpActivity, quantityEditTextView: TextInputEditText, view: View) {
        // 1) Guard: cart manage permission
        if (!CartDialogs.canManageCart()) {
            // Users without cart permission get the no-access error and nothing else runs.
            CartDialogs.showNoCartAccessError(activity)
            return
        }

        // 2) Read quantity
        activity.readQuantity()

        // Dismiss keyboard and move focus away from the quantity field
        KeyboardUtil.hideKeyboard(activity, quantityEditTextView)
        activity.contentRoot?.requestFocus()

        // Without a first name the add waits for a login. With one, the connectivity and
        // disclaimer checks run and then the add.
        if (!activity.getUserSession().hasFirstName()) {
            activity.runAfterAuth(
                activity.getViewModel35().productLiveData.value,
                quantityEditTextView.text.toString()
            )
        } else {
            activity.checkConnectionAndProceed(
                activity.getViewModel35().productLiveData.value,
                quantityEditTextView.text.toString()
            )
        }
    }

    private fun saveQuantityToList() {
        val quantityText = binding.tabs.quantityEditText
        // The stored quantity must be a String; the cast fails for any other type. An empty stored
        // quantity or an empty field skips the save.
        val currentQty = getViewModel35().quantityLiveData.value as String?
        if (currentQty?.isEmpty() == true || quantityText.text.toString().isEmpty()) {
            return
        }
        // Saves straight to the default list named by my_products_list_title with the typed
        // quantity.
        getViewModel35().saveToList(
            quantityText.text.toString().toInt(),
            getString(R.string.my_products_list_title)
        )
    }

    /**
     * The RTA LiveData is observed once; later requests only update the fields below.
     */
    private var observingRta = false
    /**
     * Read by the single RTA observer when a response arrives, so each response is handled with
     * the flag and ZIP of the latest request sent.
     */
    private var rtaCheckingAlternateLocation = false
    private var rtaZip = ""
    /**
     * Guards the tab listener added by applyAtpDetails so repeated ATP updates add it only once.
     */
    private var atpTabListenerAdded = false

    /**
     * Fills the refrigerant warning block in the top product view and hides the normal warning box
     * there. An optional icon goes onto that box's icon view, and the block's button adds the
     * current product to the cart.
     */
    private fun showRtaWarning(@StringRes titleStringId: Int, @StringRes messageStringId: Int, @DrawableRes drawableId: Int? = null) = with(binding.idpTopProductView) {
        ActivityLauncher.viewUtils.showView(pdpRefrigerantWarning.root)
        ActivityLauncher.viewUtils.hideView(idpWarningBox.root)

        pdpRefrigerantWarning.warningMessage.apply {
            text = HtmlTextFormatter.toSpanned(getString(messageStringId))
            pdpRefrigerantWarning.warningTitle.text = getString(titleStringId)
            Linkify.addLinks(this, Linkify.ALL)
            KeyboardUtil.stripUnderlines(this)
        }
        drawableId?.let { resId -> binding.idpTopProductView.idpWarningBox.idpWarningIcon.setImageDrawable(ContextCompat.getDrawable(this@IdpActivity, resId)) }

        pdpRefrigerantWarning.addToListButton.setOnClickListener {
            val product = viewModel.productLiveData.value
            if (product != null) {
                onAddToCartClick(product)
            }
        }
    }

    /**
     * Every quantity change reaches the view model together with both ZIPs.
     */
    private fun updateQuantity(qty: Int) {
        viewModel.onQuantityChanged(qty, shippingZip, pickupZip)
    }

    private fun bindReplacementParts(product: Product?) {
        val replacementParts = product?.replacementParts

        val listOfReplacements = arrayListOf<String>()
        // Only parts with a model name are listed. The first part is selected at once, so its
        // products load without a tap.
        if (! replacementParts.isNullOrEmpty()) {
            replacementParts.forEach { replacementPart ->
                replacementPart.model?.let { model ->
                    listOfReplacements.add(model)
                }
            }
            binding.activityIdpReplacementParts.setModels(listOfReplacements)
            // The callback is set after this first selection, which is made directly through
            // onReplacementPartSelected.
            onReplacementPartSelected(0)
            binding.activityIdpReplacementParts.setReplacementPartsCallBack(this)
        } else {
            //hide replacement products
            ActivityLauncher.viewUtils.hideView(binding.activityIdpReplacementParts)
        }
    }

    /**
     * Clears both alert icons, then requests availability. Example: equal ZIPs send one request
     * with mask 3; different ZIPs send a shipping request and a pickup request, each skipped if
     * its ZIP is empty.
     */
    private fun refreshRtaAvailability(qty: Int, checkingAlternateLocation: Boolean) {
        setIconDrawable(binding.actions.ship.rtaShippingAlert, null)
        setIconDrawable(binding.actions.pickup.rtaPickupAlert, null)
        if(pickupZip == shippingZip){
            requestRtaForZip(RTA_BOTH, shippingZip, qty, checkingAlternateLocation)
        } else{
            requestRtaForZip(RTA_SHIPPING, shippingZip, qty, checkingAlternateLocation)
            requestRtaForZip(RTA_PICKUP , pickupZip, qty, checkingAlternateLocation)
        }
    }

    private fun bindTechnicalSpecs(product: Product?) {
        val specs = product?.solrTechnicalSpecifications
        // No specs hides the whole section.
        if (specs.isNullOrEmpty()) {
            ActivityLauncher.viewUtils.hideView(binding.reviewSection.root)
            return
        }

        val adapter = TechSpecsAdapter(
            this,
            productNumber = product!!.code,
            specs.toMutableList(),
            object : TechSpecsAdapter.OnShowMoreListener {
                override fun onShowMoreClicked(viewAllLayout: RelativeLayout?) {
                    // Posted to the scroll view so the section's top is read after the list has
                    // expanded.
                    binding.idpScrollView.post {
                        binding.idpScrollView.smoothScrollTo(0 , binding.reviewSection.root.top)
                    }
                }
            }
        )

        val linearLayoutManager = LinearLayoutManager(this)
        binding.reviewSection.techSpecsRecycler.layoutManager = linearLayoutManager
        binding.reviewSection.techSpecsRecycler.adapter = adapter
        ActivityLauncher.viewUtils.showView(binding.reviewSection.root)
    }

    private fun updateRtaVisibility() {
        val isAbmEnabled = UserSession2.getInstance().isDeliveryMethodSelectionEnabled
        // The separator shows only while the shipping section is on screen.
        ActivityLauncher.viewUtils.setViewShown(binding.actions.rtaSeparator, binding.actions.ship.rtaShippingSection.isShown)

        ActivityLauncher.viewUtils.setGoneOrVisible(binding.actions.pickup.pickupHeading, isAbmEnabled)
        ActivityLauncher.viewUtils.showView(binding.actions.pickup.rtaPickupStock)
        ActivityLauncher.viewUtils.showView(binding.actions.pickup.rtaPickupBranch)
        ActivityLauncher.viewUtils.showView(binding.actions.pickup.rtaChangePickupButton)
    }

    /**
     * Applies the manual ZIP to both shipping and pickup and requests availability as an alternate
     * location check, so a ZIP without availability is rejected.
     */
    private fun applyPostalCode() {
        shippingZip = binding.actions.pickup.rtaManualZip.text.toString()
        pickupZip = shippingZip

        refreshRtaAvailability(readQuantity(), true)
    }

    private fun updateRtaSubHeader() {
        ActivityLauncher.viewUtils.hideView(binding.actions.pickup.rtaPickupSpinner)
        ActivityLauncher.viewUtils.hideView(binding.actions.pickup.pickupHeading)
        ActivityLauncher.viewUtils.showView(binding.actions.pickup.rtaZipLabel)
        ActivityLauncher.viewUtils.showView(binding.actions.pickup.rtaCheckNewZipButton)
        ActivityLauncher.viewUtils.setGoneOrVisible(binding.actions.ship.rtaSubHeader, UserSession2.getInstance().isDeliveryMethodSelectionEnabled)
    }

    private fun postScrollToView(targetView: View) {
        // Handler() binds to the calling thread's looper, the main thread here. The post runs
        // after the current layout pass, so offsets are current.
        Handler().post {
            binding.idpScrollView.run {
                smoothScrollTo(0, getViewOffset(binding.idpScrollView, targetView))
            }
        }
    }

    /**
     * Sends one availability request for the given mask and ZIP and readies the views it affects.
     * An empty ZIP does nothing. During an alternate location check, fewer than five characters
     * sets the invalid ZIP error and stops.
     */
    private fun requestRtaForZip(rtaMask: Int, zip: String, qty: Int, checkingAlternateLocation: Boolean) {
        if (zip.isEmpty()) {
            return
        }

        if (checkingAlternateLocation) {
            KeyboardUtil.hideKeyboard(this, binding.actions.pickup.rtaManualZip)
            // Only the length is checked here; digits are checked by the callers that use the
            // five-digit pattern.
            if (zip.length < 5) {
                binding.actions.pickup.rtaZipLabel.error = getString(R.string.invalid_zip)
                return
            }
        }

        // Mode names are added in a fixed order, pickup before ship. Each section shows its
        // spinner and hides its old results while waiting.
        val modeList = arrayListOf<String>()

        if (rtaMask.hasFlag(RTA_PICKUP)) {
            ActivityLauncher.viewUtils.showView(binding.actions.pickup.rtaPickupSpinner)
            ActivityLauncher.viewUtils.hideView(binding.actions.pickup.rtaPickupAlert)
            ActivityLauncher.viewUtils.hideView(binding.actions.pickup.rtaPickupAlertMsg)
            ActivityLauncher.viewUtils.hideView(binding.actions.pickup.rtaCurbsidePickupAvailable)
            ActivityLauncher.viewUtils.hideView(binding.actions.pickup.rtaPickupStock)
            ActivityLauncher.viewUtils.hideView(binding.actions.pickup.rtaPickupBranch)
            ActivityLauncher.viewUtils.hideView(binding.actions.pickup.rtaChangePickupButton)
            ActivityLauncher.viewUtils.hideView(binding.actions.pickup.rtaAlternateLocation)
            modeList.add("Pickup")
        }

        if (rtaMask.hasFlag(RTA_SHIPPING)) {
            ActivityLauncher.viewUtils.hideView(binding.actions.ship.rtaCancelShipZipBtn)
            ActivityLauncher.viewUtils.hideView(binding.actions.ship.rtaShippingAlert)
            ActivityLauncher.viewUtils.hideView(binding.actions.ship.enterZipCode)
            ActivityLauncher.viewUtils.hideView(binding.actions.ship.rtaShippingMessage)
            ActivityLauncher.viewUtils.hideView(binding.actions.ship.rtaShippingZipText)
            ActivityLauncher.viewUtils.hideView(binding.actions.ship.rtaChangeZipBtn)
            ActivityLauncher.viewUtils.hideView(binding.actions.ship.changeZipEditTextLayout)
            ActivityLauncher.viewUtils.showView(binding.actions.ship.rtaShippingSpinner)
            modeList.add("Ship")
        }

        // The request asks about one item, the given quantity of the current SKU, at the given
        // postal code.
        val payload = RtaPayload()
            .setItem(
                RtaPayload.Item(
                    qty,
                    viewModel.getSku().value
                )
            )
            .setPostalCode(zip)
            .setModes(modeList)

        // The RTA response is observed only once for this activity
        rtaCheckingAlternateLocation = checkingAlternateLocation
        rtaZip = zip
        if (!observingRta) {

            viewModel.rtaResponseLiveData.observe(this) { rtaResponse ->
                handleRtaResponse(rtaCheckingAlternateLocation, this, rtaZip, rtaResponse)
            }

            observingRta = true
        }

        // The mask goes with the request; handleRtaResponse reads it from the response to know
        // which sections to fill.
        viewModel.fetchRta(payload, rtaMask)
    }

    /**
     * Set in onCreate only when a toolbar exists.
     */
    private lateinit var persistedSearchText: TextView
    private val helperLazy: Lazy<*> = lazy { helper }

    // Subscribes the page views to the view model's LiveData.
    private fun observeViewModel() {

        // ── Product detail ─────────────────────────────────────────────────────
        viewModel.getProductResponse().observe(this) { response ->
            when (response) {
                is ApiSuccessResponse<*> -> {
                    // The body must be a Product; the cast fails for anything else. A "DIEN"
                    // product does not refresh the cart count.
                    val product = response.body as Product
                    // Skip for material type DIEN
                    if (product.materialType != "DIEN") {
                        CartUtils.refreshCartCount(this)
                    }
                    val params = mutableMapOf<String, String>()
                    // A product code sets pendingSku and wires the compare controls for that code.
                    product.code?.let { params["sku"] = it; pendingSku = it; setupCompare(it) }
                    product.categoryData?.code?.let { params["categoryid"] = it }
                    product.categoryData?.name?.let { params["categoryname"] = it }
                    val userInfo = sessionHelper.getUserInfo()
                    userInfo?.accountNumber?.let { params["sap_account_id"] = it }
                    userInfo?.sapId?.let { params["sap_contact_id"] = it }
                    // Analytics parameters go to the view model only with PDP_RECOMMENDATIONS on.
                    if (FeatureFlag.PDP_RECOMMENDATIONS.isEnabled()) setAnalyticsParams(params)
                    bindCurrentProduct(false)

                    // The emergency message is requested for this product page and shown by
                    // AlertMboxCallback when one exists.
                    if (FeatureFlag.ADOBE_EMERGENCY_MESSAGE.isEnabled()) {
                        AlertMboxHelper.requestMbox("app-pdpEmergency", product,
                            AlertMboxCallback(this))
                    }
                }
                is ApiErrorResponse -> {
                    val errorObj = response.errorObject
                    // Despite its name the flag is true for 404 as well as 410.
                    val is410 = response.responseCode == 410 || response.responseCode == 404
                    // Only the first error's code is checked. Example: code "not_found" with
                    // response 404 matches, case-insensitively.
                    val hasErrorCode = errorObj?.errors?.let { errors ->
                        if (errors.isNotEmpty()) {
                            val code = (errors.firstOrNull())?.code
                            code.equals("NOT_AVAILABLE", ignoreCase = true) || code.equals("NOT_FOUND", ignoreCase = true)
                        } else false
                    } ?: false

                    // A missing product opens NoResultsActivity with the server message and closes
                    // this page.
                    if (is410 && hasErrorCode) {
                        val errorMessage = errorObj?.message
                        val intent = Intent(this, NoResultsActivity::class.java).apply {
                            putExtra("com.melraren.mobile.android.ui.activities.NoResultsActivity.MESSAGE_KEY", errorMessage)
                        }
                        startActivity(intent)
                        finish()
                    } else {
                        // Other errors still run the bind, which returns early when no product is
                        // held.
                        bindCurrentProduct(false)
                    }
                }
            }
        }

        // ── Pricing ────────────────────────────────────────────────────────────
        viewModel.getPricingResponse().observe(this) { response ->
            when (response) {
                is ApiSuccessResponse<*> -> {
                    val freshProduct = viewModel.getProduct().value
                    val priceView = freshProduct?.priceView
                    // The price view is read back from the view model's product. When prices
                    // cannot be shown, the "pricing available" message replaces the price block.
                    if (viewModel.canShowPrice()) {
                        ActivityLauncher.show(binding.tabs.priceView.root)
                        PriceViews.bindCompactPrice(this, binding.tabs.priceView, priceView)
                        ActivityLauncher.hide(binding.tabs.idpPricingAvailableMessage)
                    } else {
                        ActivityLauncher.hide(binding.tabs.priceView.root)
                        ActivityLauncher.show(binding.tabs.idpPricingAvailableMessage)
                    }

                    priceView?.lotPricing?.ranges?.let { ranges ->
                        val lotSec = binding.tabs.lotPricingView
                        val bottomBar = lotSec.pricingTable
                        // The list is cleared, so the rows below start a new list.
                        quantityRanges.clear()
                        // Keeps the header row at index 0 and removes the old tier rows before the
                        // rows are rebuilt together with quantityRanges.
                        while (bottomBar.childCount > 1) {
                            bottomBar.removeView(bottomBar.getChildAt(bottomBar.childCount - 1))
                        }
                        ActivityLauncher.show(lotSec.root)
                        lotSec.yourPrice.text = if (sessionHelper.isLoggedIn()) getString(R.string.your_price) else getString(R.string.web_price)

                        // The row matching the typed quantity, or 1, is marked selected as rows
                        // are added.
                        val savedQualifier = (binding.tabs.quantityEditText as EditText).text.toString().toIntOrNull() ?: 1

                        // ── Row for quantities below the first tier ──────────────
                        val firstRange = ranges.getOrNull(0)?.range
                        // Same rule as in bindProduct: a first tier above 1 adds a row from 1 to
                        // one below it at the regular price. Example: first tier 5 gives row
                        // "1-4", range (1, 4).
                        if (firstRange != null && firstRange > 1) {
                            val r = (1 to ranges.getOrNull(0)?.range?.minus(1))
                            quantityRanges.add(r)
                            val qty = "1-${ranges.getOrNull(0)?.range?.minus(1)}"
                            val price = viewModel.getProduct().value?.priceView?.sell?.formattedPrice
                            addLotPricingRow(
                                LotPricingRowData(
                                    qty, price, null,
                                    savedQualifier, r,
                                    priceView.uomLabel, 1
                                )
                            )
                        }

                        // ── One row per tier ─────────────────────────────────────
                        for ((index, tier) in ranges.withIndex()) {
                            // Each tier ends one below the next tier's start; the last runs to
                            // Int.MAX_VALUE.
                            val max: Int? = if (index < ranges.lastIndex) {
                                ranges.getOrNull(index + 1)?.range?.minus(1)
                            } else Int.MAX_VALUE
                            val r = tier.range to max
                            quantityRanges.add(r)
                            val discount = if (tier.range != 1) {
                                String.format("%.2f", tier.save)
                            } else null
                            val qty = tier.rangeText
                            val price = "$" + String.format("%.2f", tier.price)
                            addLotPricingRow(
                                LotPricingRowData(
                                    qty, price, discount,
                                    savedQualifier, r,
                                    priceView.uomLabel, index + if (firstRange != null && firstRange > 1) 2 else 1
                                )
                            )
                        }
                    }
                    // Compliance/CSP icon loading
                    val cartCsp = (response.body as Map<*, *>)["_" + viewModel.getSku().value] as PriceView?
                    cartCsp?.icon?.code?.let { code ->
                        when (code) {
                            "icon_csp" -> {
                                // A CSP icon with a url loads that image, prefixed with "https:";
                                // without one, the stock customer-specific price badge shows.
                                val iconUrl = cartCsp.icon?.url
                                if (!iconUrl.isNullOrBlank()) {
                                    ImageLoader.loadImage(
                                        this, binding.tabs.cspCustomComplianceIcon, "https:" + cartCsp.icon?.url
                                    )
                                    ActivityLauncher.show(binding.tabs.cspCustomComplianceIcon)
                                } else {
                                    ActivityLauncher.show(binding.tabs.customerSpecificPriceIcon)
                                }
                            }
                        }
                    }
                    // Each successful pricing response replaces the observer on the price view
                    // state with a fresh handler.
                    viewModel.getPriceViewState().removeObservers(this)
                    // Removing first keeps only one price view state observer, so a price change
                    // is bound once and not once per pricing response.
                    viewModel.getPriceViewState().observe(this, Observer(AlertMboxCallbackHandler(this)))
                }

                is ApiErrorResponse -> {
                    val errObj = response.errorObject
                    val is410 = response.responseCode == 410 || response.responseCode == 404
                    val hasNotAvailable = errObj?.errors?.let { errors ->
                        errors.isNotEmpty() &&
                                (((errors.firstOrNull())?.code.equals("NOT_AVAILABLE", true)) ||
                                        ((errors.firstOrNull())?.code.equals("NOT_FOUND", true)))
                    } ?: false
                    // Pricing errors act only on the same 404/410 not-available case; other
                    // pricing errors leave the page as it is.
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
                    val items = r.body as ArrayList<Product>
                    // An empty answer hides the rail; a non-empty one shows it and hands the items
                    // to the shared listener.
                    if (items.isNotEmpty()) {
                        ActivityLauncher.show(binding.activityIdpAlternateProducts)
                        binding.activityIdpAlternateProducts.populateList(ArrayList(items), false, callbacks, productId, false)
                    } else ActivityLauncher.hide(binding.activityIdpAlternateProducts)
                }

                is ApiErrorResponse -> requestState.trackApiError(r.requestPair, r.responseCode)
            }
        }

        // ── Related products rail ──────────────────────────────────────────────
        viewModel.getRelatedProducts().observe(this) { r ->
            when (r) {
                is ApiSuccessResponse<*> -> {
                    val items = r.body as ArrayList<Product>
                    if (items.isNotEmpty()) {
                        ActivityLauncher.show(binding.activityIdpRelatedProducts)
                        binding.activityIdpRelatedProducts.populateList(ArrayList(items), false, callbacks, productId, false)
                    } else ActivityLauncher.hide(binding.activityIdpRelatedProducts)
                }

                is ApiErrorResponse -> requestState.trackApiError(r.requestPair, r.responseCode)
            }
        }
        // Both recommendation rails and their observers exist only with PDP_RECOMMENDATIONS
        // enabled.
        if (FeatureFlag.PDP_RECOMMENDATIONS.isEnabled()) {
            viewModel.getRecommendations().observe(this) { r ->
                when (r) {
                    is ApiSuccessResponse<*> -> {
                        val data = r.body as DSProductRecommendations
                        val customerAlsoViewed = data.output?.customerAlsoViewed
                        // Entries without a SKU are dropped before the viewed products are
                        // requested for the current catalog tab.
                        if (!customerAlsoViewed.isNullOrEmpty()) {
                            val cavSkus = customerAlsoViewed.map { it.sku }.filterNotNull()
                            val endPoint = SessionUtils.getCustomCatalogCurrentTab(this, "tab1")
                            // The catalog tab is the search option; "tab1" when none is stored.
                            viewModel.loadCustomerAlsoViewed(cavSkus, endPoint!!)
                        }
                        // The purchased list is requested whenever present, even when empty,
                        // unlike the viewed list above.
                        data.output?.customerAlsoPurchased?.let { customerAlsoPurchased ->
                            val capSkus = customerAlsoPurchased.map { it.sku }.filterNotNull()
                            val endPoint = SessionUtils.getCustomCatalogCurrentTab(this, "tab1")
                            viewModel.loadCustomerAlsoPurchased(capSkus, endPoint!!)
                        }
                    }

                    is ApiErrorResponse -> requestState.trackApiError(r.requestPair, r.responseCode)
                }
            }
            viewModel.getCustomerAlsoViewedProducts().observe(this) { r ->
                when (r) {
                    is ApiSuccessResponse<*> -> {
                        val items = r.body as ArrayList<Product>
                        if (items.isNotEmpty()) {
                            ActivityLauncher.show(binding.activityIdpCavProducts)
                            binding.activityIdpCavProducts.populateList(ArrayList(items), false, callbacks, productId, false)
                        } else ActivityLauncher.hide(binding.activityIdpCavProducts)
                    }

                    is ApiErrorResponse -> requestState.trackApiError(r.requestPair, r.responseCode)
                }
            }
            viewModel.getCustomerAlsoPurchasedProducts().observe(this) { r ->
                when (r) {
                    is ApiSuccessResponse<*> -> {
                        val items = r.body as ArrayList<Product>
                        if (items.isNotEmpty()) {
                            ActivityLauncher.show(binding.activityIdpCapProducts)
                            binding.activityIdpCapProducts.populateList(
                                ArrayList(items), false, callbacks, productId, false
                            )
                        } else ActivityLauncher.hide(binding.activityIdpCapProducts)
                    }

                    is ApiErrorResponse -> requestState.trackApiError(r.requestPair, r.responseCode)
                }
            }

        }

        // ── Required accessories rail ──────────────────────────────────────────
        viewModel.getRequiredAccessories().observe(this) { r ->
            when (r) {
                is ApiSuccessResponse<*> -> {
                    val items = r.body as ArrayList<Product>
                    if (items.isNotEmpty()) {
                        ActivityLauncher.show(binding.activityIdpRequiredAccessories)
                        binding.activityIdpRequiredAccessories.populateList(ArrayList(items), true, callbacks, productId, false)
                    } else ActivityLauncher.hide(binding.activityIdpRequiredAccessories)
                }

                is ApiErrorResponse -> requestState.trackApiError(r.requestPair, r.responseCode)
            }
        }

        // ── Hide a rail by product type ────────────────────────────────────────
        viewModel.getHiddenProductType().observe(this) { type ->
            when (type) {
                // A null type hides the required accessories rail; types not listed here change
                // nothing.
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
                    val itemArrayList = r.body as ArrayList<Product>
                    // Replacement parts show their rail even when the answer is an empty list.
                    ActivityLauncher.show(binding.activityIdpReplacementParts)
                    binding.activityIdpReplacementParts.populateList(itemArrayList, true, callbacks, productId, false)
                }

                is ApiErrorResponse -> requestState.trackApiError(r.requestPair, r.responseCode)
            }
        }
        viewModel.getTrackedRequest().observe(this) {
            when (it) {
                is ApiErrorResponse -> requestState.trackApiError(it.requestPair, it.responseCode)
            }
        }
        // ── Save for later ─────────────────────────────────────────────────────
        viewModel.getSaveForLaterResponse().observe(this) {
            when (it) {
                is ApiSuccessResponse<*> -> {
                    requestState.trackAction("Saved for Later from IDP", viewModel.getSku().value as String?)
                    // Marking one list existing makes the next add-to-list tap in onAddToListClick
                    // open the list screen instead of saving straight away.
                    sessionHelper.getUserInfo()?.allListCount = 1
                    Toast.makeText(this, getString(R.string.item_added_to_auto_generated_list), Toast.LENGTH_LONG).show()
                }

                is ApiErrorResponse -> showProgress(false)
            }
        }

        // ── ATP details ────────────────────────────────────────────────────────
        viewModel.getAtpDetails().observe(this) { applyAtpDetails(it) }
        viewModel.getShowProgress().observe(this) {
            // The view model must not post null here: the !! throws on it. The same holds for the
            // KS visibility, add-to-cart flag and program item observers below.
            showProgress(it!!)
        }
        // A reset clears both availability sections and their spinners and re-enables add to cart.
        viewModel.getRtaReset().observe(this) {
            ActivityLauncher.hide(binding.actions.ship.rtaCancelShipZipBtn)
            ActivityLauncher.hide(binding.actions.ship.enterZipCode)
            bindRtaShipping(null)
            ActivityLauncher.hide(binding.actions.ship.rtaShippingSpinner)
            bindRtaPickup(null)
            ActivityLauncher.hide(binding.actions.pickup.rtaPickupSpinner)
            setAddToCartEnabled(true)
        }


        // ── KS program ─────────────────────────────────────────────────────────
        viewModel.getKsProgramVisible().observe(this) {
            ActivityLauncher.setVisible(binding.tabs.addToKsProgram, it!!)
        }

        viewModel.getAddToCartEnabled().observe(this) {
            setAddToCartEnabled(it!!)
        }

        viewModel.getAddToCartEvent().observe(this) {
            val freshProduct = viewModel.getProduct().value
            freshProduct?.let { CartActions.addToCart(this, it, null, true) }
        }
        viewModel.getKsProgramItemAdded().observe(this) {
            addProgramItemToCart(it!!)
        }

        viewModel.getMessage().observe(this) {
            showMessage(it, true)
        }

        viewModel.getNonPurchasableItems().observe(this, Observer(NonPurchasableItemsFunction(this)))

        viewModel.getAddToCartError().observe(this, Observer(AddToCartErrorFunction(this)))


        // The page tells its caller RESULT_OK before closing.
        viewModel.getCloseEvent().observe(this) {
            prepareToFinish()
            finish()
        }
    }

    private lateinit var inflaterLazy: Lazy<LayoutInflater>
    private var usingBranchZip = false
    /**
     * Smallest quantity the field falls back to: set from the ship pack quantity in
     * setupQuantityField, 1 by default. readQuantity and getPackQuantity read it.
     */
    private var minQty = 1

    /**
     * Applies one availability answer to the sections named by its mask. Success fills shipping
     * and pickup, Loading resets them, and errors show error rows. During an alternate location
     * check, success also stores the ZIP in the session as a manual location.
     */
    private fun handleRtaResponse(
        checkingAlternateLocation: Boolean,
        activity: IdpActivity,
        zip: String,
        response: RtaResponse,
    ) {
        binding.apply {
            when(val rtaResponse = response.rtaResponse) {
                is ApiSuccessResponse<*> -> {
                    val rta = rtaResponse.body as Rta?
                    if(checkingAlternateLocation && !activity.isRtaAvailable(rta,response.rtaMask)){
                        // The entered ZIP has no availability for the requested modes. The error
                        // shows, and both ZIPs fall back to the session's manual value when their
                        // location type is manual, or to empty.
                        actions.pickup.rtaZipLabel.error =
                            activity.getString(R.string.invalid_zip)
                        shippingZip = if(userSession.locationType == LocationMode.ManualLocation) userSession.sessionId ?: "" else ""
                        pickupZip = if(userSession.defaultLocationType == LocationMode.ManualLocation) userSession.sessionId ?: "" else ""
                        return
                    }

                    // bit 1: shipping availability
                    if(response.rtaMask.hasFlag(1)) {
                        // Only the first shipping entry is shown.
                        bindRtaShipping(rta?.ship?.getOrNull(0))
                        actions.ship.rtaShippingSpinner.hideView()
                    }

                    // bit 2: pickup availability
                    if(response.rtaMask.hasFlag(2)) {
                        bindRtaPickup(rta?.pickup)
                        actions.pickup.rtaPickupSpinner.hideView()
                    }
                    if (checkingAlternateLocation) {
                        actions.pickup.rtaManualZip.clearFocus()
                        activity.contentRoot?.requestFocus()
                        actions.pickup.rtaZipLabel.error = null
                        actions.pickup.rtaAlternateLocation.hideView()
                        // The accepted ZIP is written to the session and both location types
                        // become manual, so later loads use it.
                        userSession.sessionId = zip
                        userSession.pendingLocationType = LocationMode.ManualLocation
                        userSession.locationType = LocationMode.ManualLocation
                    }
                }
                is Loading -> {
                    // Loading clears and hides both sections' spinners. For an alternate location
                    // check it also writes the ZIP to the session, as success does.
                    actions.ship.rtaCancelShipZipBtn.hideView()
                    actions.ship.enterZipCode.hideView()
                    bindRtaShipping(null)
                    actions.ship.rtaShippingSpinner.hideView()
                    bindRtaPickup(null)
                    actions.pickup.rtaPickupSpinner.hideView()
                    setAddToCartEnabled(true)
                    if (checkingAlternateLocation) {
                        actions.pickup.rtaManualZip.clearFocus()
                        activity.contentRoot?.requestFocus()
                        actions.pickup.rtaZipLabel.error = null
                        actions.pickup.rtaAlternateLocation.hideView()
                        userSession.sessionId = zip
                        userSession.pendingLocationType = LocationMode.ManualLocation
                        userSession.locationType = LocationMode.ManualLocation
                    }
                }

                is ApiErrorResponse -> {

                    // Every error is tracked, the zero-max message hides and add to cart is
                    // re-enabled before the cases below.
                    requestState.trackSiteError(rtaResponse.requestPair,rtaResponse.responseCode)
                    tabs.zeroMaxUnavailableAtp.hideView()
                    setAddToCartEnabled(true)

                    // During an alternate location check a 400 means the ZIP itself was rejected,
                    // so only the ZIP error shows.
                    if(checkingAlternateLocation &&  rtaResponse.responseCode == 400) {
                        actions.pickup.rtaZipLabel.error =
                            activity.getString(R.string.invalid_zip)
                        return
                    }

                    // A 404 outside an alternate check, or any 500, shows error rows with a change
                    // button for each requested section. Other codes, such as a 404 during an
                    // alternate check, stop after the steps above.
                    if((!checkingAlternateLocation && rtaResponse.responseCode == 404) || rtaResponse.responseCode == 500 ) {
                        actions.ship.rtaChangeShippingBtn.setOnClickListener { onChangeZipClick(this@IdpActivity, it) }
                        setupBranchButton()

                        if(response.rtaMask.hasFlag(1)) {
                            actions.ship.apply {
                                rtaShippingSpinner.hideView()
                                changeZipEditTextLayout.hideView()
                                rtaCancelShipZipBtn.hideView()
                                rtaChangeZipBtn.hideView()
                                rtaChangeShippingBtn.showView()
                                enterZipCode.hideView()
                                rtaShippingAlert.showView()
                                rtaShippingAlert.background = ContextCompat.getDrawable(activity, R.drawable.ic_report_problem_orange_24dp)
                                rtaShippingMessage.showView()
                                rtaShippingMessage.text = getString(R.string.rta_shipping_error)
                            }
                        }
                        if(response.rtaMask.hasFlag(2)) {
                            binding.actions.pickup.apply {
                                rtaPickupSpinner.hideView()
                                rtaPickupBranch.hideView()
                                rtaPickupAlert.showView()
                                rtaPickupAlert.background =
                                    ContextCompat.getDrawable(
                                        activity,
                                        R.drawable.ic_report_problem_orange_24dp
                                    )
                                rtaPickupStock.showView()
                                rtaPickupStock.text = getString(R.string.rta_pickup_error)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the shipping row in its result state: message and change button visible, ZIP editor
     * hidden. It also wires both terms controls to their dialogs.
     */
    private fun initRtaViews() {
        updateShippingVisibility()
        // The separator shows only while the pickup section is on screen.
        binding.actions.rtaSeparator.setViewShown(binding.actions.pickup.root.isShown)
        binding.actions.ship.rtaShippingMessage.showView()
        binding.actions.ship.rtaChangeShippingBtn.showView()
        binding.actions.ship.changeZipEditTextLayout.hideView()
        binding.actions.ship.rtaChangeZipBtn.hideView()
        binding.actions.ship.rtaShippingTerms.setOnClickListener {
            showShippingTermsDialog(this, it)
        }
        binding.actions.ship.rtaShippingTermsBtn.setOnClickListener {
            showShippingTermsDialog2(it)
        }
    }

    private fun onBranchLocationResult(activity:IdpActivity, result: ActivityResult) {
        if(result.resultCode == Activity.RESULT_OK) {
            // The branch chosen on the selection screen is read back from SessionUtils, and its
            // postal code becomes pickupZip.
            val zip = SessionUtils.getBranchLocation(activity)?.branchAddress?.postalcode
            if(zip != null) {
                // usingBranchZip records that the pickup ZIP now comes from a selected branch; the
                // request below is pickup only and counts as an alternate location check.
                usingBranchZip = true
                pickupZip = zip
                // 2 requests pickup availability only
                requestRtaForZip(2, zip, activity.readQuantity(), true)
            }
        }
    }

    /**
     * The view parameter is kept for the click handler signature and not read.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onChangeZipClick(activity: IdpActivity, view: View) {
        binding.actions.ship.rtaShippingZipText.hideView()
        binding.actions.ship.rtaChangeShippingBtn.hideView()
        binding.actions.ship.rtaShippingAlert.hideView()
        updateShippingVisibility()
        binding.actions.ship.changeZipEditTextLayout.showView()
        binding.actions.ship.rtaChangeZipBtn.showView()
        binding.actions.ship.rtaCancelShipZipBtn.showView()
        // The keyboard opens on the ZIP field with the cursor after the existing text.
        binding.actions.ship.changeZipEditText.run {
            KeyboardUtil.showKeyboard(activity, this)
            setSelection(text.toString().length)
        }
        // Cancel requests shipping again for the unchanged shippingZip.
        binding.actions.ship.rtaCancelShipZipBtn.setOnClickListener { onCheckShipAvailability(it) }
        binding.actions.ship.rtaChangeZipBtn.setOnClickListener { onZipSubmitClick(it) }
    }

    private fun showShippingTermsDialog(activity: IdpActivity, view: View) {
        MessageDialogFragment.newBuilderWithContext(activity)
            .setTitle(R.string.rta_shipping_availability_terms)
            .setMessage(R.string.rta_shipping_availability_terms_text)
            .setNeutralButton(R.string.cancel, null)
            .build()
            .also {
                // Added through a fragment transaction; commit throws once the activity's state
                // has been saved.
                supportFragmentManager.beginTransaction().add(it,"rta shipping availability terms")
                    .commit()
            }
    }

    private fun setAnalyticsParams(params: Map<String, String>) {
        viewModel.setParams(params)
    }

    private fun onZipSubmitClick(view: View) {
        val zip = binding.actions.ship.changeZipEditText.text.toString()
        // Exactly five digits are accepted: "12345" passes and "1234" fails. The request is
        // shipping only and counts as an alternate location check.
        val pattern = Pattern.matches("^([0-9]){5}\$", zip)
        if (pattern) {
            binding.actions.ship.changeZipEditTextLayout.error = null
            shippingZip = zip
            requestRtaForZip(1, zip, readQuantity(), true)
        } else {
            binding.actions.ship.changeZipEditTextLayout.error = getString(R.string.invalid_zip)
        }
    }

    private fun onSearchClick(bundle: Bundle, view: View?) {
        // Offline is assumed only when the network registry is subscribed and reports OFFLINE;
        // then a snackbar replaces the search screen.
        if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
            showOfflineSnackbarDefault()
        } else {
            // The search screen gets the transfer bundle, which holds the current search term when
            // one was given.
            val intent = FeatureRoutingIntent(
                this,
                com.melraren.mobile.android.ui.activities.SearchActivity::class.java
            )
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    private fun openAlternateProducts(bundle: Bundle) {
        val intent = Intent(this, AlternateProductsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun onCheckShipAvailability(view: View) {
        requestRtaForZip(1, shippingZip, readQuantity(), true)
    }

    /**
     * Same content as showShippingTermsDialog, but with a negative button instead of a neutral
     * one.
     */
    private fun showShippingTermsDialog2(view: View) {
        val messageDialog = MessageDialogFragment.newBuilderWithContext(this)
            .setTitle(R.string.rta_shipping_availability_terms)
            .setMessage(R.string.rta_shipping_availability_terms_text)
            .setNegativeButton(R.string.cancel, null)
            .build()

        supportFragmentManager
            .beginTransaction()
            .add(messageDialog, "rta shipping availability terms")
            .commit()
    }

    /**
     * Warns when the quantity is not a multiple of the pack size for the selected tab: ship pack
     * on tab 0, sell pack on tab 1. Only one tab is checked per call, so at most one alert line is
     * built.
     */
    private fun updateQuantityWarning(quantity: Int) {
        val idpTab = binding.actions.tabLayout
        var shipPackAlert = ""
        var pickupAlert = ""

        // null when the selected tab has no pack quantity to check against
        var isShipPackValid: Boolean? = null
        var isPickupPackValid: Boolean? = null

        when (idpTab.selectedTabPosition) {
            0 -> {
                val product = viewModel.productLiveData.value
                val shipPackQuantity = product?.shipPackData?.shipPackQuantity
                // A missing pack size or one below 1 skips the check. Example: pack 6 accepts 12
                // and 0 but warns for 8.
                if (shipPackQuantity != null && shipPackQuantity.toInt() >= 1) {
                    val packQuantity = shipPackQuantity.toInt()
                    shipPackAlert = getString(R.string.idp_ship_pack_qty_line, packQuantity)
                    isShipPackValid = quantity == 0 || quantity % packQuantity == 0
                }
            }
            1 -> {
                val product = viewModel.productLiveData.value
                val sellPackQuantity = product?.sellPackData?.sellPackQuantity
                if (sellPackQuantity != null && sellPackQuantity.toInt() >= 1) {
                    val packQuantity = sellPackQuantity.toInt()
                    pickupAlert = getString(R.string.idp_pickup_pack_qty_line, packQuantity)
                    isPickupPackValid = quantity == 0 || quantity % packQuantity == 0
                }
            }
        }

        // A null result means the check was skipped and counts as valid.
        if (isShipPackValid == false || isPickupPackValid == false) {
            var alertMessage = ""

            if (shipPackAlert.isNotEmpty()) {
                alertMessage = shipPackAlert
            }

            if (pickupAlert.isNotEmpty()) {
                if (alertMessage.isNotEmpty()) {
                    alertMessage += "<br/><br/>"
                }
                alertMessage += pickupAlert
            }

            // The single space puts the field in its error state while the text goes into the
            // tooltip.
            binding.tabs.quantityLayout.error = " "
            // The tooltip is rebuilt on each warning so it carries the current message.
            tooltip?.dismiss()
            tooltip = Tooltip.Builder(this)
                .anchorWith(binding.tabs.quantityLayout, true, true)
                .setFocusable(false)
                .setStyleRes(R.layout.quantity_warning_tooltip)
                .setCentered(true)
                .buildWithStyle(R.style.ErrorPopupStyle)
                .setFilter(AtpWarningBinder(HtmlTextFormatter.toSpanned(alertMessage)))
            tooltip?.show()
        } else {
            binding.tabs.quantityLayout.error = null
        }
    }

    private fun trackFulfillmentSelection() {
        // Only tracked while the delivery tabs are on screen. Pickup also sends the branch code
        // from the last pickup answer, which may be null.
        if (binding.actions.tabLayout.isShown) {
            val selectedIndex = binding.actions.tabLayout.selectedTabPosition
            if (selectedIndex == 0) {
                viewModel.trackSelection("Ship")
            } else if (selectedIndex == 1) {
                val branchCode = branchLocation?.branchCode
                viewModel.trackSelection("Pickup", branchCode)
            }
        }
    }

    private fun refreshAvailabilityIfSellable(qty: Int) {
        val p = viewModel.productLiveData.value
        // Discontinued products get no availability request; a null product still does.
        if (p != null && p.salesStatus?.isDiscontinued(p.onlineAvailabilityStatus) == true) {
            return
        }
        refreshRtaAvailability(qty, false)
    }

    /**
     * Sums the y positions of each view from the scroll view down to the target. Example: a target
     * 40 px into a child placed at 300 px gives 340. A view outside the tree gives -1.
     */
    private fun getViewOffset(idpScrollView: View, targetView: View): Int {
        return findViewOffsetRecursive(idpScrollView, targetView, 0)
    }

    /**
     * A looser test than isRtaAvailable: pickup needs only a non-null list, and shipping needs a
     * message on its first entry.
     */
    private fun hasRtaDataForMask(rta: Rta?, rtaMask: Int): Boolean {
        return (!rtaMask.hasFlag(2) || rta?.pickup != null)
                && (!rtaMask.hasFlag(1) || rta?.ship?.getOrNull(0)?.rtaMessage != null)
    }

    /**
     * Opens the branch details screen only after a pickup answer has named a branch.
     */
    private fun openBranchDetails() {
        if (branchLocation != null) {
            val intent = FeatureRoutingIntent(this, BranchDetailsActivity::class.java)
            val extras = Bundle()
            extras.putParcelable("BRANCH_LOCATION_DATA", branchLocation)
            intent.putExtras(extras)
            startActivity(intent)
        }
    }

    /**
     * Nothing happens when the description is too short to expand. A tap on the description only
     * expands it, while a tap on show more toggles it. The label and arrow then follow the final
     * state.
     */
    private fun onDescriptionToggle(view: View) {
        val longDescContent = binding.shippingSection.longDescContent
        val isExpandable = longDescContent.isExpandable()

        if (isExpandable) {
            when (view.id) {
                R.id.activity_idp_product_description -> {
                    if (!longDescContent.isExpanded()) {
                        longDescContent.expand()
                    }
                }

                R.id.long_desc_show_more_view -> {
                    longDescContent.toggle()
                }
            }

            if (longDescContent.isExpanded()) {
                binding.shippingSection.longDescShowMoreTextView.text = getString(R.string.idp_view_less)
                binding.shippingSection.longDescShowMoreImageView.setImageResource(R.drawable.collapse_icon)
            } else {
                binding.shippingSection.longDescShowMoreTextView.text = getString(R.string.idp_view_more)
                binding.shippingSection.longDescShowMoreImageView.setImageResource(R.drawable.expand_icon)
            }
        }
    }

    private fun onAddToListClick(p: Product) {
        val quantityView = binding.tabs.quantityEditText
        // Called for its side effect of correcting the quantity field before its text is read.
        readQuantity()
        AppUtils.hideKeyboard(this, quantityView)
        currentFocus?.requestFocus()

        // When isOnline reports false, a login comes first, and a successful login opens the list
        // screen with the typed quantity.
        if (!UserSingleton.isOnline()) {
            launchLogin(object : SessionManager.PendingAction() {
                override fun onSuccess() {
                    openAddToList(p.code, quantityView.text.toString())
                }
            })
        } else {
            val info = userSession.userInfo
            // A signed-in user with no lists yet saves straight to the default list; anyone else
            // picks a list on AddToListActivity.
            if (info != null && info.allListCount == 0) {
                saveQuantityToList()
            } else {
                openAddToList(p.code, quantityView.text.toString())
            }
        }
    }

    /**
     * Adds the replacement product and closes the page on success. Offline stops first; a failure
     * leaves the page open with a snackbar.
     */
    private fun addToCart(product: Product, qty: String) {
        AppUtils.vibrate2(this, 50L, 100)

        val isConnected = NoDataConnActivity.launchIfOffline(this, null, 0, null)
        if (!isConnected) {
            AppLogger2.logDebug(LOG_TAG, "No connectivity")
            return
        }

        // Success hides progress, reloads the product, refreshes the cart count and finishes the
        // page.
        val callback = object : AddToCartHelper.AddToCartCallback {
            override fun onItemResult(
                success: Boolean,
                product: Product): Unit {
                showProgress(false)

                if (success) {
                    reloadProduct(false)
                    CartUtils.refreshCartCount(this@IdpActivity)
                    finish()
                } else {
                    showSnackbarWithAction(getString(R.string.item_not_added_to_cart), true)
                }
            }

            override fun onItemWarning(
                message: String?): Unit {
            }
        }
        // Record how the item was added to the cart
        requestState.clearAddToCartMethod()
        // The add-to-cart method is reset and set to "PDPD" before the helper is created, so that
        // add is tracked with it.
        val params = requestState.addToCartContextVariableStore
        params["ADD_TO_CART_METHOD"] = "PDPD"

        // Nothing else is called on the helper here. openAlternateProducts is passed as a function
        // the helper can use to open alternates.
        AddToCartHelper(this, product, qty, currentCode, ::openAlternateProducts, callback)
    }

    /**
     * Depth-first search: each child's y is added before descending, and the first match found is
     * returned. -1 is the not-found marker passed up the recursion.
     */
    private fun findViewOffsetRecursive(idpScrollView: View, targetView: View, yCumulative: Int): Int {
        if (idpScrollView == targetView) {
            return yCumulative
        }

        if (idpScrollView is ViewGroup) {
            val childCount = idpScrollView.childCount
            for (i in 0 until childCount) {
                val child = idpScrollView.getChildAt(i)
                val yNew = yCumulative + child.y.toInt()
                val foundY = findViewOffsetRecursive(child, targetView, yNew)
                if (foundY != -1) {
                    return foundY
                }
            }
        }

        return -1
    }

    /**
     * Moves the green highlight to the tier containing the typed quantity. It runs only while the
     * tier table is visible, and a missing or non-numeric quantity counts as 1.
     */
    private fun updateSelectedPriceTier(editable: Editable?) {
        if (binding.tabs.lotPricingView.root.isShown) {
            val quantity = editable?.toString()?.toIntOrNull() ?: 1
            quantityRanges.forEachIndexed { index, pair ->
                val (start, end) = pair
                // Tier ranges are contiguous, so at most one tier matches a quantity. Example:
                // ranges (1, 9), (10, 24), (25, MAX) with quantity 12 match index 1, which is
                // table child 2.
                if (start != null && end != null && start <= quantity && quantity <= end) {
                    // Row 0 of the tier list is the header, so tier rows start at index + 1
                    val previousView = binding.tabs.lotPricingView.pricingTable.getChildAt(selectedPriceIndex)
                    previousView.findViewById<TextView>(R.id.row_price)?.setTextColor(
                        ContextCompat.getColor(this, R.color.black))
                    previousView.findViewById<View>(R.id.row_selected_indicator)?.let { ViewUtils.invisible(it) }

                    val newView = binding.tabs.lotPricingView.pricingTable.getChildAt(index + 1)
                    newView.findViewById<TextView>(R.id.row_price)?.setTextColor(
                        ContextCompat.getColor(this, R.color.green))
                    newView.findViewById<View>(R.id.row_selected_indicator)?.let { ViewUtils.showView(it) }

                    // Stored as a table child index, the same scale addLotPricingRow uses.
                    selectedPriceIndex = index + 1
                }
            }
        }
    }

    /**
     * Quantity offered in replace-in-list mode, read from the view model in updateProductViews.
     */
    private var availableQty = 0
    private val sharedHelper: SharedHelper by lazy { SharedHelper(applicationContext) }

    /**
     * Builds the gallery once: mediaItems must be empty. The main image comes first, then extra
     * images and videos. CAD and 360 items are inserted right after the main image, and the
     * thumbnails are built last.
     */
    private fun setupMediaItems(product: Product?) {
        if (mediaItems.isEmpty()) {
            // Prefers the 600 px image, then the 300 px one, then the base picture url.
            val imageUrl = if (!product?.pictureUrl600.isNullOrEmpty()) {
                product?.pictureUrl600
            } else if (!product?.pictureUrl300.isNullOrEmpty()) {
                product?.pictureUrl300
            } else {
                product?.pictureUrl
            }

            // placeholder image: show the empty state instead of the pager
            if (imageUrl != null && imageUrl.contains("NOTAVAIL")) {
                // A placeholder image shows the no-image state. mediaItems stays empty, so a later
                // call starts over.
                ViewUtils.show(binding.tabs.noImage)
                ViewUtils.hide(binding.tabs.productImgViewpager)
                return
            }
            ViewUtils.hide(binding.tabs.noImage)
            ViewUtils.show(binding.tabs.productImgViewpager)
            mediaItems.add(MediaItem(0, imageUrl))

            if (product?.productImages != null) {
                if (product.productImages.containsKey("EC_IMAGE")) {
                    for (data in product.productImages.getValue("EC_IMAGE")) {
                        mediaItems.add(MediaItem(0, data.url))
                    }
                }
                if (product.productImages.containsKey("EC_VIDEO")) {
                    for (data in product.productImages.getValue("EC_VIDEO")) {
                        // Videos use the main image as their preview and carry their own video
                        // url.
                        mediaItems.add(MediaItem(2, imageUrl, data.videoUrl))
                    }
                }
                // Default 360 address built from the product code; replaced by the first spin url
                // when the product has one.
                var spinImageUrl = String.format(
                    "https://static.store.example/rp/s/is/image//Store/%s_SS01_R01_C01",
                    product.code
                )
                // Stops before any image load once the activity is finishing.
                if (isFinishing) {
                    return
                }
                val enhancedContent = product.enhancedContent
                if (enhancedContent != null) {
                    val cad = enhancedContent.cad
                    // CAD goes to position 1. If a 360 view is added next it takes position 1 and
                    // CAD moves to 2. Example order: main, 360, CAD, images, videos.
                    if (cad != null && cad.cad2dAvailable == true) {
                        val cadUrl = UrlManager.getBaseUrl() + "/cad/cadViewer?sku=" + product.code
                        // keep the main image first
                        if (mediaItems.isEmpty()) {
                            mediaItems.addFirst(MediaItem(3, imageUrl, cadUrl))
                        } else {
                            val first = mediaItems.remove()
                            mediaItems.addFirst(MediaItem(3, imageUrl, cadUrl))
                            mediaItems.addFirst(first)
                        }
                    }
                    // With spin urls the 360 item is added directly, and the thumbnails are built
                    // with has360 true.
                    if (!enhancedContent.spinseItemUrls.isNullOrEmpty()) {
                        spinImageUrl = enhancedContent.spinseItemUrls.getOrNull(0) ?: ""
                        if (mediaItems.isEmpty()) {
                            mediaItems.addFirst(MediaItem(1, imageUrl, spinImageUrl))
                        } else {
                            val first = mediaItems.remove()
                            mediaItems.addFirst(MediaItem(1, imageUrl, spinImageUrl))
                            mediaItems.addFirst(first)
                        }
                        updateThumbnails(true)
                    } else {
                        updateThumbnails(false)
                    }
                } else {
                    // probe the 360 image; it is added only if it loads
                    ImageLoader.load(Glide.with(applicationContext), spinImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(object : SimpleTarget<Drawable>() {
                            // The 360 image is probed with both caches off; only a successful load
                            // inserts the item. The target is cleared either way and the
                            // thumbnails are built once per outcome.
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                if (mediaItems.isEmpty()) {
                                    mediaItems.addFirst(MediaItem(1, spinImageUrl))
                                } else {
                                    val first = mediaItems.remove()
                                    mediaItems.addFirst(MediaItem(1, spinImageUrl))
                                    mediaItems.addFirst(first)
                                }
                                Glide.with(applicationContext).clear(this)
                                updateThumbnails(true)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                Glide.with(applicationContext).clear(this)
                                updateThumbnails(false)
                            }
                        })
                }
            } else {
                // Same steps as above for a product without image lists: there are no extra images
                // or videos, and CAD and 360 items follow the main image.
                var spinImageUrl = String.format(
                    "https://static.store.example/rp/s/is/image//Store/%s_SS01_R01_C01",
                    product?.code
                )
                val enhancedContent = product?.enhancedContent
                if (product != null && enhancedContent != null) {
                    val cad = enhancedContent.cad
                    if (cad != null && cad.cad2dAvailable == true) {
                        val cadUrl = UrlManager.getBaseUrl() + "/cad/cadViewer?sku=" + product.code
                        if (mediaItems.isEmpty()) {
                            mediaItems.addFirst(MediaItem(3, imageUrl, cadUrl))
                        } else {
                            val first = mediaItems.remove()
                            mediaItems.addFirst(MediaItem(3, imageUrl, cadUrl))
                            mediaItems.addFirst(first)
                        }
                    }
                    if (!enhancedContent.spinseItemUrls.isNullOrEmpty()) {
                        spinImageUrl = enhancedContent.spinseItemUrls.getOrNull(0) ?: ""
                        if (mediaItems.isEmpty()) {
                            mediaItems.addFirst(MediaItem(1, imageUrl, spinImageUrl))
                        } else {
                            val first = mediaItems.remove()
                            mediaItems.addFirst(MediaItem(1, imageUrl, spinImageUrl))
                            mediaItems.addFirst(first)
                        }
                        updateThumbnails(true)
                    } else {
                        updateThumbnails(false)
                    }
                    return
                }
                ImageLoader.load(Glide.with(applicationContext), spinImageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            if (mediaItems.isEmpty()) {
                                mediaItems.addFirst(MediaItem(1, spinImageUrl))
                            } else {
                                val first = mediaItems.remove()
                                mediaItems.addFirst(MediaItem(1, spinImageUrl))
                                mediaItems.addFirst(first)
                            }
                            Glide.with(applicationContext).clear(this)
                            updateThumbnails(true)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            Glide.with(applicationContext).clear(this)
                            updateThumbnails(false)
                        }
                    })
            }
        }
    }

    /**
     * Shows a progress dialog and starts the replace-in-list request. The observer dismisses the
     * dialog when a result arrives, unless the page is finishing.
     */
    private fun startReplaceInList() {
        val dialog = ProgressDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setTitle(getString(R.string.updating))
        dialog.show()
        viewModel.replaceInListResult.observe(this) {
            if (!isFinishing) {
                dialog.dismiss()
            }
        }
        viewModel.replaceInList(replaceInListId, currentCode)
    }

    private fun onEditorAction(actionId: Int, event: KeyEvent?): Boolean {
        // && binds tighter than ||, so an Enter key event or the Done action both submit the ZIP.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            onZipSubmitClick(binding.actions.ship.changeZipEditText)
        }
        // Returning false lets the keyboard carry out its default action as well.
        return false
    }

    private fun getPackQuantity(): Int {
        var packQuantity = 1
        // Tab 0 uses the ship pack, tab 1 the sell pack. Any other position, such as no tab
        // selected, uses minQty when positive. A missing pack size keeps 1.
        when (binding.actions.tabLayout.selectedTabPosition) {
            // ship pack tab
            0 -> viewModel.productLiveData.value?.shipPackData?.shipPackQuantity?.let { packQuantity = it }
            // sell pack tab
            1 -> viewModel.productLiveData.value?.sellPackData?.sellPackQuantity?.let { packQuantity = it }
            else -> if (minQty > 0) {
                packQuantity = minQty
            }
        }
        return packQuantity
    }

    private fun setupBranchButton() {
        // Opens branch selection with empty extras; the result comes back through branchLauncher.
        binding.actions.pickup.rtaChangePickupButton.setOnClickListener {
            val soBundle = Bundle()

            soBundle.putString("BRANCH_SELECTION_FOR_SEARCH_RESULTS", "")
            soBundle.putString("RTA_CHANGE_BRANCH_CODE", "")

            val intent = Intent(this, SelectABranchActivity::class.java)
            intent.putExtras(soBundle)
            branchLauncher.launch(intent)
        }
    }

    private fun loadCatalogTab() {
        viewModel.loadCustomCatalog(SessionUtils.isSignedIn(this), SessionUtils.getCustomCatalogCurrentTab(this, "tab1"))
    }

    private fun observeCart() {
        // Guests have no cart, so the cart quantity is marked as none with -1.
        if (!userSession.isLoggedIn()) {
            initCartStatus()
            return
        }
        // The counter is shared with checkLoadingCondition so only the first successful cart
        // answer is used.
        val checker = AtomicInteger(0)
        // The observer is registered before the load starts.
        viewModel.cartItems.observe(this) { items ->
            checkLoadingCondition(checker, items)
        }
        viewModel.loadCartItems()
    }

    // Without a cart there is no quantity to offer from it.
    private fun initCartStatus() {
        viewModel.updateCartQuantity(-1)
    }

    /**
     * The first cart answer only: the quantity of this product already in the cart becomes the
     * cart quantity, which setupQuantityField offers once.
     */
    private fun checkLoadingCondition(checker: AtomicInteger, items: ApiResponse<*>?) {
        // Errors and loading states are ignored without using up the first answer; the first
        // success increments the counter and later ones return here.
        if (items !is ApiSuccessResponse<*> || checker.getAndIncrement() > 0) return
        val sku = viewModel.getSku().value
        val entry = (items.body as? CartData)?.entries?.firstOrNull { it.product?.code == sku }
        // A cart without this SKU gives -1, the same "no quantity" marker guests get.
        viewModel.updateCartQuantity(entry?.quantity ?: -1)
    }

    /**
     * Sets the starting quantity and attaches the field's listeners. A REMOVE_SKU_QTY extra wins.
     * Otherwise a field that already has text is reset to the cart quantity or the ship pack size,
     * and replace-in-list mode uses availableQty.
     */
    private fun setupQuantityField(product: Product) {

        val quantityEditText = binding.tabs.quantityEditText

        if (intent.hasExtra("REMOVE_SKU_QTY")) {
            setQuantityText(intent.getIntExtra("REMOVE_SKU_QTY", 1))
        } else {
            // An empty field is left empty here, and minQty keeps its previous value.
            if (quantityEditText.text.toString().isNotEmpty()) {
                minQty = product.shipPackData?.shipPackQuantity ?: 1

                val fromCart = viewModel.cartQuantity.value ?: -1

                // The cart quantity wins only when it exceeds the pack size, and is then cleared
                // so it is offered once. Example: pack 4 with 10 in the cart shows 10; with 3 in
                // the cart it shows 4.
                if (fromCart != -1 && fromCart > minQty) {
                    setQuantityText(fromCart)
                    viewModel.updateCartQuantity(-1)
                } else {
                    setQuantityText(minQty)
                }
            }
            // Replace-in-list mode overrides the value chosen above with availableQty.
            if (replaceInListId.isNotEmpty()) {
                setQuantityText(availableQty)
            }
        }

        quantityEditText.apply {
            isLongClickable = false
            setSelectAllOnFocus(true)
            // Done closes the keyboard, moves focus off the field and sends the quantity to the
            // view model, with 0 for blank text. Returning true stops the keyboard's default
            // action.
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    if (EditorInfo.IME_ACTION_DONE == actionId) {
                        AppUtils.hideKeyboard(this@IdpActivity, binding.tabs.quantityEditText)
                        contentRoot?.requestFocus()
                        val qtyText = view.text.toString().trim { it <= ' ' }
                        updateQuantity(if (qtyText.isNotBlank()) qtyText.toInt() else 0)
                        return true
                    }
                    return false
                }
            })

            // Focus changes decide whether availability is requested again.
            setOnFocusChangeListener { v, hasFocus ->
                onQuantityFocusChanged(v, hasFocus)
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                // A non-empty edit reaches updateQuantity both here and in afterTextChanged.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val qtyText = s?.toString().orEmpty()
                    if (!TextHelper.isEmpty(qtyText)) {
                        updateQuantity(qtyText.toInt())
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // The tier highlight moves only when the user is typing in the field, not when
                    // code sets the text while focus is elsewhere.
                    if (this@IdpActivity.currentFocus == quantityEditText) {
                        updateSelectedPriceTier(s)
                    }
                    // May rewrite the text, which runs this watcher again with the cleaned value.
                    onQuantityTextChanged(s)

                    // Any open ATP tooltip closes as soon as the text changes.
                    warningTooltip?.dismiss()

                    val qtyText = when {
                        !s.isNullOrBlank() -> s.toString().toInt()
                        else -> 0
                    }
                    updateQuantity(qtyText)
                }
            })
        }
    }

    private val sharedHelperLazy: Lazy<UserSingleton> = lazy { UserSingleton.getInstance() }
    private val viewModelLazy = viewModels<IdpViewModel>()

    // ========== CART ==========

    private lateinit var addToCartButton: TextView

    /**
     * Second gate on the add-to-cart button, written by applyAddToCartEnabled.
     */
    private var addToCartEnabled2 = true

    private fun updateCompareCheckbox(sku: String?, compareList: List<CompareItem>) {
        val item = compareList.firstOrNull { it.code == sku }
        // Ticks the box only when the stored list holds an item with this code.
        binding.productDetails.productCompareCheckbox.isChecked = (item != null)
    }

    /**
     * A null address is ignored; a found address without a postal code shows a toast.
     */
    private fun handleLocationResult(address: Address?) {
        if (address != null) {
            val zip = address.postalCode ?: ""
            if (zip.isEmpty()) {
                Toast.makeText(this, R.string.location_retrieval_failed_msg, Toast.LENGTH_LONG).show()
            } else {
                binding.availability.ship.changeZipEditText.setText(zip)
                // The found ZIP fills only ZIPs that are still empty and marks those location
                // types as current location.
                if (shippingZip.isEmpty()) {
                    shippingZip = zip
                    userSession.setPendingLocationType(LocationMode.CurrentLocation)
                }
                if (pickupZip.isEmpty()) {
                    pickupZip = zip
                    userSession.setLocationType(LocationMode.CurrentLocation)
                }
            }
        }
    }

    /**
     * Runs on every onStart. It reads the replace and status values from the view model, chooses
     * the add-to-cart button for the session, and hides or shows each purchase control for
     * replace-in-list mode and the availability status. It then wires the ZIP edit controls.
     */
    private fun updateProductViews() {
        val contractId = viewModel.replaceInListId().value ?: ""
        replaceInListId = contractId
        availableQty = viewModel.availableQty().value ?: 0
        val sku = viewModel.currentCode().value ?: ""
        currentCode = sku
        val status = viewModel.availabilityStatus().value ?: ""
        availabilityStatus = status
        val product = viewModel.getProduct().value

        // Order sessions use the add-to-order button. The KS program button's visibility follows
        // block, which is true for discontinued, "_D2", law or military, federal JWOD products, or
        // when the KS program is not allowed.
        if (SessionUtils.isOrderSession(this)) {
            val code = product?.productManagerCode ?: ""
            val discontinued = (product != null) && (product.salesStatus?.isDiscontinued(product.onlineAvailabilityStatus) == true)
            val isD2 = "_D2".equals(code, ignoreCase = true)
            val isLaw = (product?.lawMilitary == true)
            val jwod = userSession.isFederalGovtUser() && (product != null) && (product.gsaJWODAssociated == true)
            val block = discontinued || isD2 || isLaw || jwod || (viewModel.ksProgramAllowed().value == false)
            ActivityLauncher.hideView(binding.productDetails.idpAddToCart)
            addToCartButton = binding.productDetails.addToOrder
            // This applies the current addToCartEnabled2 to the newly chosen button.
            setAddToCartEnabled(true)
            ActivityLauncher.setGoneOrVisible(binding.productDetails.addToKsProgram, block)
        } else {
            // Other sessions use the regular add-to-cart button and never see the order or KS
            // buttons.
            addToCartButton = binding.productDetails.idpAddToCart
            setAddToCartEnabled(true)
            ActivityLauncher.hideView(binding.productDetails.addToOrder)
            ActivityLauncher.hideView(binding.productDetails.addToKsProgram)
        }

        binding.productDetails.productThumbnailRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Replace-in-list mode leaves only the replace button among the purchase controls.
        if (!contractId.isEmpty()) {
            ActivityLauncher.showView(binding.productDetails.replaceInList)
            ActivityLauncher.hideView(binding.productDetails.idpAddToCart)
            ActivityLauncher.hideView(binding.productDetails.addToOrder)
            ActivityLauncher.hideView(binding.productDetails.addToKsProgram)
            ActivityLauncher.hideView(binding.productDetails.addToList)
        } else {
            ActivityLauncher.hideView(binding.productDetails.replaceInList)
        }
        if (status.isNotEmpty()) {
            // These statuses, compared case-insensitively, replace the add buttons with replace in
            // cart.
            val fallback = listOf("taa", "openMarket", "jwod", "backorder", "undefined").any { status.equals(it, ignoreCase = true) }
            if (fallback) {
                ActivityLauncher.showView(binding.productDetails.replaceInCart)
                ActivityLauncher.hideView(binding.productDetails.idpAddToCart)
                ActivityLauncher.hideView(binding.productDetails.addToOrder)
                ActivityLauncher.hideView(binding.productDetails.addToKsProgram)
            } else if ("lowlead".equals(status, ignoreCase = true) && userSession.isFederalGovtUser() &&
                (product == null || product.gsaCompliant != false) &&
                (product == null || product.gsaOpenMarket != true) &&
                (product == null || product.gsaJWODAssociated != true)) {
                // A lowlead status for a federal user shows the add controls again, unless the
                // product is not GSA compliant, is GSA open market or is JWOD associated.
                ActivityLauncher.hideView(binding.productDetails.replaceInCart)
                if (SessionUtils.isOrderSession(this)) {
                    ActivityLauncher.hideView(binding.productDetails.idpAddToCart)
                    ActivityLauncher.showView(binding.productDetails.addToOrder)
                    ActivityLauncher.showView(binding.productDetails.addToKsProgram)
                } else {
                    ActivityLauncher.showView(binding.productDetails.idpAddToCart)
                    ActivityLauncher.hideView(binding.productDetails.addToOrder)
                    ActivityLauncher.hideView(binding.productDetails.addToKsProgram)
                }
            }
        }

        // The ZIP edit field submits on Enter or Done, and each button of the shipping row gets
        // its handler.
        binding.availability.ship.changeZipEditText.setOnEditorActionListener { v, actionId, event -> onEditorAction(actionId, event) }
        binding.availability.ship.rtaChangeShippingBtn.setOnClickListener { v -> onChangeZipClick(this, v) }
        binding.availability.ship.rtaChangeZipBtn.setOnClickListener { v -> onZipSubmitClick(v) }
        binding.availability.ship.enterZipCode.setOnClickListener { v -> onChangeShippingClick() }
        binding.availability.ship.rtaCancelShipZipBtn.setOnClickListener { v -> onCancelZipClick(v) }

        val productMgr = viewModel.getProduct().value
        // Manager code "_19" with material "DIEN" disables add-to-cart for the rest of this
        // activity, as setAddToCartEnabled keeps a "DIEN" product disabled.
        if (productMgr?.productManagerCode == "_19") {
            val prod = viewModel.getProduct().value
            if ("DIEN" == prod?.materialType) {
                setAddToCartEnabled(false)
                ActivityLauncher.hideView(binding.productDetails.addToList)
            }
        }
    }

    // Records whether add to cart is allowed and shows or hides the button to match. A "DIEN"
    // product keeps it disabled whatever later calls ask.
    private fun setAddToCartEnabled(enabled: Boolean) {
        // "DIEN" is read from the view model's current product each time, so it applies even when
        // callers pass true.
        addToCartEnabled = enabled && "DIEN" != viewModel.getProduct().value?.materialType
        // Until updateProductViews assigns a button, only the flag changes.
        if (this::addToCartButton.isInitialized) {
            val visible = addToCartEnabled && addToCartEnabled2
            ActivityLauncher.setViewShown(addToCartButton, visible)
        }
    }

    private fun openAddToList(sku: String?, qty: String) {
        val intent = Intent(this@IdpActivity, AddToListActivity::class.java).also {
            it.putExtra("SCREEN_TYPE", AddToListActivity.ScreenType.ADD_TO_LIST_SCREEN)
            it.putExtra("PRODUCT_SKU", sku)
            // Whitespace and control characters are trimmed; a blank quantity becomes "1".
            it.putExtra("PRODUCT_QTY", qty.trim { c -> c <= ' ' }.ifEmpty { "1" })
        }
        startActivity(intent)
    }

    // Leaves ZIP-edit mode: the shipping row shows its ZIP and change button again.
    private fun onCancelZipClick(view: View) {
        KeyboardUtil.hideKeyboard(this, binding.availability.ship.changeZipEditText)
        binding.availability.ship.apply {
            changeZipEditTextLayout.hideView()
            rtaChangeZipBtn.hideView()
            rtaCancelShipZipBtn.hideView()
            enterZipCode.hideView()
            rtaShippingZipText.showView()
            rtaChangeShippingBtn.showView()
        }
    }

    // A screen that started this page for a result learns that the cart changed.
    private fun onItemAddedToCart() {
        setResult(Activity.RESULT_OK)
        // A ticked protection plan goes into the cart with the product.
        applySelectedOptionIfChecked()
    }

    private fun onQuantityFocusChanged(v: View, hasFocus: Boolean) {
        // The value at focus gain is remembered. On focus loss a different value refreshes
        // availability, but only when an availability row is on screen. Example: 2 changed to 5
        // with shipping shown requests with 5.
        if (hasFocus) {
            quantity = readQuantity()
        } else {
            val newQty = readQuantity()
            if (newQty != quantity) {
                if (binding.availability.ship.shipping.isShown || binding.availability.pickup.rtaPickupStock.isShown || binding.availability.availability.isShown) {
                    refreshAvailabilityIfSellable(newQty)
                }
            }
        }
    }

    // Reads the entered quantity, raising it to the pack quantity when it is below it.
    private fun readQuantity(): Int {
        val input = (binding.productDetails.quantityEditText as EditText).text.toString().trim()
        // Text that is not a number resets the field to minQty and returns the remembered
        // quantity, not minQty.
        val qty = input.toIntOrNull() ?: run {
            setQuantityText(minQty)
            return quantity
        }
        // Example: pack 6 with 4 typed rewrites the field to "6" and returns 6; 12 typed returns
        // 12 untouched.
        val pack = getPackQuantity()
        return if (qty >= pack) {
            qty
        } else {
            setQuantityText(pack)
            pack
        }
    }

    /**
     * null clears the field. Setting text runs the field's text watchers.
     */
    private fun setQuantityText(qty: Int?) {
        (binding.productDetails.quantityEditText as EditText).setText((qty?.toString()) ?: "")
    }

    /**
     * Hides progress first; a blank message shows no dialog.
     */
    private fun showErrorDialog(message: String) {
        showProgress(false)
        if (message.isNotBlank()) {
            CartDialogs.showAddToCartError(this, message)
        }
    }

    private fun showMessage(message: String) {
        showProgress(false)
        if (message.isNotBlank()) {
            CartDialogs.showDialogOnUiThread(this, message, null)
        }
    }

    /**
     * A null id hides the icon. Otherwise the drawable is set as the background, not as the image.
     */
    private fun setIconDrawable(icon: ImageView, resId: Int?) {
        if (resId == null) {
            ActivityLauncher.hideView(icon)
        } else {
            icon.background = ContextCompat.getDrawable(this, resId)
            ActivityLauncher.showView(icon)
        }
    }

    /**
     * Picks the alert icon from marker class names inside the HTML message. The warn marker wins
     * over the error marker, and neither hides the icon. An empty message logs and leaves the icon
     * as it was.
     */
    private fun setRtaIcon(icon: ImageView, rtaText: String?) {
        if (rtaText.isNullOrEmpty()) {
            AppLogger2.logDebug(LOG_TAG, "No RTA message received")
            return
        }
        val resId = when {
            Pattern.compile("rta-message-warn").matcher(rtaText).find() -> R.drawable.ic_report_problem_orange_24dp
            Pattern.compile("rta-message-error").matcher(rtaText).find() -> R.drawable.icon_error
            else -> null
        }
        setIconDrawable(icon, resId)
    }

    private fun bindRtaPickup(rtaPickupData: ArrayList<RTAPickup>?) {
        // The first entry with a branch is used; entries without a branch are skipped.
        val selectedRta = rtaPickupData?.firstOrNull { it.branch != null }
        ViewUtils.hideView(binding.includedRtaView.pickup.rtaAlternateLocation)

        updateRtaVisibility()

        val pickupItem = selectedRta?.items?.firstOrNull()
        // An entry with a message shows its branch, stock text, curbside badge and the icon chosen
        // from the message. Without one the section falls back to the "no pickup" text with a
        // warning icon.
        if (selectedRta != null && !pickupItem?.rtaMessage.isNullOrBlank()) {
            branchLocation = selectedRta.branch

            // Hide the pickup alert
            ViewUtils.hideView(binding.includedRtaView.pickup.rtaPickupAlert)
            ViewUtils.hideView(binding.includedRtaView.pickup.rtaPickupAlertMsg)

            // Branch address line
            val branchText = "${TextHelper.capitalizeWords(selectedRta.branch?.branchAddress?.city)} ${getString(R.string.branch)} ${selectedRta.branch?.branchCode?.uppercase(Locale.ROOT)}"
            // The branch line reads city, the word for branch, then the branch code in upper case
            // under Locale.ROOT.
            binding.includedRtaView.pickup.rtaPickupBranch.text = TextHelper.toSpanned(branchText)
            ViewUtils.showView(binding.includedRtaView.pickup.rtaPickupBranch)

            val firstItem = selectedRta.items.firstOrNull()
            val detail = firstItem?.rtaMessage ?: ""

            binding.includedRtaView.pickup.rtaPickupStock.text = TextHelper.toSpanned(detail)
            ViewUtils.showView(binding.includedRtaView.pickup.rtaPickupStock)

            if (selectedRta.branch?.curbsideEnabled == true) {
                ViewUtils.showView(binding.includedRtaView.pickup.rtaCurbsidePickupAvailable)
            } else {
                ViewUtils.hideView(binding.includedRtaView.pickup.rtaCurbsidePickupAvailable)
            }

            // Select icon
            setRtaIcon(binding.includedRtaView.pickup.rtaPickupAlert, detail)

            // Branch change button
            binding.includedRtaView.pickup.rtaChangePickupButton.setOnClickListener {
                // Changing branch opens selection with empty extras; the result returns through
                // branchLauncher.
                val bundle = Bundle()
                bundle.putString("BRANCH_SELECTION_FOR_SEARCH_RESULTS", "")
                bundle.putString("RTA_CHANGE_BRANCH_CODE", "")
                val intent = FeatureRoutingIntent(this, SelectABranchActivity::class.java)
                intent.putExtras(bundle)
                branchLauncher.launch(intent)
            }

        } else {
            // No pickup -> set curbside badge / branch fallback and show branch if available
            if (selectedRta?.branch?.curbsideEnabled == true) {
                ViewUtils.showView(binding.includedRtaView.pickup.rtaCurbsidePickupAvailable)
            } else {
                ViewUtils.hideView(binding.includedRtaView.pickup.rtaCurbsidePickupAvailable)
            }

            // The fallback still names the branch when the entry has one, so the user can see
            // where pickup was checked.
            ViewUtils.showView(binding.includedRtaView.pickup.rtaPickupStock)
            binding.includedRtaView.pickup.rtaPickupStock.text = getString(R.string.rta_no_pickup)
            setIconDrawable(binding.includedRtaView.pickup.rtaPickupAlert, R.drawable.ic_report_problem_orange_24dp)

            selectedRta?.branch?.let { branch ->
                branchLocation = branch
                val branchText = "${TextHelper.capitalizeWords(branch.branchAddress?.city)} ${getString(R.string.branch)} ${branch.branchCode?.uppercase(Locale.ROOT)}"
                binding.includedRtaView.pickup.rtaPickupBranch.text = TextHelper.toSpanned(branchText)
                ViewUtils.showView(binding.includedRtaView.pickup.rtaPickupBranch)
            } ?: run {
                ViewUtils.hideView(binding.includedRtaView.pickup.rtaPickupBranch)
            }

            setupBranchButton()
        }
    }

    // ========== PROGRAM ITEMS ==========

    private fun addProgramItemToCart(item: KSProgramItemAddedToCart) {
        // Progress hides and the cart count refreshes before tracking.
        showProgress(false)
        CartActions.refreshCartCount(this)

        requestState.clearAddToCartMethod()
        val sessionDataMap = requestState.addToCartContextVariableStore
        sessionDataMap["ADD_TO_CART_METHOD"] = "PDPD"

        // Spot buys are tracked as spot item adds and other program items as bulk adds to order;
        // both carry the current placement.
        if (item.isSpotBuy) {
            requestState.trackSpotItemAdd(
                viewModel.productFilterData.value,
                item.quantity,
                item.cartID,
                item.programId,
                item.programType,
                addToCartMode
            )
        } else {
            requestState.trackAddToOrderBulk(
                viewModel.productFilterData.value,
                item.quantity,
                item.cartID,
                item.programId,
                item.programType,
                addToCartMode
            )
        }
    }

    private fun handleAddToCartResult(resultCode: Int, data: Intent?) {
        // Cancelled screens and missing data are ignored.
        if (resultCode != RESULT_OK || data == null) return

        if (data.getBooleanExtra("SUCCESS_KEY", false)) {
            // A successful call can still report items that were not purchasable, which then show
            // as an error dialog.
            if (data.getBooleanExtra("NON_PURCHASABLE_KEY", false)) {
                val nonPurchasableMessage = data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY") ?: ""
                showErrorDialog(nonPurchasableMessage)
            } else {
                // Missing extras default to 0, empty text or false.
                val item = KSProgramItemAddedToCart(
                    data.getIntExtra("QTY_KEY", 0),
                    data.getStringExtra("CART_ID_KEY") ?: "",
                    data.getStringExtra("PROGRAM_ID_KEY") ?: "",
                    data.getStringExtra("PROGRAM_TYPE_KEY") ?: "",
                    data.getBooleanExtra("IS_SPOT_BUY_KEY", false)
                )
                addProgramItemToCart(item)
            }
            // Runs for both successful outcomes, so the applied contract and program are cleared
            // after any successful add.
            viewModel.clearAppliedContractAndProgram()
        } else {
            val errorMessage = data.getStringExtra("ERROR_MESSAGE_KEY") ?: ""
            showMessage(errorMessage)
        }
    }

    private fun applyAddToCartEnabled(enabled: Boolean) {
        // The button shows only while this flag and addToCartEnabled are both true.
        addToCartEnabled2 = enabled
        if (::addToCartButton.isInitialized) {
            ViewUtils.setViewShown(addToCartButton, addToCartEnabled && enabled)
        }
    }

    // ========== GPS ==========

    /**
     * Reverse geocodes the given location; the location postal codes are refreshed afterwards.
     */
    private fun reverseGeocodeLocation(location: Location) {
        try {
            GeocoderHelper.reverseGeocode(this, location.latitude, location.longitude) { address ->
                handleLocationResult(address)
            }
        } catch (e: Exception) {
            e.message?.let { AppLogger2.logWarning(LOG_TAG, it) }
        } finally {
            // Runs whether or not reverseGeocode throws. A postal code delivered later through the
            // callback is not seen by this refresh.
            refreshLocationPostalCodes()
        }
    }

    /**
     * Shows the shipping answer in the included RTA view. With a message it shows the text, the
     * ZIP and an icon chosen from the message; without one it shows the "no shipping" text with a
     * warning icon.
     */
    private fun bindRtaShipping(rtaShipping: RTAShip?) {
        val msg = rtaShipping?.rtaMessage

        // The change button is rewired on each bind and opens ZIP editing.
        binding.includedRtaView.ship.rtaChangeShippingBtn.setOnClickListener { onChangeZipClick(this, it) }

        ViewUtils.hideView(binding.includedRtaView.pickup.rtaAlternateLocation)
        initRtaViews()

        if (!msg.isNullOrBlank()) {
            binding.includedRtaView.ship.rtaShippingMessage.text = TextHelper.toSpanned(msg)

            if (shippingZip.isNotBlank()) {
                ViewUtils.showView(binding.includedRtaView.ship.rtaShippingZipText)
                // The ZIP is cut to five characters: "12345-6789" shows as "12345".
                val shortZip = if (shippingZip.length > 5) shippingZip.subSequence(0, 5).toString() else shippingZip
                binding.includedRtaView.ship.rtaShippingZipText.text =
                    TextHelper.toSpanned(getString(R.string.rta_ship_to, shortZip))
            } else {
                ViewUtils.hideView(binding.includedRtaView.ship.rtaShippingZipText)
            }

            setRtaIcon(binding.includedRtaView.ship.rtaShippingAlert, msg)
        } else {
            // In this branch the ZIP is shown in full, without the five-character cut.
            setIconDrawable(binding.includedRtaView.ship.rtaShippingAlert, R.drawable.ic_report_problem_orange_24dp)
            ViewUtils.showView(binding.includedRtaView.ship.rtaShippingMessage)
            binding.includedRtaView.ship.rtaShippingMessage.text = getString(R.string.rta_no_shipping)

            // Show ship-to ZIP even when there's no RTA message
            if (shippingZip.isNotBlank()) {
                ViewUtils.showView(binding.includedRtaView.ship.rtaShippingZipText)
                binding.includedRtaView.ship.rtaShippingZipText.text =
                    TextHelper.toSpanned(getString(R.string.rta_ship_to, shippingZip))
            } else {
                ViewUtils.hideView(binding.includedRtaView.ship.rtaShippingZipText)
            }
        }
    }

    // Validates the entered ZIP code before applying it
    private fun onApplyZipClicked() {
        // Uses the five-digit pattern before any request, so a rejected ZIP never reaches
        // applyPostalCode.
        if (Pattern.matches(POSTAL_CODE_PATTERN, binding.includedRtaView.pickup.rtaManualZip.text.toString())) {
            binding.includedRtaView.pickup.rtaZipLabel.error = null
            applyPostalCode()
        } else {
            binding.includedRtaView.pickup.rtaZipLabel.error = getString(R.string.invalid_zip)
        }
    }

    private var crossReferencedProduct: Boolean = false
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var cartIconUtil: CartMenuController
    /**
     * Controls the add-to-quote menu item when the menu is built.
     */
    private var addToQuoteVisible: Boolean = false

    // Switches the shipping row into ZIP-edit mode and wires its cancel and confirm buttons.
    private fun onChangeShippingClick() {
        updateShippingVisibility()
        ViewUtils.hide(binding.availability.ship.rtaShippingZipText)
        ViewUtils.hide(binding.availability.ship.rtaChangeShippingBtn)
        ViewUtils.show(binding.availability.ship.enterZipCode)
        ViewUtils.show(binding.availability.ship.changeZipEditTextLayout)
        ViewUtils.show(binding.availability.ship.rtaChangeZipBtn)
        ViewUtils.show(binding.availability.ship.rtaCancelShipZipBtn)
        val changeZipEditText = binding.availability.ship.changeZipEditText
        KeyboardUtil.showKeyboard(this, changeZipEditText)
        changeZipEditText.setSelection(changeZipEditText.text.toString().length)
        // Cancel requests shipping again for the unchanged shippingZip as an alternate location
        // check.
        binding.availability.ship.rtaCancelShipZipBtn.setOnClickListener {
            requestRtaForZip(1, shippingZip, readQuantity(), true)
        }
        // Confirm accepts exactly five digits, stores the ZIP as shippingZip and requests shipping
        // only; other input shows the invalid ZIP error.
        binding.availability.ship.rtaChangeZipBtn.setOnClickListener {
            val zip = binding.availability.ship.changeZipEditText.text.toString()
            if (Pattern.matches("^([0-9]){5}\$", zip)) {
                binding.availability.ship.changeZipEditTextLayout.error = null
                shippingZip = zip
                requestRtaForZip(1, zip, readQuantity(), true)
            } else {
                binding.availability.ship.changeZipEditTextLayout.error = getString(R.string.invalid_zip)
            }
        }
    }

    override fun onReplacementPartSelected(position: Int) {
        viewModel.selectReplacementPart(position, SessionUtils.getCustomCatalogCurrentTab(this, "tab1"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only add-to-quote results with RESULT_OK are handled. A selected KS program goes to the
        // view model; otherwise a snackbar names the program the item was added to.
        if (requestCode == ACTION_ADD_TO_QUOTE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("SELECTED_KS_PROGRAM_RESULT", false) == true) {
                viewModel.onKsProgramSelected(data.getStringExtra("PROGRAM_NAME"))
            } else {
                val name = data?.getStringExtra("PROGRAM_NAME")
                showSnackbarWithAction(
                    getString(R.string.item_added_to_ks_program, name),
                    false
                )
            }
        }
    }

    override fun onBackPressed() {
        // When this page is the only one in its task, goHomeIfNeeded runs before the page closes.
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as content before anything reads a view.
        binding = ActivityIdpV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout's bindings call back into this activity and read the view model.
        binding.handler = this
        binding.viewModel = viewModel
        // The keep-stock program block is bound to the view model's live data, which follows
        // the page only with an owner.
        binding.lifecycleOwner = this
        binding.executePendingBindings()

        // Runs before the SKU check, so the cart observer may start loading even on the not-found
        // path.
        setUpViews()

        // Without a product code, this redirects to NoResultsActivity and returns early. The
        // lateinit fields below, such as cartIconUtil and the persisted search views, stay unset on
        // that path.
        if (viewModel.skuLiveData.value == null) {
            // Redirects with the not-found message and closes this page.
            val i = Intent(this, NoResultsActivity::class.java)
            i.putExtra(
                "com.melraren.mobile.android.ui.activities.NoResultsActivity.MESSAGE_KEY",
                getString(R.string.sorry_product_not_found)
            )
            startActivity(i)
            finish()
            return
        }

        // The sign-in state at creation, compared again on restart and resume.
        hasUserInput = userSession.hasFirstName()
        cartIconUtil =
            CartMenuController(this, R.id.activity_idp_menu_item_ks_cart, R.id.activity_idp_menu_item_cart)

        // Determine where this Activity was called from
        if (intent.hasExtra("SEARCH_TERM")) {
            // A search term also becomes productId, which the rails receive and the persisted
            // search bar shows.
            productId = intent.getStringExtra("SEARCH_TERM")
            addToCartMode = ProductPlacement.KEYWORD_SEARCH
        }

        if (intent.hasExtra("FROM_PDP_RECOMMENDATIONS")) {
            // The typed getParcelableExtra overload exists from API 33; older versions use the
            // deprecated untyped call.
            val placement = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("FROM_PDP_RECOMMENDATIONS", ProductPlacement::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<ProductPlacement>("FROM_PDP_RECOMMENDATIONS")
            }
            placement?.let { addToCartMode = it }
        }
        if (intent.hasExtra("FROM_NO_SEARCH_RESULTS")) {
            addToCartMode = ProductPlacement.NO_SEARCH_RESULTS
        }
        if (intent.hasExtra("FROM_NO_SEARCH_RESULTS_CATEGORY")) {
            addToCartMode = ProductPlacement.NO_SEARCH_RESULTS_CATEGORY
        }

        if (intent.hasExtra("FROM_PRODUCT_COMPARE")) {
            addToCartMode = ProductPlacement.PRODUCTS_COMPARE
        }

        // Read from the launch extras; false when absent.
        crossReferencedProduct =
            intent.getBooleanExtra("CROSS_REFERENCED_PRODUCT", false)

        toolbar?.let {
            persistedSearchBar = it.findViewById(R.id.melraren_toolbar_persisted_search_layout)
            persistedSearchText = it.findViewById(R.id.melraren_toolbar_persisted_search_text)
            ViewUtils.show(persistedSearchBar)
        }

        // The bundle passes the current search term on to the search screen when the bar is
        // tapped.
        val transferBundle = Bundle()
        if (productId?.isNotBlank() == true) {
            persistedSearchText.text = productId
            transferBundle.putString("SEARCH_TERM", productId)
        }
        persistedSearchBar.setOnClickListener { onSearchClick(transferBundle, it) }

        val application = MelrarenMobileApplication.getInstance()

        // Observers are registered before the loads start below.
        observeViewModel()

        viewModel.loadData()

        viewModel.loadProduct(
            ApiUrls.productTemplateUrl(this),
            SessionUtils.getCustomCatalogCurrentTab(application, "tab1")
        )

        // The ZIP edit field accepts at most five characters.
        binding.actions.ship.changeZipEditText.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                5
            )
        )

        // Runs last, once the binding root exists to host the snackbar.
        showSwitchCatalogToast()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_idp_menu_v2, menu)
        val searchIcon = menu.findItem(R.id.activity_idp_menu_item_search)
        // The search item is inflated but hidden on this page.
        searchIcon.isVisible = false
        // cartIconUtil is set in onCreate after the SKU check; the menu is built only once the
        // page stays open.
        cartIconUtil.attachMenu(menu)
        menu.findItem(R.id.activity_idp_menu_item_add_to_quote)?.isVisible = addToQuoteVisible
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.activity_idp_menu_item_search) {
            startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
            return true
        } else if (item.itemId == R.id.activity_idp_menu_item_share) {
            // An offline snackbar replaces sharing only when the registry is subscribed and the
            // status is OFFLINE.
            if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                showOfflineSnackbar()
            } else {
                // Shares the product detail held by the view model.
                ShareUtil.shareProduct(this@IdpActivity, viewModel.productDetailLiveData.value)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Remembers the corrected quantity when the page leaves the foreground.
        quantity = readQuantity()
    }

    override fun onRestart() {
        super.onRestart()
        // A change in sign-in state reloads the product. The flag is updated first, so the
        // onResume check that follows on a restart sees no change and does not reload again.
        if (hasUserInput != userSession.hasFirstName()) {
            hasUserInput = userSession.hasFirstName()
            reloadProduct(true)
        }
    }

    override fun onResume() {
        super.onResume()
        val user = UserSingleton.getInstance()
        // An authenticated user who is offline skips the rest of resume, keeping the page as it
        // was.
        if (user.isAuthenticated && NetworkMonitor.instance.status == NetworkStatus.OFFLINE) {
            return
        }
        // A false result means the device is offline and nothing below runs.
        if (!NoDataConnActivity.launchIfOffline(this, null, 0, null)) {
            AppLogger2.logDebug(LOG_TAG, "No connectivity")
            return
        }

        if (hasUserInput != userSession.hasFirstName()) {
            hasUserInput = userSession.hasFirstName()
            reloadProduct(true)
        }

        // Each resume clears the ZIP error and hides the alert block; a new emergency message can
        // show it again.
        binding.actions.ship.changeZipEditTextLayout.error = null
        ViewUtils.hide(binding.priceBlock.root)
        // The compare bar and checkbox follow the stored list, so changes made on the compare
        // screen show here.
        if (FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled()) {
            val compareItems = sessionHelper.state.compareItems
            updateCompareBar(compareItems)
            pendingSku?.let { updateCompareCheckbox(it, compareItems) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The purchase controls and the add-to-cart button are chosen again each time the page
        // becomes visible.
        updateProductViews()
        supportActionBar?.setTitle(getString(R.string.page_title_idp))
    }
    /**
     * Tooltip filter that puts the warning into the tooltip's text view. It never blocks the
     * tooltip.
     */
    private class AtpWarningBinder(private val message: Spanned) : (View) -> Boolean {
        /**
         * Sets the warning text when the view is a TextView and ignores other views.
         */
        override fun invoke(view: View): Boolean {
            (view as? TextView)?.text = message
            return false
        }
    }

    /**
     * Runs once the compare bar shows a full list: the compare box is unticked again and the
     * limit message is shown in the bar.
     */
    private class CompareStateAction(private val activity: IdpActivity) : () -> Unit {
        override fun invoke() {
            // Unticking fires the checkbox listener again with false.
            activity.binding.tabs.productCompareCheckbox.isChecked = false
            activity.binding.subtitleText.setText(R.string.product_compare_maximum_exceeded)
            ViewUtils.show(activity.binding.activityProductCompareMaxLayout)
        }
    }

    /**
     * Shows the product page's emergency message in the alert block above the price; no message
     * leaves the block hidden.
     */
    private class AlertMboxCallback(private val activity: IdpActivity) : AlertMboxHelper.AlertMboxCallback {
        override fun onResult(alertMboxData: AlertMboxData?) {
            val spanned = alertMboxData?.let { AlertMboxHelper.createSpannableString(it, activity) } ?: return
            // The result may arrive on another thread.
            activity.runOnUiThread {
                // Shows the message with tappable links in the alert block above the price.
                activity.binding.priceBlock.alertMessageText.text = spanned
                activity.binding.priceBlock.alertMessageText.movementMethod = LinkMovementMethod.getInstance()
                ViewUtils.show(activity.binding.priceBlock.root)
            }
        }
    }

    /**
     * Binds each new price view state into the price section of the product block.
     */
    private class AlertMboxCallbackHandler(private val activity: IdpActivity) : (PriceView?) -> Unit {
        override fun invoke(priceView: PriceView?) {
            // Prices are bound only when the view model allows showing them; a null state is
            // ignored.
            if (priceView != null && activity.viewModel.canShowPrice()) {
                PriceViews.bindCompactPrice(activity, activity.binding.tabs.priceView, priceView)
            }
        }
    }

    /**
     * Tells the user which items could not be bought; an empty list shows nothing.
     */
    private class NonPurchasableItemsFunction(private val activity: IdpActivity) : (List<*>?) -> Unit {
        override fun invoke(items: List<*>?) {
            // The dialog lists the title, then one item per line.
            if (!items.isNullOrEmpty()) {
                activity.showSimpleDialog(activity.getString(R.string.ks_non_purchasable_title) + "\n" + items.joinToString("\n"))
            }
        }
    }

    /**
     * Shows an add-to-cart failure from the view model in a simple dialog.
     */
    private class AddToCartErrorFunction(private val activity: IdpActivity) : (String?) -> Unit {
        override fun invoke(message: String?) {
            // Progress hides first; a null message is passed to showSimpleDialog as is.
            activity.showProgress(false)
            activity.showSimpleDialog(message)
        }
    }
}
