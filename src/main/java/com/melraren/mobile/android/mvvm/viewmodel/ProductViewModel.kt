/*
 * Backs the product page: it loads one product by code, spreads it across StateFlows for content,
 * buy box, alerts and flags, then loads recommendations and availability. Signed-in users get
 * availability from two account RTA requests, one for "Ship" and one for "Branch"; guests have
 * postal codes resolved from saved location modes, device location and account defaults before
 * fetchRta runs. The UI sends PdpAction values to handleEvent, and lifecycle events reach
 * onStateChanged, which must be registered as an observer for onCreated and onResumed to run.
 * productLite, postalCode, branchPostalCode, selectedBranch, selectedShipRta, rtaInfo and the pack
 * manager's fulfillment type and quantity are shared mutable state read by most methods, so
 * applyProduct must set the product before the availability and buy-box logic reads it. Compare
 * items and recently viewed products persist through localizationManager.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import analytics.ScanType
import app.bulkadd.AtpCalculator
import app.bulkadd.LorlaDorCartUseCase
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.KsSelectionProgram
import app.bulkadd.LocationProvider
import app.bulkadd.ResourceProvider
import app.bulkadd.SharedPreferencesProvider
import app.bulkadd.UserPreferences
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.PrintQueueApi
import com.melraren.api.data.adobe.target.AlertMboxData
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.StandardDeliveryModeOptionData
import com.melraren.api.data.localization.CompareItem
import com.melraren.api.data.localization.Localization
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.rta.RTAPickup
import com.melraren.api.data.rta.RTAShip
import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.AtpDetails
import com.melraren.mobile.android.data.LaunchActivityEventData
import location.LocationMode
import com.melraren.mobile.android.data.PdpAddToCartData
import com.melraren.mobile.android.data.PdpFeatureFlags
import com.melraren.mobile.android.data.composable.pdp.BuyBoxData
import com.melraren.mobile.android.data.composable.pdp.BuyBoxMessage
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.data.composable.pdp.PickUpRtaData
import com.melraren.mobile.android.data.composable.pdp.ProductAlertData
import com.melraren.mobile.android.data.composable.pdp.ShipRtaData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.data.recommendations.ProductRecommendations
import com.melraren.mobile.android.data.recommendations.ProductRecommendationsItem
import com.melraren.mobile.android.data.recommendations.RecommendationsProduct
import com.melraren.mobile.android.data.rollups.RollupItem
import com.melraren.mobile.android.mvvm.view.activities.BranchDetailsActivity
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity
import com.melraren.mobile.android.mvvm.view.components.common.FulfillmentMethod
import com.melraren.mobile.android.mvvm.view.components.common.PostalCodeResult
import com.melraren.mobile.android.mvvm.view.components.pdp.PdpAction
import com.melraren.mobile.android.mvvm.viewmodel.util.pdp.PdpContentFactory
import com.melraren.mobile.android.mvvm.viewmodel.util.pdp.PdpPackQuantityManager
import com.melraren.mobile.android.mvvm.viewmodel.util.pdp.ProductMediaStore
import com.melraren.mobile.android.mvvm.viewmodel.util.pdp.RollupSelector
import com.melraren.mobile.android.ui.activities.AddToListActivity
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.activities.ZoomImageViewActivity
import com.melraren.mobile.android.util.AlertMboxHelper
import com.melraren.mobile.android.util.HtmlTextFormatter
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UrlManager
import com.melraren.mobile.android.util.UserSingleton

import java.util.Locale
import java.util.regex.Pattern

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * signInHandler receives a callback that is given whether sign-in succeeded.
 * checkHasLocationPermission is asked again each time a guest's location is resolved. pageId is
 * passed through to the recommendations request. featureFlags gates compare, related category, the
 * emergency message and rollups.
 */
open class ProductViewModel(
    private val savedState: PdpSavedState,
    private val ioDispatcher: CoroutineDispatcher,
    internal val repository: ApiService,
    private val bffRepository: LorlaDorApi,
    private val analytics: AdobeAnalyticsTracker,
    internal val userSingleton: UserSingleton,
    internal val resourceProvider: ResourceProvider,
    private val userPreferencesProvider: UserPreferences,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val lorlaDorEventProvider: LorlaDorEventProvider,
    private val lorlaDorRepository: PrintQueueApi,
    private val ksSelectedProgramExtension: KsSelectionProgram,
    private val locationProvider: LocationProvider,
    private val localizationManager: LocalizationStore,
    private val signInHandler: ((Boolean) -> Unit) -> Unit,
    private val pageId: String?,
    private val featureFlags: PdpFeatureFlags,
    private val checkHasLocationPermission: () -> Boolean,
) : ViewModel(), LifecycleEventObserver {

    /**
     * Makes addToRecentlyViewed run at most once per ViewModel, even though applyProduct runs
     * again after a rollup selection or a change in sign-in state.
     */
    private var recentlyViewedAdded = false
    /**
     * Reset on every add-to-list click and then set from the sign-in callback's result.
     */
    private var signedInForList: Boolean = false
    /**
     * Set by the AddWarranty action; loadExtraData returns without fetching while it is false.
     */
    private var extraDataEnabled: Boolean = false
    /**
     * Filled by loadSavedPostalCodes, device location, account defaults, or a ZIP the user typed
     * for both cards in fetchRta.
     */
    private var postalCode: String? = null // Postal code used for ship availability
    internal var branchPostalCode: String? = null // Postal code used for pickup availability
    /**
     * Taken from the branch of the pickup RTA entry in updatePickupRta. Read for the curbside
     * label, the analytics branch code, rollup loading, the branch details launch and the cart
     * delivery mode.
     */
    private var selectedBranch: BranchLocationData? = null
    /**
     * Captured in onCreated. onResumed compares it with the current sign-in state to decide
     * whether the page must reload.
     */
    private var wasLoggedIn = false
    /**
     * The last ship entry passed to updateShipRta, including the warning entries built on errors.
     * UpdateTopProductQuantity recomputes ATP details against it.
     */
    private var selectedShipRta: RTAShip? = null
    /**
     * The latest full Rta response. Its availabilityMessage is preferred over the default text
     * when updateShipRta finds the product cannot be bought.
     */
    internal var rtaInfo: Rta? = null

    // ---------------------------
    // StateFlows
    // ---------------------------

    internal var _inProgress = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> = _inProgress

    /**
     * The handler is empty, so an uncaught exception in any coroutine launched with it ends that
     * coroutine silently and no error reaches the UI.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * Cleared before each emergency message request and set only when the callback delivers
     * non-null data.
     */
    private val mboxAlert = MutableStateFlow<AlertMboxData?>(null)
    val mboxAlertFlow: StateFlow<AlertMboxData?> = mboxAlert

    /**
     * Holds the codes of the stored compare items as rebuilt by updateCompareItemStateFlow. Items
     * with a null code are left out.
     */
    private var showCompareItemsAdded = MutableStateFlow<List<String>>(emptyList())
    val addedItems: StateFlow<List<String>> = showCompareItemsAdded

    /**
     * True when five or more compare items are stored, or right after an add is refused at that
     * limit.
     */
    private val _compareLimitReached = MutableStateFlow(false)
    val compareLimitReached: StateFlow<Boolean> = _compareLimitReached

    /**
     * Raised when an add is refused at the limit and lowered by the timer in
     * hideCompareLimitMessageAfterDelay.
     */
    private val _showCompareLimitMessage = MutableStateFlow(false)
    val showCompareLimitMessage: StateFlow<Boolean> = _showCompareLimitMessage

    private val _isProductLoading = MutableStateFlow(false)
    val isProductLoading: StateFlow<Boolean> = _isProductLoading

    private val _isRtaLoading = MutableStateFlow(false)
    val isRtaLoading: StateFlow<Boolean> = _isRtaLoading

    private val _apiError = MutableStateFlow<String?>(null)
    val apiError: StateFlow<String?> = _apiError

    /**
     * Kept in step with productLite by setProduct.
     */
    private val _productDetails = MutableStateFlow(ProductLite())
    val productDetailsFlow: StateFlow<ProductLite> = _productDetails

    /**
     * The product most of the page's logic reads. It is replaced only through setProduct and
     * starts empty, so its code is null until the first load arrives.
     */
    private var productLite = ProductLite()
    internal val currentSkuOf: String? get() = productLite.code

    /**
     * Holds the fulfillment type (0 ship, 1 pickup) and the selected quantity. applyProduct gives
     * it the product before any quantity or message is asked of it.
     */
    private val packQuantityManager = PdpPackQuantityManager(resourceProvider)

    /**
     * After products are edited in place, this is set to null and then back to the same object.
     * StateFlow skips values equal to the current one, so without the null step collectors would
     * not see the edit.
     */
    private val showRecommendedList = MutableStateFlow<ProductRecommendations?>(null)
    val showRecommendedListFlow: StateFlow<ProductRecommendations?> = showRecommendedList

    /**
     * The products actually displayed after filterRecommendations. addToCart looks up
     * recommendation products here.
     */
    private val _filteredProducts = MutableStateFlow<List<RecommendationsProduct>?>(null)
    private val filteredProducts: StateFlow<List<RecommendationsProduct>?> = _filteredProducts

    private val _pickupRtaData = MutableStateFlow(PickUpRtaData())
    val pickupRtaData: StateFlow<PickUpRtaData> = _pickupRtaData

    private val _shipRtaData = MutableStateFlow(ShipRtaData())
    val shipRtaData: StateFlow<ShipRtaData> = _shipRtaData

    /**
     * The location source the availability section shows, null until resolved.
     * refreshRtaForBothModes refetches for guests only when it is non-null and not ManualLocation.
     */
    private val _selectedLocationMode = MutableStateFlow<LocationMode?>(null)
    val selectedLocationModeFlow: StateFlow<LocationMode?> = _selectedLocationMode

    /**
     * Rebuilt by PdpContentFactory in applyProduct; its priceView is replaced later when
     * quantity-based pricing supplies one.
     */
    private var _pdpContentData = MutableStateFlow(PdpContentData())
    val pdpContentData: StateFlow<PdpContentData> = _pdpContentData

    /**
     * Derived in updateSpecificationState: true for more than 14 specifications, the same
     * threshold getVisibleSpecificationCount uses.
     */
    private val _hasLongSpecs = MutableStateFlow(false)
    val hasLongSpecs: StateFlow<Boolean> = _hasLongSpecs

    private val _hasDescription = MutableStateFlow(false)
    val hasDescription: StateFlow<Boolean> = _hasDescription

    private val _locationError = MutableStateFlow<String?>(null)
    val locationError: StateFlow<String?> = _locationError

    private val _isAvailabilityExpanded = MutableStateFlow(false)
    val isAvailabilityExpanded: StateFlow<Boolean> = _isAvailabilityExpanded

    private val _canPurchase = MutableStateFlow(false)
    val canPurchase: StateFlow<Boolean> = _canPurchase

    /**
     * Starts as "Ship". For signed-in users applyDefaultFulfillment replaces it with the account
     * default, which may be null.
     */
    private val _selectedFulfillment = MutableStateFlow<String?>("Ship")
    val selectedFulfillment: StateFlow<String?> = _selectedFulfillment

    private val _showCompare = MutableStateFlow(false)
    val showCompare: StateFlow<Boolean> = _showCompare

    private val _showRelatedCategory = MutableStateFlow(false)
    val showRelatedCategory: StateFlow<Boolean> = _showRelatedCategory

    private val _showWarranty = MutableStateFlow(false)
    val showWarranty: StateFlow<Boolean> = _showWarranty

    private val _canAddToList = MutableStateFlow(false)
    val canAddToList: StateFlow<Boolean> = _canAddToList

    private val _isRefrigerantProduct = MutableStateFlow(false)
    val isRefrigerantProduct: StateFlow<Boolean> = _isRefrigerantProduct

    private val _discontinuedProduct = MutableStateFlow(false)
    val isDiscontinuedProduct: StateFlow<Boolean> = _discontinuedProduct

    private val _isGsaJwodProduct = MutableStateFlow(false)
    val isGsaJwodProduct: StateFlow<Boolean> = _isGsaJwodProduct

    /**
     * Quantity text, messages and purchasability for the buy box, written by
     * applyTopProductQuantity, updateShipRta, refreshBuyBoxMessages and UpdateTopProductQuantity.
     * addToCart for the page product requires isProductPurchasable and a blank errorMessage here.
     */
    private val _buyBoxData = MutableStateFlow(BuyBoxData())
    val buyBoxData: StateFlow<BuyBoxData> = _buyBoxData

    private val _infoDialogContent = MutableStateFlow<String?>(null)
    val infoDialogContent: StateFlow<String?> = _infoDialogContent

    /**
     * Receives the rollups flag, so the feature gate is applied inside the selector.
     */
    private val rollupSelector = RollupSelector(bffRepository, featureFlags.rollups, resourceProvider)
    private val productMediaStore = ProductMediaStore()
    val rollupState = rollupSelector.getRollupGroups()

    /**
     * A SharedFlow with no replay: an event emitted while nothing collects is dropped.
     */
    private val _addToCartEvent = MutableSharedFlow<PdpAddToCartData>()
    val addToCartEvent: SharedFlow<PdpAddToCartData> = _addToCartEvent

    private val _snackbarMessage = MutableStateFlow("")
    val snackbarMessage: Flow<String> = _snackbarMessage

    private val _isListUpdated = MutableStateFlow(false)
    val isListUpdated: StateFlow<Boolean> = _isListUpdated

    /**
     * Each value below is read once from savedState when the ViewModel is built.
     */
    val entryPoint = savedState.fromCatalog
    /**
     * Starts from saved state and is replaced by a rollup selection. loadProduct, recommendations
     * and analytics use it; it is separate from productLite.code, which arrives from the server.
     */
    private var productCode: String? = savedState.productCode.value
    private val searchKeyword = savedState.searchTerm
    private val listName = savedState.listPk
    /**
     * Exposes the same searchTerm value as searchKeyword.
     */
    val brandName = savedState.searchTerm
    val crossReferencedProduct = savedState.crossReferencedProduct

    private val _pendingRtaMessage = MutableStateFlow<Any?>(null)
    private val pendingRtaMessage: StateFlow<Any?> = _pendingRtaMessage

    private val _showGsaDialog = MutableStateFlow(false)
    private val showGsaDialog: StateFlow<Boolean> = _showGsaDialog

    private val _showMilitaryDialog = MutableStateFlow(false)
    private val showMilitaryDialog: StateFlow<Boolean> = _showMilitaryDialog

    private val _showRefrigerantDialog = MutableStateFlow(false)
    private val showRefrigerantDialog: StateFlow<Boolean> = _showRefrigerantDialog

    private val _enteredPostalCode = MutableStateFlow("")
    private val enteredPostalCode: StateFlow<String> = _enteredPostalCode

    private val _showDialog = MutableLiveData<Any>()
    private val showDialog: LiveData<Any> = _showDialog

    private val _changeDeliveryMethod = MutableStateFlow<Any?>(null)
    private val changeDeliveryMethod: StateFlow<Any?> = _changeDeliveryMethod

    private val _rtaMessage = MutableStateFlow<Any?>(null)
    private val rtaMessage: StateFlow<Any?> = _rtaMessage

    private val _compareResponse = MutableStateFlow<Any?>(null)
    private val compareResponse: StateFlow<Any?> = _compareResponse

    private val _showError = MutableLiveData<Any>()
    private val showError: LiveData<Any> = _showError

    /**
     * Carries the extras for the add-to-list screen; with no replay, an emission is dropped if
     * nothing collects.
     */
    private val _openAddToListEvent = MutableSharedFlow<Map<String, Any>>()
    val openAddToListEvent: SharedFlow<Map<String, Any>> = _openAddToListEvent

    private val _selectBranchEvent = MutableStateFlow<Any?>(null)
    private val selectBranchEvent: StateFlow<Any?> = _selectBranchEvent

    /**
     * Holds one pending screen launch until the UI calls clearOpenEvent.
     */
    private val _openEvent = MutableStateFlow<LaunchActivityEventData?>(null)
    val openEvent: StateFlow<LaunchActivityEventData?> = _openEvent

    /**
     * Set by buildProductAlertInfo once recommendations load or fail, and stays null when the
     * product is neither discontinued, refrigerant nor GSA restricted.
     */
    private val _alertState = MutableStateFlow<ProductAlertData?>(null)
    val alertState: StateFlow<ProductAlertData?> = _alertState

    private val _addToListResult = MutableStateFlow<Any?>(null)
    val addToListResult: StateFlow<Any?> = _addToListResult

    private var _productCodeEvent = MutableSharedFlow<String>()
    val productCodeEvent: SharedFlow<String> = _productCodeEvent.asSharedFlow()

    /**
     * Created on first use, so userSingleton.getSelf() is read at that point rather than at
     * construction.
     */
    private val lorlaDorUseCase: LorlaDorCartUseCase by lazy {
        LorlaDorCartUseCase(
            lorlaDorRepository,
            userSingleton.getSelf(),
            lorlaDorEventProvider,
            analytics,
        )
    }

    val mediaState = productMediaStore.getGallery()

    /**
     * Cleared by the ClearCart action.
     */
    internal val _statusMessage = MutableStateFlow<Pair<String, Boolean>?>(null)
    val statusMessage: StateFlow<Pair<String, Boolean>?> = _statusMessage

    private val _isInfoDialogShown = MutableStateFlow(false)
    val isInfoDialogShown: StateFlow<Boolean> = _isInfoDialogShown

    private val _mediaLink = MutableStateFlow<String?>(null)
    val mediaLink: StateFlow<String?> = _mediaLink

    /**
     * Exposed under the name addToCartMessage; carries the URLs sent by launchRelatedCategroies.
     */
    private val _relatedCategoryUrl = MutableSharedFlow<String?>()
    val addToCartMessage: SharedFlow<String?> = _relatedCategoryUrl

    /**
     * Starts from saved state and switches to ROLLUP when a rollup item selects another SKU. It is
     * sent with the availability analytics.
     */
    private var findingMethod: ScanType = savedState.analyticsPdpAccess
    private val productPlacement: ProductPlacement = savedState.itemTrackType

    // ---------------------------
    // Compare
    // ---------------------------

    private fun addOrUpdateCompareItems(
        productCode: String,
        compareItems: MutableList<CompareItem>,
        shouldCompare: Boolean
    ): Boolean {
        // Returns true only when an item was added. With 4 stored items an add succeeds, the list
        // reaches 5 and saveCompareItems sets the limit flag; with 5 stored, the add is refused,
        // the flag is raised and the limit message shows for five seconds. Resetting the flag
        // first means a successful add or a removal recomputes it from the saved list.
        _compareLimitReached.value = false

        if (shouldCompare) {
            // The second argument is true when this is the first compare item.
            if (compareItems.size < 5) {
                analytics.trackCompareAdd(
                    productCode,
                    compareItems.isEmpty()
                )
                // The account code is sent only for users with multiple accounts, and the catalog
                // tab only when an account code was found.
                val accountCode = if (userSingleton.hasMultipleAccounts()) getSelectedAccountCode() else null
                val accountTab = if (accountCode != null) userPreferencesProvider.getCustomCatalogTab() else null
                // The quantity comes from the buy-box text: "" or "abc" gives 1, "0" or a negative
                // value is raised to 1, and "12" stays 12.
                val quantity = currentBuyBoxData().quantity.toIntOrNull() ?: 1
                compareItems.add(CompareItem(productCode, accountCode, accountTab, quantity.coerceAtLeast(1)))
                saveCompareItems(compareItems)
                return true
            }
            _compareLimitReached.value = true
            hideCompareLimitMessageAfterDelay()
            return false
        }
        // Removes every entry with this code. Removal is tracked only when the list was not empty,
        // but the list is saved either way.
        if (compareItems.isNotEmpty()) {
            compareItems.removeAll { it.code == productCode }
            _compareLimitReached.value = compareItems.size >= 5
            analytics.trackCompareRemove(productCode)
        }
        saveCompareItems(compareItems)
        return false
    }

    /**
     * Asks the pack manager for the starting quantity for the current sign-in state. The existing
     * lot pricing is kept when none is returned, a null quantity becomes empty text, and the price
     * view is replaced only when one is provided.
     */
    private fun applyTopProductQuantity() {
        val data = packQuantityManager.getTopProductQuantity(userSingleton.isLoggedIn())
        val lotPricingData = data.lotPricingData ?: currentBuyBoxData().lotPricingData
        val quantity = data.quantity?.toString() ?: ""
        _buyBoxData.value = currentBuyBoxData().copy(quantity = quantity, lotPricingData = lotPricingData)
        if (data.priceView != null) {
            _pdpContentData.value = pdpContentData.value.copy(priceView = data.priceView)
        }
    }

    // Error Dialog with default message
    internal fun showErrorDialog(message: String? = null) {
        // Publishes the message through apiError, using the generic string when none is given; the
        // HideAddToCartErrorDialog action clears it.
        _apiError.value = message ?: resourceProvider.getString(R.string.something_went_wrong)
    }

    /**
     * Finds the recommendation group whose name equals the localized alternate-products title.
     * Alerts take precedence in the order discontinued, refrigerant, then GSA. The alternates
     * group is removed from the passed list, which is edited in place, so those products show in
     * the alert rather than in the carousel.
     */
    private fun buildProductAlertInfo(productRecommendations: ProductRecommendations? = null) {
        var alternateProducts: ProductRecommendationsItem? = productRecommendations?.firstOrNull { item ->
            item.name == resourceProvider.getString(R.string.alternate_products)
        }

        // Alternates count only when the group exists and has at least one essential or regular
        // product.
        val hasAlternateProducts = alternateProducts != null &&
                (!alternateProducts.essentials.isNullOrEmpty() || !alternateProducts.regular.isNullOrEmpty())

        _alertState.value = null
        if (_discontinuedProduct.value) {
            val message = productLite.discontinuedProductMessages?.title
            val relatedCategoryTitle = productLite.discontinuedProductMessages?.relatedCategoriesTitle
            val description: String?
            val body: String?
            if (hasAlternateProducts) {
                // Only when alternates exist does the discontinued branch remove the group and use
                // the alternates-available texts.
                productRecommendations?.remove(alternateProducts)
                description = productLite.discontinuedProductMessages?.description
                body = productLite.discontinuedProductMessages?.alternatesAvailable
            } else {
                body = productLite.discontinuedProductMessages?.alternatesNotAvailable
                description = null
                alternateProducts = null
            }
            // Here the second argument is the alternates text and the third the description, the
            // reverse of the GSA branch below.
            _alertState.value = ProductAlertData(message, body, description, alternateProducts, relatedCategoryTitle)
        } else if (_isRefrigerantProduct.value) {
            _alertState.value = ProductAlertData(
                productLite.refrigerantMessages?.title,
                productLite.refrigerantMessages?.description,
                productLite.refrigerantMessages?.body
            )
        } else if (_isGsaJwodProduct.value) {
            // Keeps only the alternate products whose code is listed in productLite.alternateSkus,
            // in that order, taking the first match for each. For example, alternateSkus [A, B]
            // with essentials [B, C] and regular [A] gives essentials [B] and regular [A].
            val message = productLite.abilityOneComplianceMessages?.title
            val description = productLite.abilityOneComplianceMessages?.description
            val relatedCategoryTitle = productLite.abilityOneComplianceMessages?.relatedCategoriesTitle

            val recommendationsProducts: MutableList<RecommendationsProduct> = mutableListOf()
            val regularRecommendedProducts: MutableList<RecommendationsProduct> = mutableListOf()

            productLite.alternateSkus?.forEach { sku ->
                alternateProducts?.essentials?.firstOrNull { it.code == sku }
                    ?.let { recommendationsProducts.add(it) }
                alternateProducts?.regular?.firstOrNull { it.code == sku }
                    ?.let { regularRecommendedProducts.add(it) }
            }
            var filteredAlternates = alternateProducts?.copy(
                essentials = recommendationsProducts,
                regular = regularRecommendedProducts
            )

            // When both filtered lists are empty, or the group is missing, the alert uses the
            // no-alternates text and carries no products.
            val body: String?
            if (filteredAlternates != null &&
                !(filteredAlternates.essentials.isNullOrEmpty() && filteredAlternates.regular.isNullOrEmpty())
            ) {
                body = productLite.abilityOneComplianceMessages?.alternatesAvailable
            } else {
                body = productLite.abilityOneComplianceMessages?.alternatesNotAvailable
                filteredAlternates = null
            }

            // In the GSA branch the group is removed from the list whether or not any alternate
            // matched.
            productRecommendations?.remove(alternateProducts)
            _alertState.value = ProductAlertData(message, description, body, filteredAlternates, relatedCategoryTitle)
        }
    }

    /**
     * Raises the flag and lowers it five seconds later on the IO dispatcher. Each refused add
     * starts its own timer, so an earlier timer can lower the flag before five seconds have passed
     * since a later refusal.
     */
    private fun hideCompareLimitMessageAfterDelay() {
        _showCompareLimitMessage.value = true
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            delay(5000)
            _showCompareLimitMessage.value = false
        }
    }

    /**
     * Maps the pack manager's fulfillment type to "Ship", "Pickup", or "" for any other value.
     */
    private fun trackFulfillmentAnalytics() {
        // Fulfillment type 0 is ship, 1 is pickup
        val fulfillment = when (packQuantityManager.getFulfillmentType()) {
            0 -> "Ship"
            1 -> "Pickup"
            else -> ""
        }
        // A null ship-to value becomes the text "null", which the pattern below does not match.
        val shipToText = shipRtaData.value.shipRtaShipToZipCode.toString()
        // Takes the ZIP inside the first bold tag of the ship-to text: "Ship to <b>12345-6789</b>"
        // gives "12345-6789", and text with no bold five-digit ZIP gives null, sent as "".
        val zipCode = Regex("<b>(\\d{5}(?:-\\d{4})?)</b>").find(shipToText)?.groupValues?.get(1)
        analytics.trackRtaView(
            productLite,
            productPlacement,
            findingMethod,
            zipCode ?: "",
            selectedBranch?.branchCode ?: "",
            fulfillment,
            rollupSelector.getAnalyticsRollups()
        )
    }

    // ---------------------------
    // RTA
    // ---------------------------

    private fun createPickUpRtaData(
        branchCode: String? = null,
        message: String? = null,
        branchLabel: String? = null,
        isLoading: Boolean = false
    ): PickUpRtaData {
        // The weight line appears only when the sell pack has a weight; otherwise it is null.
        val weight = productLite.sellPackData?.sellPackWeight?.let {
            resourceProvider.getString(R.string.pickup_weight, it.toDouble())
        }

        // Picks the message style from the text itself, and an error marker wins when both markers
        // are present.
        val messageType = when {
            message?.contains("rta-message-error") == true -> "rta-message-error"
            message?.contains("rta-message-warn") == true -> "rta-message-warn"
            else -> null
        }

        // Read from selectedBranch, so updatePickupRta sets the branch before it builds this data.
        val curbsideLabel = if (selectedBranch?.curbsideEnabled == true) {
            resourceProvider.getString(R.string.curbside_pickup_available)
        } else {
            null
        }

        return PickUpRtaData(branchCode, message, branchLabel, messageType, weight, isLoading, curbsideLabel)
    }

    /**
     * Guests return at once. For signed-in users a failure shows the generic error dialog, and
     * each successful emission sends the availability analytics.
     */
    private fun updateCartDeliveryMethodAndPickupBranch(deliveryMethod: String, branchCode: String? = null): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            if (!userSingleton.isLoggedIn()) return@launch
            val data = StandardDeliveryModeOptionData(identifier = deliveryMethod)
            repository.selectDeliveryMode(data)
                .catch { showErrorDialog() }
                .collect { trackFulfillmentAnalytics() }
        }

    /**
     * The flag is raised after execute returns inside this IO coroutine.
     */
    private fun addToList(quantity: Int, listName: String): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // Raised once the list is saved. The flag is never reset here.
            CreateDefaultListAction(this@ProductViewModel, listName, quantity).execute()
            _isListUpdated.value = true
        }

    /**
     * Skips the request while the product code is unknown, and uses the localized default list
     * title.
     */
    private fun addToMyProductsList(quantity: Int) {
        val code = productLite.code
        if (!code.isNullOrEmpty()) {
            addToList(quantity, resourceProvider.getString(R.string.my_products_list_title))
        }
    }

    /**
     * For example, five stored items of which one has a null code give four codes, so the limit
     * flag is false.
     */
    private fun updateCompareItemStateFlow(compareItems: List<CompareItem>) {
        val codes = mutableListOf<String>()
        for (item in compareItems) {
            item.code?.let { codes.add(it) }
        }
        showCompareItemsAdded.value = codes
        _compareLimitReached.value = codes.size >= 5
    }

    private fun createShipRtaData(
        message: String? = null,
        shipToText: String? = null,
        isLoading: Boolean = false
    ): ShipRtaData {
        // The weight line appears only when the sell pack has a weight.
        val weight = productLite.sellPackData?.sellPackWeight?.let {
            resourceProvider.getString(R.string.ship_weight, it.toDouble())
        }

        val msgType = when {
            message?.contains("rta-message-error") == true -> "rta-message-error"
            message?.contains("rta-message-warn") == true -> "rta-message-warn"
            else -> null
        }

        val terms = resourceProvider.getString(R.string.rta_shipping_availability_terms)
        // The leading true is the value updateShipRta replaces with ShipRtaData(false) when the
        // product cannot be bought.
        return ShipRtaData(true, message, shipToText, msgType, weight, terms, isLoading)
    }

    /**
     * A product is unsupported only when both the manager code is "_19" and the material type is
     * "DIEN"; either one alone still counts as supported.
     */
    private fun isSupportedProduct(product: ProductLite): Boolean {
        return !(product.productManagerCode == "_19" && product.materialType == "DIEN")
    }

    /**
     * Shows the loading state on the affected card or cards, then asks for availability of the
     * current product for one postal code. fromUserInput controls the error texts in
     * handleRtaError and whether the ZIP becomes the manual location.
     */
    private fun fetchRta(method: FulfillmentMethod, postalCode: String?, fromUserInput: Boolean): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val code = productLite.code
            // The quantity is resolved from the pack manager before the request is made.
            val quantity = packQuantityManager.resolveQuantity()
            when (method) {
                FulfillmentMethod.SHIP -> _shipRtaData.value = createShipRtaData(isLoading = true)
                FulfillmentMethod.PICKUP -> _pickupRtaData.value = createPickUpRtaData(isLoading = true)
                FulfillmentMethod.SHIP_N_PICKUP -> {
                    _shipRtaData.value = createShipRtaData(isLoading = true)
                    _pickupRtaData.value = PickUpRtaData(pickupRtaProgressLoading = true)
                    _pickupRtaData.value = createPickUpRtaData(isLoading = true)
                }
                else -> Unit
            }
            if (code.isNullOrEmpty()) return@launch
            if (postalCode.isNullOrBlank()) return@launch

            // Both a failed flow and a null result go to handleRtaError with no status code.
            repository.getRta(code, postalCode, quantity)
                .catch { handleRtaError(method, null, fromUserInput) }
                .collect { rta ->
                if (rta == null) {
                    handleRtaError(method, null, fromUserInput)
                    return@collect
                }
                // Each result replaces rtaInfo, which updateShipRta reads next.
                rtaInfo = rta
                // A ZIP the user typed for both cards becomes the manual location, and the cards
                // leave the ZIP entry to show the answer.
                if (fromUserInput && method == FulfillmentMethod.SHIP_N_PICKUP) {
                    this@ProductViewModel.postalCode = postalCode
                    branchPostalCode = postalCode
                    userSingleton.setPostalCode(postalCode)
                    userSingleton.setShipLocationMode(LocationMode.ManualLocation)
                    _selectedLocationMode.value = LocationMode.DefaultLocation
                }
                // SHIP_N_PICKUP updates both cards. Ship takes the first ship entry, and pickup
                // takes the first entry that has a branch.
                if (method != FulfillmentMethod.PICKUP) updateShipRta(rta.ship?.firstOrNull())
                if (method != FulfillmentMethod.SHIP) updatePickupRta(rta.pickup?.firstOrNull { it.branch != null })
            }
        }

    // Method to refresh RTA data when location mode changes
    private fun refreshRtaForBothModes() {
        // Signed-in users refetch both account requests through fetchProductData. Guests refetch
        // only in a non-null, non-manual mode, each card with its own postal code; in
        // ManualLocation or a null mode nothing happens.
        val locationMode = selectedLocationModeFlow.value
        // A signed-in user's availability is the account's (its ship-to and branch), asked again.
        if (userSingleton.isLoggedIn()) return fetchProductData(productLite)
        if (locationMode != null && locationMode != LocationMode.ManualLocation) {
            fetchRta(FulfillmentMethod.SHIP, postalCode, false)
            fetchRta(FulfillmentMethod.PICKUP, branchPostalCode, false)
        }
    }

    /**
     * With neither postal code set, the mode becomes ManualLocation and nothing is fetched.
     */
    private fun checkPostalCodeAvailability() {
        if (postalCode.isNullOrEmpty() && branchPostalCode.isNullOrEmpty()) {
            _selectedLocationMode.value = LocationMode.ManualLocation
            return
        }

        // Fills gaps from account defaults. Trace: postalCode null, branchPostalCode "22222",
        // default branch "33333" gives postalCode "33333". Trace: postalCode "11111", default
        // address "44444" gives branchPostalCode "44444", even when it already had a value.
        val defaultUserPostalCode = userSingleton.getDefaultAddress()?.postalcode
        val defaultBranchPostalCode = userSingleton.getDefaultBranch()?.branchAddress?.postalcode

        // Ship postal code falls back to the default branch; otherwise pickup uses the default shipping address
        if (postalCode.isNullOrEmpty() && !defaultBranchPostalCode.isNullOrEmpty()) {
            postalCode = defaultBranchPostalCode
        } else if (!defaultUserPostalCode.isNullOrEmpty()) {
            branchPostalCode = defaultUserPostalCode
        }

        // Equal codes need one combined request; different codes need a request per card. On this
        // path the mode ends as DefaultLocation.
        if (postalCode == branchPostalCode) {
            _selectedLocationMode.value = LocationMode.ManualLocation
            fetchRta(FulfillmentMethod.SHIP_N_PICKUP, postalCode, false)
        } else {
            fetchRta(FulfillmentMethod.SHIP, postalCode, false)
            fetchRta(FulfillmentMethod.PICKUP, branchPostalCode, false)
        }
        _selectedLocationMode.value = LocationMode.DefaultLocation
    }

    private fun currentBuyBoxData(): BuyBoxData = buyBoxData.value

    /**
     * Needs both a federal government user and a product flagged true; a null flag counts as not
     * restricted.
     */
    private fun isGsaRestricted(lite: ProductLite): Boolean {
        return userSingleton.isFederalGovtUser() && lite.gsaJWODAssociated == true
    }

    @OptIn(FlowPreview::class)
    private fun fetchProductData(lite: ProductLite) {
        // Discontinued and law/military products never fetch availability.
        if (!isDiscontinued(lite) && !isLawMilitary(lite)) {
            if (userSingleton.isLoggedIn()) {
                // The account's own ship-to and branch: the availability section shows them as the default location.
                _selectedLocationMode.value = LocationMode.DefaultLocation
                viewModelScope.launch(ioDispatcher + exceptionHandler) {
                    // Runs the "Ship" and "Branch" account requests concurrently and tags each
                    // result with its type, so results can arrive in either order and each one
                    // updates only its own card. The request uses productLite.code, which
                    // applyProduct has already set to lite.
                    listOf("Ship", "Branch").asFlow()
                        .flatMapMerge { type ->
                            repository.getAccountRta(productLite.code, type).map { rta -> (type == "Ship") to rta }
                        }
                        .catch { handleRtaError(FulfillmentMethod.SHIP_N_PICKUP, null, false) }
                        .collect { (isShip, rta) ->
                            rtaInfo = rta
                            if (isShip) updateShipRta(rta?.ship?.firstOrNull()) else updatePickupRta(rta?.pickup?.firstOrNull { it.branch != null })
                        }
                }
            } else {
                // Guests go through location resolution, which ends in
                // checkPostalCodeAvailability.
                checkLocationPermission()
            }
        }
    }

    /**
     * When the extras have a WEB_VIEW key, the URL is stored in shared preferences, and the key is
     * removed before the event is published.
     */
    private fun launchActivity(event: LaunchActivityEventData) {
        if (event.intentData.containsKey("WEB_VIEW")) {
            val url = event.intentData["URL"]?.toString() ?: ""
            sharedPreferencesProvider.putString("WEB_VIEW", R.string.shared_prefs_web_view_url, url)
        }

        val intentDataMap = event.intentData.toMutableMap()
        intentDataMap.remove("WEB_VIEW")

        // The zoom screen also gets the gallery data merged into its extras, and a media view is
        // tracked.
        if (event.activityClass == ZoomImageViewActivity::class.java) {
            analytics.trackMediaView(productCode, userSingleton.getUserInfo())
            intentDataMap.putAll(productMediaStore.buildMediaState(productCode.orEmpty()))
        }

        // Publishes a copy with the edited extras, leaving the passed event unchanged.
        _openEvent.value = event.copy(intentData = intentDataMap)
    }

    private fun openAddToListScreen() {
        // Sends the SKU, "" when unknown, with the pack manager's resolved quantity.
        val sku: String = productLite.code ?: ""
        val dataMap: Map<String, Any> = mapOf(
            "SCREEN_TYPE" to AddToListActivity.ScreenType.ADD_TO_LIST_SCREEN,
            "PRODUCT_SKU" to sku,
            "PRODUCT_QTY" to packQuantityManager.resolveQuantity()
        )
        viewModelScope.launch {
            _openAddToListEvent.emit(dataMap)
        }
    }

    /**
     * Matches the English section titles exactly; any other source, or null, gives NONE.
     */
    private fun getFindingMethodForEvent(actionBarName: String?): ProductPlacement {
        return when (actionBarName) {
            "Customers Also Purchased" -> ProductPlacement.PDP_CUSTOMER_ALSO_PURCHASED_RECOMMENDATION
            "Alternate Products" -> ProductPlacement.ALTERNATE
            "Compatible Products" -> ProductPlacement.COMPATIBLE
            "Replacement Parts" -> ProductPlacement.REPLACEMENT
            "Customers Also Viewed" -> ProductPlacement.PDP_CUSTOMER_ALSO_VIEW_RECOMMENDATION
            else -> ProductPlacement.NONE
        }
    }

    private fun checkLocationPermission() {
        // Saved codes load first, so device location only fills codes that are still empty.
        loadSavedPostalCodes()

        if (checkHasLocationPermission()) {
            locationProvider.requestLocation { locationResult ->
                locationResult?.let {
                    // On success each empty code takes the device postal code and its mode becomes
                    // CurrentLocation. An error is published and a null result ignored, and every
                    // path, including missing permission, ends in checkPostalCodeAvailability.
                    if (it is PostalCodeResult.Success) {
                        // Only use current location as fallback if no postal code is set
                        if (getPostalCode().isNullOrEmpty()) {
                            postalCode = it.postalCode
                            userSingleton.setShipLocationMode(LocationMode.CurrentLocation)
                        }
                        if (getBranchPostalCode().isNullOrEmpty()) {
                            branchPostalCode = it.postalCode
                            userSingleton.setPickupLocationMode(LocationMode.CurrentLocation)
                        }
                        checkPostalCodeAvailability()
                    } else if (it is PostalCodeResult.Error) {
                        _locationError.value = it.message
                        checkPostalCodeAvailability()
                    }
                } ?: run {
                    checkPostalCodeAvailability()
                }
            }
        } else {
            checkPostalCodeAvailability()
        }
    }

    /**
     * Pickup (type 1) uses the sell pack quantity and any other type the ship pack quantity, each
     * defaulting to 1. The message is built with no quantity.
     */
    private fun buildProductMessage(product: ProductLite, fulfillmentType: Int): Pair<Int, BuyBoxMessage> {
        val packQuantity = if (fulfillmentType == 1) {
            product.sellPackData?.sellPackQuantity ?: 1
        } else {
            product.shipPackData?.shipPackQuantity ?: 1
        }
        val buyBoxMessage = packQuantityManager.buildBuyBoxMessage(product, null)
        return Pair(packQuantity, buyBoxMessage)
    }

    private fun onCreated() {
        // Records the sign-in state that onResumed compares against, then loads the product
        // through ShowRecommended and applies the account's default fulfillment.
        wasLoggedIn = userSingleton.isLoggedIn()
        handleEvent(PdpAction.ShowRecommended)
        applyDefaultFulfillment()
        if (featureFlags.emergencyMessage) {
            handleEvent(PdpAction.LoadEmergencyMessage)
        }
    }

    private fun onResumed() {
        // Rereads compare items from storage on each resume. A change in sign-in state clears the
        // product and reloads it with the account defaults.
        getCompareItems()
        if (userSingleton.isLoggedIn() != wasLoggedIn) {
            setProduct(ProductLite())
            handleEvent(PdpAction.ShowRecommended)
            applyDefaultFulfillment()
        }
    }

    private fun updatePickupRta(pickup: RTAPickup?) {
        // A blank or missing message falls back to the no-pickup text.
        val rtaMessage = pickup?.items?.firstOrNull()?.rtaMessage?.takeIf { it.trim().isNotEmpty() }
            ?: resourceProvider.getString(R.string.rta_no_pickup)

        selectedBranch = pickup?.branch
        val city = selectedBranch?.branchAddress?.city
        // The label joins the title-cased city, the localized branch word and the upper-cased
        // code, for example "ab12" becomes "AB12". With no city the label is null.
        val branchLabel = if (city != null && city.trim().isNotEmpty()) {
            val formattedCity = HtmlTextFormatter.toTitleCase(selectedBranch?.branchAddress?.city)
            val branchCode = selectedBranch?.branchCode?.uppercase(Locale.ROOT)
            "$formattedCity ${resourceProvider.getString(R.string.branch)} $branchCode"
        } else {
            null
        }
        _pickupRtaData.value = createPickUpRtaData(pickup?.branch?.branchCode, rtaMessage, branchLabel, false)
    }

    private fun applyProduct(lite: ProductLite) {
        // Order matters here: setProduct runs first because fetchProductData, the compare check,
        // the alerts and the buy box read productLite, and the pack manager gets the product
        // before applyTopProductQuantity asks it for a quantity at the end.
        setProduct(lite)
        packQuantityManager.setProduct(lite)
        fetchProductData(lite)
        productMediaStore.updateForProduct(lite)
        // Rollups load in the background with the current branch code, which is empty until a
        // pickup result sets selectedBranch.
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            rollupSelector.loadRollups(lite, selectedBranch?.branchCode.orEmpty())
        }
        _pdpContentData.value = PdpContentFactory.createContent(lite, resourceProvider)
        _canPurchase.value = isPurchasable(lite)
        _showCompare.value = featureFlags.productCompare && isSupportedProduct(productLite)
        _showRelatedCategory.value = featureFlags.relatedCategory
        _showWarranty.value = isWarrantyAvailable(lite)
        _canAddToList.value = isAddToListAllowed(lite)
        // The alert flags are set here, before loadRecommendations builds the alert that reads
        // them.
        _discontinuedProduct.value = isDiscontinued(lite)
        val refrigerant = isRefrigerant(lite)
        _isRefrigerantProduct.value = refrigerant
        _isGsaJwodProduct.value = isGsaRestricted(lite)
        updateSpecificationState()
        if (!recentlyViewedAdded) {
            addToRecentlyViewed()
            recentlyViewedAdded = true
        }
        applyTopProductQuantity()
    }

    /**
     * With user input and a status other than 400, each card shows its warning, and SHIP_N_PICKUP
     * also resets the mode to DefaultLocation. A 400 from user input marks the ship ZIP field
     * invalid without touching the card, gives pickup a warning, and does nothing for
     * SHIP_N_PICKUP. Without user input the warnings are the same as the first case.
     */
    private fun handleRtaError(method: FulfillmentMethod, statusCode: Int?, fromUserInput: Boolean) {
        if (fromUserInput) {
            if (statusCode != 400) {
                when (method) {
                    FulfillmentMethod.SHIP -> {
                        val message = resourceProvider.getString(R.string.rta_shipping_warn)
                        updateShipRta(RTAShip(rtaMessage = message))
                    }
                    FulfillmentMethod.PICKUP -> {
                        val message = resourceProvider.getString(R.string.rta_pickup_warn)
                        updatePickupRta(RTAPickup(items = arrayListOf(RTAShip(rtaMessage = message))))
                    }
                    FulfillmentMethod.SHIP_N_PICKUP -> {
                        _selectedLocationMode.value = LocationMode.DefaultLocation
                        val pickupMessage = resourceProvider.getString(R.string.rta_pickup_warn)
                        updatePickupRta(RTAPickup(items = arrayListOf(RTAShip(rtaMessage = pickupMessage))))
                        val shipMessage = resourceProvider.getString(R.string.rta_shipping_warn)
                        updateShipRta(RTAShip(rtaMessage = shipMessage))
                    }
                    else -> Unit
                }
            } else {
                when (method) {
                    FulfillmentMethod.SHIP -> _shipRtaData.value = shipRtaData.value.copy(
                        alternateShippingZipCodeError = resourceProvider.getString(R.string.invalid_zip)
                    )
                    FulfillmentMethod.PICKUP -> {
                        val message = resourceProvider.getString(R.string.rta_pickup_warn)
                        updatePickupRta(RTAPickup(items = arrayListOf(RTAShip(rtaMessage = message))))
                    }
                    else -> Unit
                }
            }
        } else {
            when (method) {
                FulfillmentMethod.SHIP -> {
                    val message = resourceProvider.getString(R.string.rta_shipping_warn)
                    updateShipRta(RTAShip(rtaMessage = message))
                }
                FulfillmentMethod.PICKUP -> {
                    val message = resourceProvider.getString(R.string.rta_pickup_warn)
                    updatePickupRta(RTAPickup(items = arrayListOf(RTAShip(rtaMessage = message))))
                }
                FulfillmentMethod.SHIP_N_PICKUP -> {
                    _selectedLocationMode.value = LocationMode.DefaultLocation
                    val pickupMessage = resourceProvider.getString(R.string.rta_pickup_warn)
                    updatePickupRta(RTAPickup(items = arrayListOf(RTAShip(rtaMessage = pickupMessage))))
                    val shipMessage = resourceProvider.getString(R.string.rta_shipping_warn)
                    updateShipRta(RTAShip(rtaMessage = shipMessage))
                }
                else -> Unit
            }
        }
    }

    private fun updateShipRta(ship: RTAShip?) {
        selectedShipRta = ship
        // A blank or missing message falls back to the no-shipping text.
        val rtaMessage = ship?.rtaMessage?.takeIf { it.trim().isNotEmpty() }
            ?: resourceProvider.getString(R.string.rta_no_shipping)

        val shipPostalCode = postalCode
        // The ship-to line appears only when postalCode is non-blank and the message is not the
        // shipping warning.
        val data = createShipRtaData(
            rtaMessage,
            if (shipPostalCode != null && shipPostalCode.trim().isNotEmpty() &&
                rtaMessage != resourceProvider.getString(R.string.rta_shipping_warn)
            ) {
                resourceProvider.getString(R.string.rta_ship_to, shipPostalCode)
            } else {
                null
            },
            false
        )

        // ATP is checked only when there is a ship entry and the buy-box quantity parses. An empty
        // quantity, as before applyTopProductQuantity has run, just shows the card.
        val quantity = if (ship != null) currentBuyBoxData().quantity.toIntOrNull() else null
        if (ship != null && quantity != null) {
            val details = AtpCalculator.resolveAtpDetails(resourceProvider, quantity, ship, productLite)
            if (details.isProductPurchasable) {
                _buyBoxData.value = currentBuyBoxData().copy(
                    isProductPurchasable = true,
                    sellShipPackText = details.htmlLimitedQuantityAvailable,
                    errorMessage = details.errorMessage
                )
                _shipRtaData.value = data
            } else {
                val availabilityMessage = rtaInfo?.availabilityMessage
                    ?: resourceProvider.getString(R.string.zero_max_unavailable_atp)
                // When the product cannot be bought, the whole BuyBoxData is replaced, so
                // quantity, messages and lot pricing return to their defaults, and the ship card
                // is replaced by the unavailable state.
                _buyBoxData.value = BuyBoxData(isProductPurchasable = false, errorMessage = availabilityMessage)
                _shipRtaData.value = ShipRtaData(false)
            }
        } else {
            _shipRtaData.value = data
        }
    }

    private fun loadRecommendations(): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            val sku = productCode ?: ""
            var recommendations: ProductRecommendations? = null
            showRecommendedList.value = null
            if (sku.isBlank()) return@launch

            // On failure the alert is built from whatever was collected so far, null if nothing,
            // so it shows without alternates. Each result is filtered, the alert removes the
            // alternates group from it, and then it is published.
            bffRepository.getRecommendations(sku, "pdp", true, pageId)
                .catch { buildProductAlertInfo(recommendations) }
                .collect { result ->
                    recommendations = filterRecommendations(result)
                    buildProductAlertInfo(recommendations)
                    showRecommendedList.value = recommendations
                }
        }

    private fun loadSavedPostalCodes() {
        // A manual ship mode forces pickup to manual too, and both codes become the manual code.
        // DefaultLocation takes each code from the account's default address or branch when
        // present; other modes leave the fields as they are.
        if (userSingleton.getShipLocationMode() == LocationMode.ManualLocation) {
            userSingleton.setPickupLocationMode(LocationMode.ManualLocation)
            postalCode = userSingleton.getManualPostalCode()
            branchPostalCode = postalCode
        } else if (userSingleton.getShipLocationMode() == LocationMode.DefaultLocation) {
            userSingleton.getDefaultAddress()?.postalcode?.let { postalCode = it }
        }
        if (userSingleton.getPickupLocationMode() == LocationMode.DefaultLocation) {
            userSingleton.getDefaultBranch()?.branchAddress?.postalcode?.let { branchPostalCode = it }
        }
    }

    private fun refreshBuyBoxMessages() {
        // Rebuilds the messages from the pack manager's current state with no product override;
        // null parts become empty strings.
        val message = packQuantityManager.buildBuyBoxMessage(null, null)
        _buyBoxData.value = currentBuyBoxData().copy(
            quantity = message.quantity?.toString() ?: "",
            warningMessage = message.warningMessage ?: "",
            htmlSellShipPackText = message.message ?: ""
        )
    }

    private fun updateProductRecommendationPacks(fulfillmentType: Int) {
        // Products are edited in place with the new pack sizes and messages, then republished
        // through the null step.
        val recommendations = showRecommendedListFlow.value
        recommendations?.forEach {
            it.essentials?.forEach { p ->
                val (minPack, msg) = buildProductMessage(p.toProductLite(), fulfillmentType)
                p.minPackQuantity = minPack
                p.buyBoxMessage = msg
            }
            it.regular?.forEach { p ->
                val (minPack, msg) = buildProductMessage(p.toProductLite(), fulfillmentType)
                p.minPackQuantity = minPack
                p.buyBoxMessage = msg
            }
        }
        showRecommendedList.value = null
        showRecommendedList.value = recommendations
    }

    private fun getSelectedAccountCode(): String? {
        var accountCode: String? = null
        // Null unless the user is a signed-in business account. With multiple accounts, tab "tab1"
        // picks label 1 and any other tab label 2; with one account, label 1 is used when
        // non-blank and label 2 otherwise.
        if (userSingleton.isLoggedIn() && userSingleton.isBusinessAccount()) {
            accountCode = if (userSingleton.hasMultipleAccounts()) {
                if (userPreferencesProvider.getCustomCatalogTab() == "tab1") {
                    userSingleton.getLabel1Option()
                } else {
                    userSingleton.getLabel2Option()
                }
            } else {
                val primaryAccountCode = userSingleton.getLabel1Option()
                if (!primaryAccountCode.isNullOrBlank()) {
                    userSingleton.getLabel1Option()
                } else {
                    userSingleton.getLabel2Option()
                }
            }
        }
        return accountCode
    }

    /**
     * The only writer of productLite, keeping it and productDetailsFlow in step.
     */
    private fun setProduct(lite: ProductLite) {
        productLite = lite
        _productDetails.value = lite
    }

    private fun setFulfillment(fulfillment: String?): Int {
        // Only "Pickup" gives 1; any other value, null included, gives 0.
        val fulfillmentType = if (fulfillment == "Pickup") 1 else 0
        packQuantityManager.setFulfillmentType(fulfillmentType)
        return fulfillmentType
    }

    private fun addToCart(quantity: String, productCode: String?) {
        // Other products, such as recommendations, are always emitted. The page product is emitted
        // only when the buy box says it can be bought and shows no error.
        if (productCode != this.productCode ||
            (currentBuyBoxData().isProductPurchasable && currentBuyBoxData().errorMessage.isBlank())
        ) {
            // The product comes from productLite when the code matches, otherwise from the
            // displayed recommendations, otherwise an empty ProductLite.
            val product = if (productCode == productLite.code) {
                productLite
            } else {
                filteredProducts.value?.firstOrNull { it.code == productCode }?.toProductLite() ?: ProductLite()
            }
            viewModelScope.launch {
                _addToCartEvent.emit(
                    PdpAddToCartData(product, quantity.trim().toIntOrNull() ?: 1, productPlacement)
                )
            }
        }
    }

    private fun isAddToListAllowed(lite: ProductLite): Boolean {
        // Unlike isPurchasable, refrigerant and law/military products can still be added to a
        // list.
        return !isDiscontinued(lite) && !isGsaRestricted(lite) && isSupportedProduct(lite)
    }

    private fun toggleCompare(productCode: String, shouldCompare: Boolean) {
        // Reads the stored items fresh, which also refreshes the compare flows, before adding or
        // removing.
        addOrUpdateCompareItems(productCode, getCompareItems(), shouldCompare)
    }

    // ----------------------------------------------------------
    // Public API
    // ----------------------------------------------------------

    fun isWarrantyAvailable(product: ProductLite): Boolean {
        // Needs a warranty, a signed-in user who is not an employee (missing user info counts as
        // not an employee) and a non-empty formatted price.
        if (product.tripleGuardWarranty != null && userSingleton.isLoggedIn()) {
            val info = userSingleton.getUserInfo()
            if (info == null || !info.employee) {
                val formattedPrice = product.tripleGuardWarranty?.priceData?.formattedPrice
                if (!formattedPrice.isNullOrEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    fun clearOpenEvent() {
        _openEvent.value = null
    }

    fun updateCartDeliveryMethod() {
        // Any fulfillment type other than 0 or 1 sends nothing.
        when (packQuantityManager.getFulfillmentType()) {
            0 -> updateCartDeliveryMethodAndPickupBranch("Ship")
            1 -> updateCartDeliveryMethodAndPickupBranch("Pickup", selectedBranch?.branchCode)
        }
    }

    fun isDiscontinued(product: ProductLite): Boolean {
        // The decision is left to salesStatus together with the online availability status; a null
        // salesStatus means not discontinued.
        return product.salesStatus?.isDiscontinued(product.onlineAvailabilityStatus) ?: false
    }

    fun applyDefaultFulfillment(): Int {
        // Guests get 0, and the pack manager and fulfillment flow keep their values. Signed-in
        // users publish the account default, possibly null, and the return value is 1 only for
        // "Pickup".
        if (userSingleton.isLoggedIn()) {
            _selectedFulfillment.value = userSingleton.getUserInfo()?.defaultFulfillment
            return setFulfillment(userSingleton.getUserInfo()?.defaultFulfillment)
        }
        return 0
    }

    fun getVisibleSpecificationCount(): Int {
        val size = _pdpContentData.value.specifications.size
        // More than 14 specifications shows 10 while collapsed: 15 gives 10, 14 gives 14.
        return if (size > 14) 10 else size
    }

    fun hasNoPriceHover(priceViewData: PriceView): Boolean {
        // True only when neither the sell nor the strike price has hover data.
        return priceViewData.sell?.hover == null && priceViewData.strike?.hover == null
    }

    fun getCompareItems(): MutableList<CompareItem> {
        // Returns a copy, so edits by the caller reach storage only through saveCompareItems; the
        // compare flows are refreshed on every call.
        val compareItems = mutableListOf<CompareItem>()
        compareItems.addAll(localizationManager.state.compareItems)
        updateCompareItemStateFlow(compareItems)
        return compareItems.toMutableList()
    }

    fun onProductCodeSelected(code: String?) {
        // A null code sends nothing.
        if (code != null) {
            viewModelScope.launch {
                _productCodeEvent.emit(code)
            }
        }
    }

    fun onMediaLinkClicked(url: String?) {
        // The click is tracked even when the URL is null, but only a non-null URL is published.
        analytics.trackMediaLinkClick(productCode, userSingleton.getUserInfo())
        if (url != null) {
            _mediaLink.value = url
        }
    }

    fun isLawMilitary(product: ProductLite): Boolean {
        // A null flag counts as not law/military.
        return product.lawMilitary ?: false
    }

    // Negative offset from the number of shown recommendations, capped at 3 when collapsed
    fun getRecommendationScrollOffset(
        isExpanded: Boolean,
        productRecommendationsItem: ProductRecommendationsItem
    ): Int {
        // Collapsed, essentials are used when present and regular products are ignored: 5
        // essentials give -3, 2 essentials give -2, and no essentials with 2 regular give -2.
        // Expanded, 2 essentials and 4 regular give -6.
        if (!isExpanded) {
            val essentials = productRecommendationsItem.essentials
            val count = if (!essentials.isNullOrEmpty()) {
                if (essentials.size > 3) return -3
                essentials.size
            } else {
                val regular = productRecommendationsItem.regular
                if (regular != null && regular.size > 3) return -3
                regular?.size ?: 0
            }
            return count * -1
        }
        val essentialsSize = productRecommendationsItem.essentials?.size ?: 0
        val regularSize = productRecommendationsItem.regular?.size ?: 0
        return (essentialsSize + regularSize) * -1
    }

    fun onAddToListClicked() {
        // Guests are sent to sign-in. Signed-in users with zero lists get the product added
        // straight to the default list; everyone else, including those with missing user info,
        // gets the add-to-list screen.
        signedInForList = false
        if (!userSingleton.isLoggedIn()) {
            signInHandler { signedIn -> signedInForList = signedIn }
        } else {
            val info = userSingleton.getUserInfo()
            if (info != null && info.allListCount == 0) {
                addToMyProductsList(packQuantityManager.resolveQuantity())
            } else {
                openAddToListScreen()
            }
        }
    }

    fun clearCompareItems() {
        // Clears and saves storage first, so the rebuild from getCompareItems sees an empty list.
        showCompareItemsAdded.value = emptyList()
        localizationManager.state.compareItems.clear()
        localizationManager.save()
        updateCompareItemStateFlow(getCompareItems())
        _compareLimitReached.value = false
    }

    fun onRollupItemSelected(rollupItem: RollupItem) {
        // A selection with no SKU does nothing. Otherwise the new code and the ROLLUP finding
        // method are set, and ShowRecommended reloads the product, its recommendations and its
        // availability.
        val sku = rollupSelector.getSkuForSelection(rollupItem)
        if (sku != null) {
            findingMethod = ScanType.ROLLUP
            productCode = sku
            handleEvent(PdpAction.ShowRecommended)
        }
    }

    fun handleEvent(event: PdpAction) {
        when (event) {
            PdpAction.ShowRecommended -> {
                // Loads the current productCode field, which a rollup selection may have changed.
                loadProduct(productCode)
            }

            PdpAction.ShowWarranty -> {
                val data = LaunchActivityEventData(
                    WebActivity::class.java,
                    mapOf(
                        "title" to resourceProvider.getString(R.string.epp_details_title),
                        "header_checked" to true
                    )
                )
                // The warranty URL is stored before launch; launchActivity does not store it again
                // because these extras have no WEB_VIEW key.
                val url = UrlManager.legalDisclaimers("content/warranty-info-page")
                sharedPreferencesProvider.putString("WEB_VIEW", R.string.shared_prefs_web_view_url, url)
                launchActivity(data)
            }

            PdpAction.OpenPickupRtaMessage -> {
                _selectedLocationMode.value = LocationMode.DefaultLocation
            }

            PdpAction.LaunchCompare -> {
                // Opens branch details for the selected pickup branch, and does nothing when no
                // branch is selected.
                selectedBranch?.let {
                    launchActivity(
                        LaunchActivityEventData(BranchDetailsActivity::class.java, mapOf("BRANCH_LOCATION_DATA" to it))
                    )
                }
            }

            PdpAction.LaunchCart -> {
                // Opens branch selection with the pickup card's branch code, empty when there is
                // none.
                launchActivity(
                    LaunchActivityEventData(
                        SelectABranchActivity::class.java,
                        mapOf(
                            "BRANCH_SELECTION_FOR_SEARCH_RESULTS" to "",
                            "RTA_CHANGE_BRANCH_CODE" to pickupRtaData.value.branchCode.orEmpty()
                        )
                    )
                )
            }

            is PdpAction.LaunchNewPdp -> {
                launchActivity(
                    LaunchActivityEventData(
                        PdpActivity::class.java,
                        mapOf(
                            "PRODUCT_SKU" to event.sku,
                            "app.product.findingMethod" to getFindingMethodForEvent(event.source)
                        )
                    )
                )
            }

            is PdpAction.GetAlternateZipCodeRta -> {
                // An empty ZIP is "required". Anything but exactly five digits is invalid, so
                // "12345-6789" is rejected. A valid ZIP for SHIP refreshes only the ship card; any
                // other delivery mode refreshes both and makes the ZIP the manual location.
                val zipCode = shipRtaData.value.alternateShippingZipCode.trim()
                if (zipCode.isEmpty()) {
                    _shipRtaData.value = shipRtaData.value.copy(
                        alternateShippingZipCodeError = resourceProvider.getString(R.string.required)
                    )
                } else if (!Pattern.matches("^([0-9]){5}$", zipCode)) {
                    _shipRtaData.value = shipRtaData.value.copy(
                        alternateShippingZipCodeError = resourceProvider.getString(R.string.invalid_zip)
                    )
                } else if (event.deliveryModeType == FulfillmentMethod.SHIP) {
                    fetchRta(FulfillmentMethod.SHIP, zipCode, true)
                } else {
                    fetchRta(FulfillmentMethod.SHIP_N_PICKUP, zipCode, true)
                }
            }

            is PdpAction.GetRealTimeAvailability -> {
                refreshRtaForBothModes()
            }

            PdpAction.ShowCompareOverlay -> {
                // Uses the saved branch's postal code once as user input for pickup, then clears
                // the saved branch.
                userPreferencesProvider.getSavedBranch()?.branchAddress?.postalcode?.let {
                    fetchRta(FulfillmentMethod.PICKUP, it, true)
                    userPreferencesProvider.saveBranch(null)
                }
            }

            is PdpAction.ToggleAvailabilityDetails -> {
                _isAvailabilityExpanded.value = event.isExpanded
            }

            is PdpAction.ShowAlternateShippingLocation -> {
                _shipRtaData.value = shipRtaData.value.copy(showAlternateShippingLocation = event.showAlternateShip)
            }

            is PdpAction.SetAlternateZipCode -> {
                _shipRtaData.value = shipRtaData.value.copy(alternateShippingZipCode = event.alternateZipCode)
            }

            is PdpAction.UpdateSelectedMediaIndex -> {
                productMediaStore.setSelectedIndex(event.index)
                analytics.trackMediaView(productCode, userSingleton.getUserInfo())
            }

            is PdpAction.LaunchActivityIntent -> {
                launchActivity(event.launchData)
            }

            is PdpAction.SetDeliveryMethod -> {
                // Rebuilds the buy box and recommendation messages for the new type; availability
                // is not refetched here.
                packQuantityManager.setFulfillmentType(event.state)
                refreshBuyBoxMessages()
                updateProductRecommendationPacks(event.state)
            }

            is PdpAction.AddToCart -> {
                // The page product uses the pack manager's resolved quantity; other products use
                // the event quantity, where null becomes "" and then 1 in addToCart.
                if (event.sku == productCode) {
                    addToCart(packQuantityManager.resolveQuantity().toString(), event.sku)
                } else {
                    addToCart(event.qty.orEmpty(), event.sku)
                }
            }

            is PdpAction.AddWarranty -> {
                extraDataEnabled = event.addWarranty
            }

            // An event equal to LaunchShipAvailabilityTermDialog(false) closes the dialog. Because
            // the type check for that action comes later, every other instance opens it.
            PdpAction.LaunchShipAvailabilityTermDialog(false) -> {
                _isInfoDialogShown.value = false
            }

            PdpAction.ClearCart -> {
                _statusMessage.value = null
            }

            PdpAction.KeyboardDone -> {
                refreshBuyBoxMessages()
                refreshRtaForBothModes()
            }

            is PdpAction.UpdateTopProductQuantity -> {
                // The pack manager normalizes the typed quantity, and a non-numeric entry is
                // passed as null. ATP is recomputed against the last ship entry; with no entry or
                // no quantity, a default AtpDetails is used.
                val data = packQuantityManager.updateQuantity(event.qty.toIntOrNull())
                val lotPricingData = data.lotPricingData ?: currentBuyBoxData().lotPricingData
                val quantity = data.quantity?.toString() ?: ""

                val ship = selectedShipRta
                val selectedQuantity = data.quantity
                var details: AtpDetails? = null
                if (ship != null && selectedQuantity != null) {
                    details = AtpCalculator.resolveAtpDetails(resourceProvider, selectedQuantity, ship, productLite)
                }
                val atpDetails = details ?: AtpDetails()

                val warningMessage = data.buyBoxMessage?.warningMessage ?: ""
                val message = data.buyBoxMessage?.message ?: ""
                // The positional arguments depend on the parameter order of BuyBoxData's copy.
                _buyBoxData.value = currentBuyBoxData().copy(
                    quantity,
                    warningMessage,
                    message,
                    atpDetails.isProductPurchasable,
                    atpDetails.htmlLimitedQuantityAvailable,
                    atpDetails.errorMessage,
                    lotPricingData
                )
                // The price view is replaced only when lot pricing came back with the new
                // quantity.
                if (data.lotPricingData != null) {
                    data.priceView?.let {
                        _pdpContentData.value = pdpContentData.value.copy(priceView = it)
                    }
                }
            }

            is PdpAction.UpdateRecommendedProductQty -> {
                val recommendations = showRecommendedList.value
                // Rebuilds the message for every product with this code in every group, then
                // republishes through the null step.
                recommendations?.forEach { item ->
                    item.essentials?.forEach { product ->
                        if (product.code != null && product.code == event.code) {
                            product.buyBoxMessage =
                                packQuantityManager.buildBuyBoxMessage(product.toProductLite(), event.quantity)
                        }
                    }
                    item.regular?.forEach { product ->
                        if (product.code != null && product.code == event.code) {
                            product.buyBoxMessage =
                                packQuantityManager.buildBuyBoxMessage(product.toProductLite(), event.quantity)
                        }
                    }
                }
                showRecommendedList.value = null
                showRecommendedList.value = recommendations
            }

            is PdpAction.LaunchShipAvailabilityTermDialog -> {
                // Content is replaced only when the event carries some, so earlier content stays
                // otherwise.
                event.content?.let { _infoDialogContent.value = it }
                _isInfoDialogShown.value = true
                analytics.trackInfoDialogOpen()
            }

            is PdpAction.AddToCompare -> {
                toggleCompare(event.sku, event.isBeingSelected)
            }

            is PdpAction.HideCompareOverlay -> {
                _inProgress.value = event.hide
            }

            is PdpAction.HideAddToCartErrorDialog -> {
                _apiError.value = null
            }

            PdpAction.LoadEmergencyMessage -> {
                // Cleared before each request, so an alert from an earlier product does not
                // linger; it uses whatever productLite holds when the request is made.
                mboxAlert.value = null
                AlertMboxHelper.getAlertMbox(
                    "app-pdpEmergency",
                    productLite.toProduct(),
                    object : AlertMboxHelper.Callback {
                        override fun onAlertReceived(data: AlertMboxData?) {
                            if (data != null) {
                                mboxAlert.value = data
                            }
                        }
                    }
                )
            }

            PdpAction.ShowAddToCartError -> {
                // Starts sign-in with a callback that ignores the result.
                signInHandler {}
            }

            PdpAction.ClearCompare -> clearCompareItems()

            is PdpAction.AddToCartError -> showErrorDialog()

            // Nothing on this page sends these.
            else -> Unit
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_CREATE and ON_RESUME are handled; all other events are ignored.
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreated()
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            onResumed()
        }
    }

    fun getBranchPostalCode(): String? = branchPostalCode

    fun filterRecommendations(productRecommendations: ProductRecommendations): ProductRecommendations {
        // Groups with no products are dropped, and both lists are filtered by isPurchasable. A
        // group whose unfiltered essentials number more than 10 is kept with empty lists. Each
        // group shows at most 10 products, essentials first and then regular.
        val filteredRecommendations = ProductRecommendations()
        val displayedProducts = mutableListOf<RecommendationsProduct>()

        productRecommendations.forEachIndexed { index, recommendationsProducts ->
            if (recommendationsProducts.essentials.isNullOrEmpty() && recommendationsProducts.regular.isNullOrEmpty())
                return@forEachIndexed

            val filteredEssentials = recommendationsProducts.essentials
                ?.filter { isPurchasable(it.toProductLite()) }

            val filteredRegular = recommendationsProducts.regular
                ?.filter { isPurchasable(it.toProductLite()) }

            val filteredEssential = mutableListOf<RecommendationsProduct>()
            val filteredRegularResult = mutableListOf<RecommendationsProduct>()
            val essentialsSize = recommendationsProducts.essentials?.size ?: 0
            val regularSize = recommendationsProducts.regular?.size ?: 0
            // essentialsSize counts the unfiltered essentials, so the check applies before
            // purchasability filtering.
            if (essentialsSize <= 10 && filteredEssentials != null) {
                filteredEssentials.forEachIndexed { itemIndex, element ->
                    val (minPackQuantity, buyBoxMessage) =
                        buildProductMessage(element.toProductLite(), packQuantityManager.getFulfillmentType())
                    element.minPackQuantity = minPackQuantity
                    element.buyBoxMessage = buyBoxMessage

                    if (itemIndex < 10) {
                        filteredEssential.add(element)
                        displayedProducts.add(element)
                    }
                }
            }

            if (essentialsSize <= 10 && regularSize > 0 && filteredRegular != null) {
                filteredRegular.forEachIndexed { regIndex, regularElement ->
                    val (minPackQuantity, buyBoxMessage) =
                        buildProductMessage(regularElement.toProductLite(), packQuantityManager.getFulfillmentType())
                    regularElement.minPackQuantity = minPackQuantity
                    regularElement.buyBoxMessage = buyBoxMessage

                    // Regular products fill the slots the essentials left. With 7 essentials and 5
                    // regular, regular indexes 0 to 2 are kept, giving 10.
                    if (filteredEssential.size + regIndex < 10) {
                        filteredRegularResult.add(regularElement)
                        displayedProducts.add(regularElement)
                    }
                }
            }

            // Copies the original group, so its name and other fields carry over with the trimmed
            // lists.
            filteredRecommendations.add(
                productRecommendations[index].copy(
                    essentials = filteredEssential,
                    regular = filteredRegularResult
                )
            )
        }

        // Holds the displayed products across all groups, which addToCart searches.
        _filteredProducts.value = displayedProducts

        // Pack size and message are set again for every kept product using the current fulfillment
        // type.
        filteredRecommendations.forEach { item ->
            item.essentials?.forEach { product ->
                val (minPackQuantity, buyBoxMessage) =
                    buildProductMessage(product.toProductLite(), packQuantityManager.getFulfillmentType())
                product.minPackQuantity = minPackQuantity
                product.buyBoxMessage = buyBoxMessage
            }
            item.regular?.forEach { product ->
                val (minPackQuantity, buyBoxMessage) =
                    buildProductMessage(product.toProductLite(), packQuantityManager.getFulfillmentType())
                product.minPackQuantity = minPackQuantity
                product.buyBoxMessage = buyBoxMessage
            }
        }

        return filteredRecommendations
    }

    fun loadProduct(productCode: String?): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // Cleared when a product arrives or the request fails.
            _isProductLoading.value = true
            repository.getProduct(productCode)
                .catch {
                    _isProductLoading.value = false
                    showErrorDialog()
                }
                .collect { product ->
                    applyProduct(product)
                    loadRecommendations()
                    _isProductLoading.value = false
                }
        }

    fun isRefrigerant(product: ProductLite): Boolean {
        // Only the manager code "_D2" counts here; the product's refrigerant field, which
        // addToRecentlyViewed checks, is not consulted.
        return "_D2" == product.productManagerCode
    }

    /**
     * The URL of a tapped related category, which the page opens as a search.
     */
    fun launchRelatedCategroies(url: String?) {
        // Emitted with no replay, so the URL is dropped if nothing collects it.
        viewModelScope.launch { _relatedCategoryUrl.emit(url) }
    }

    fun clearMediaLink() {
        _mediaLink.value = null
    }

    fun buildProductAlertData(lite: ProductLite?): ProductAlertData {
        // The precedence is refrigerant, then discontinued, then GSA. The checks use lite, but the
        // refrigerant and discontinued texts are read from productLite, while the GSA texts come
        // from lite. A null lite gives an empty ProductAlertData.
        var data = ProductAlertData()
        if (lite != null && isRefrigerant(lite)) {
            data = ProductAlertData(
                productLite.refrigerantMessages?.title,
                productLite.refrigerantMessages?.description,
                productLite.refrigerantMessages?.body
            )
        } else if (lite != null && isDiscontinued(lite)) {
            data = ProductAlertData(
                productLite.discontinuedProductMessages?.title,
                productLite.discontinuedProductMessages?.description
            )
        } else if (lite != null && isGsaRestricted(lite)) {
            data = ProductAlertData(
                lite.abilityOneComplianceMessages?.title,
                lite.abilityOneComplianceMessages?.description
            )
        }
        return data
    }

    fun saveCompareItems(compareItems: List<CompareItem>): List<CompareItem> {
        // Replaces the stored list entirely, persists it, and refreshes the compare flows; it
        // returns the same list.
        localizationManager.state.compareItems.clear()
        localizationManager.state.compareItems.addAll(compareItems)
        localizationManager.save()
        updateCompareItemStateFlow(compareItems)
        return compareItems
    }

    fun addToRecentlyViewed() {
        // Recorded only with a code, a material type other than "DIEN" in any case, refrigerant
        // exactly false, a present and not discontinued sales status, lawMilitary exactly false,
        // no GSA restriction, sourcedItem exactly false and no pandemic status. A null
        // refrigerant, law/military or sourced flag blocks it.
        val code = productLite.code ?: return
        val materialType = productLite.materialType
        if (materialType == null || !materialType.equals("DIEN", ignoreCase = true)) {
            if (productLite.refrigerant == false) {
                val salesStatus = productLite.salesStatus
                if (salesStatus != null && !salesStatus.isDiscontinued(productLite.onlineAvailabilityStatus) &&
                    productLite.lawMilitary == false &&
                    (!userSingleton.isFederalGovtUser() || productLite.gsaJWODAssociated != true) &&
                    productLite.sourcedItem == false && productLite.pandemicStatus == null
                ) {
                    // Adds the code, stamps the modification time, then saves.
                    val recentlyViewed = localizationManager.state.sharedSettings.recentlyViewed
                    recentlyViewed.addRecentlyViewedItem(code)
                    recentlyViewed.dateModified = Localization.getCurrentTimeStamp()
                    localizationManager.save()
                }
            }
        }
    }

    fun getPostalCode(): String? = postalCode

    fun updateSpecificationState(): Int {
        // Returns the specification count; the description flag depends only on non-empty
        // description text.
        val size = _pdpContentData.value.specifications.size
        _hasLongSpecs.value = size > 14
        _hasDescription.value = pdpContentData.value.productDetailsDescription.isNotEmpty()
        return size
    }

    fun isPurchasable(product: ProductLite): Boolean {
        // Any one of the five checks blocks purchase; isPurchasable also decides which
        // recommendations are shown.
        return !isDiscontinued(product) && !isGsaRestricted(product) && !isRefrigerant(product) &&
                !isLawMilitary(product) && isSupportedProduct(product)
    }

    fun loadExtraData(): Job =
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            // Fetches only after the AddWarranty action has enabled it. Each result goes through
            // setProduct alone, so the pack manager, flags and content built in applyProduct are
            // not recomputed.
            if (!extraDataEnabled) return@launch
            repository.getProductExtras(productCode).collect { product ->
                setProduct(product)
            }
        }

    fun getProductBadges(): List<Int> {
        val badges = mutableListOf<Int>()

        // The price badge needs csp to be exactly true.
        if (productLite.priceData?.csp == true) {
            badges.add(R.drawable.ic_compliance_customer_specific_price)
        }

        // Business accounts get one custom-catalog badge for each matching icon under "PRODUCT",
        // so two matching icons add two badges.
        if (userSingleton.isBusinessAccount()) {
            val icons = productLite.icons
            if (icons != null && icons.containsKey("PRODUCT")) {
                for (icon in icons.getValue("PRODUCT")) {
                    if (icon.code == "icon_customcatalog") {
                        badges.add(R.drawable.ic_compliance_custom_catalog)
                    }
                }
            }
        }

        return badges
    }
}
