/*
 * Shows the user's recently viewed products. On resume with an empty list, it reads the stored
 * product codes from LocalizationStore and asks checkAvailability for them. Only returned products
 * whose code is in that list are kept, and the result is posted to productsState. Selection is
 * held both in each Product's isSelected and in selectedCodes, and setProductSelected keeps the
 * two in step. selectedProducts, customTitle and buildAddToCartRequest read selectedCodes.
 * addSelectedToCart chooses a signed-in or anonymous bulk add by whether the user has a first
 * name, and reports results through the loading, busy, adding, message and cart count LiveData.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.BulkAddToCartAnonResponse
import com.melraren.api.data.BulkAddToCartResponse
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.HomeScreenCarouselSelection
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton
import app.bulkadd.BulkAddPresenter
import app.bulkadd.BulkAddToCartProvider
import app.bulkadd.NonNullLiveData
import app.bulkadd.NonNullSingleLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.bulkadd.UserPreferences
import kotlinx.coroutines.launch
import app.remote.ApiService
import retrofit2.Call
import strings.StringUtil

/**
 * ViewModel for the Recently Viewed screen.
 *
 * Tracks analytics on lifecycle events, loads the recently viewed products and
 * builds an [AddToCartRequest] for the selected ones.
 *
 * @param repository        Loads the recently viewed products.
 * @param resourceProvider  Resolves user-facing strings.
 * @param analytics         Analytics tracker.
 * @param userSingleton     Current user state.
 * @param userPreferencesProvider  Active custom catalog tab.
 * @param getRecentlyViewItems     Reads the persisted recently viewed product codes.
 * @param saveRecentlyViewItems    Writes the recently viewed product codes back.
 */
class RecentlyViewedViewModel(
    private val repository: ApiService,
    private val resourceProvider: ResourceProvider,
    private val analytics: AdobeAnalyticsTracker,
    private val userSingleton: UserSingleton,
    private val userPreferencesProvider: UserPreferences,
    private val getRecentlyViewItems: () -> List<String>,
    private val saveRecentlyViewItems: (List<String>) -> Unit
) : ViewModel(), LifecycleEventObserver {

    // ── LiveData ─────────────────────────────────────────────────────────

    private val recentlyViewedEvent = SingleLiveEvent<String>()
    /**
     * Posted only with the something-went-wrong string, when a load fails or returns no body.
     */
    val recentlyViewedLiveData: LiveData<String> = recentlyViewedEvent

    private val loadingState = NonNullSingleLiveData(true)
    /**
     * Observers receive only changes of value. This is exposed through loadingLiveData_.
     */
    private val loadingLiveData: LiveData<Boolean> = loadingState.distinctUntilChanged()

    private val busyState = NonNullSingleLiveData(false)
    /**
     * Set to true after an add that reports items added: a count above 0 for signed-in users, or a
     * non-empty anonymous cart.
     */
    val busyLiveData: LiveData<Boolean> = busyState

    /**
     * Receives the message listing codes the bulk add rejected.
     */
    val messageEvent = SingleLiveEvent<String>()

    // ── Product state ────────────────────────────────────────────────────

    val productsState = NonNullSingleLiveData(emptyList<Product>())

    // ── Add-to-cart state ────────────────────────────────────────────────

    val cartCountState = MutableLiveData<Int>()
    /**
     * Set to false on successful adds. The anonymous path sets it before checking the cart size.
     */
    private val addingState = NonNullLiveData(false)
    val addingLiveData: LiveData<Boolean> = addingState

    /**
     * Read and written only through isSelectionEnabled and setSelectionEnabled.
     */
    private var selectionEnabled = true
    /**
     * Selecting the same code twice stores it twice, and a single deselect removes only one copy.
     * Both effects change the count used by customTitle and buildAddToCartRequest.
     */
    val selectedCodes = java.util.ArrayList<String>()

    // ── Data loading ─────────────────────────────────────────────────────

    private fun loadRecentlyViewed() {
        loadingState.postValue(true)
        // A snapshot of the stored codes, so later changes to the store do not affect the filter
        // below.
        val skus = java.util.ArrayList(
            LocalizationStore.getInstance().localization.sharedSettings.recentlyViewed.items
        )
        // A null key is sent as an empty string.
        val userKey = resolveUserKey()
        this@RecentlyViewedViewModel.viewModelScope.launch {
            repository.checkAvailability(
                skus, userKey ?: ""
            ).collect { outcome ->
                when (outcome.status) {
                    ResourceStatus.LOADING -> loadingState.postValue(true)
                    ResourceStatus.SUCCESS -> {
                        (outcome.data as? ApiSuccessResponse<*>)?.body?.let { body ->
                            @Suppress("UNCHECKED_CAST")
                            val products = body as List<Product>
                            val list = java.util.ArrayList<Product>()
                            // Products missing from the stored codes are dropped. The order
                            // follows the response, not the viewing history.
                            val results = products.filter { product -> skus.any { c -> c == product.code } }
                            for (product in results) {
                                list.add(product)
                            }
                            productsState.postValue(list)
                            loadingState.postValue(false)
                        } ?: recentlyViewedEvent.postValue(resourceProvider.getString(R.string.something_went_wrong))
                    }
                    // An ERROR status whose data is not an ApiErrorResponse posts nothing, and
                    // loading stays as it was.
                    ResourceStatus.ERROR -> {
                        (outcome.data as? ApiErrorResponse)?.let { errorData ->
                            analytics.trackSiteError(errorData.requestPair, errorData.responseCode)
                            loadingState.postValue(false)
                            recentlyViewedEvent.postValue(resourceProvider.getString(R.string.something_went_wrong))
                        }
                    }
                    else -> {
                        loadingState.postValue(false)
                        recentlyViewedEvent.postValue(resourceProvider.getString(R.string.something_went_wrong))
                    }
                }
            }
        }
    }

    /**
     * Recomputed on each read, in productsState order. A code with no loaded product is skipped.
     */
    val selectedProducts: List<Product>
        get() {
            val all = productsState.value
            return all.filter { product -> selectedCodes.any { c -> product.code == c } }
        }

    /**
     * Each product is changed in place, and a new list instance is posted, so observers see a
     * fresh value.
     */
    fun clearSelection() {
        val deselected = java.util.ArrayList<Product>()
        for (product in productsState.value) {
            product.isSelected = false
            deselected.add(product)
        }
        productsState.postValue(deselected)
        selectedCodes.clear()
    }

    /**
     * Only codes of the products currently loaded are removed from storage, one occurrence each.
     * productsState itself is left unchanged.
     */
    fun clearHistory() {
        analytics.trackSimpleAction("Recently Viewed - Clear History")
        val currentItems = getRecentlyViewItems().toMutableList()
        for (product in productsState.value) {
            currentItems.remove(product.code)
        }
        saveRecentlyViewItems(currentItems)

        // Reset the home screen carousel selection
        if (userSingleton.getCurrentScreen() == HomeScreenCarouselSelection.HOME_SCREEN_RECENTLY_VIEWED_CAROUSEL_SELECTED) {
            userSingleton.setCurrentScreen(HomeScreenCarouselSelection.HOME_SCREEN_NONE_SELECTED)
        }
    }

    // ── User key ─────────────────────────────────────────────────────────

    fun resolveUserKey(): String? {
        // Returns null unless the user has a first name and is a custom catalog user. In the
        // scenario case, a stored tab equal to "tab1" gives label1Option and any other value gives
        // searchOptionLabel2. Outside the scenario, label1Option is used when it is non-null, and
        // searchOptionLabel2 otherwise.
        if (userSingleton.hasFirstName() && userSingleton.isCustomCatalogUser) {
            return if (userSingleton.isCustomCatalogScenario) {
                val tab = userPreferencesProvider.getCustomCatalogTab(KEY_TAB_1)
                if (tab == KEY_TAB_1) userSingleton.label1Option else userSingleton.searchOptionLabel2
            } else {
                if (userSingleton.label1Option != null) userSingleton.label1Option
                else userSingleton.searchOptionLabel2
            }
        }
        return null
    }

    // ── LifecycleEventObserver ───────────────────────────────────────────

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> analytics.trackRecentlyViewed()
            // A load runs only while the list is empty. A load that returned no products therefore
            // runs again on every resume.
            Lifecycle.Event.ON_RESUME -> {
                // Load data if starting out empty
                if (productsState.value.isEmpty()) {
                    loadRecentlyViewed()
                }
            }
            else -> {}
        }
    }

    // ── Getters ──────────────────────────────────────────────────────────

    val loadingLiveData_: LiveData<Boolean> get() = loadingLiveData

    val customTitle: String
        get() {
            // One selected code picks the singular string. Zero or, for example, three codes pick
            // the plural string, formatted with 0 or 3.
            val resId = if (selectedCodes.size == 1)
                R.string.single_product_selected
            else
                R.string.multiple_products_selected
            return String.format(resourceProvider.getString(resId), selectedCodes.size)
        }

    /**
     * Builds the add-to-cart request for the selected product codes: a single code
     * with quantity "1", or one list item with quantity 1 per code.
     */
    fun buildAddToCartRequest(): AddToCartRequest {
        // Zero selected codes take the list branch and produce an empty items list.
        return if (selectedCodes.size == 1) {
            AddToCartRequest(selectedCodes[0], "1")
        } else {
            val items = selectedCodes.map { code ->
                AddedListItem(code = code, quantity = 1)
            }.filterIsInstance<AddedListItem>()
            AddToCartRequest(items = items)
        }
    }

    /**
     * Adds [addToCartList] to the cart.
     *
     * Signed-in users go through the bulk add request; anonymous users add to the
     * anonymous cart.
     */
    fun addSelectedToCart(i: Int, addToCartList: List<Product>) {
        loadingState.setValue(true)
        analytics.clearAddToCartMethod()
        // The method tag is reset and set to "RVALL" before either request is sent.
        analytics.addToCartContextVariableStore["ADD_TO_CART_METHOD"] = "RVALL"

        // Having a first name is what selects the signed-in bulk add; otherwise the anonymous path
        // is used.
        if (userSingleton.hasFirstName()) {
            BulkAddToCartProvider.addProductsWithQuantity(
                addToCartList,
                BulkAddPresenter.MODE_CART_ALT,
                true,
                object : ApiCallback<BulkAddToCartResponse>() {
                    override fun onError(
                        call: Call<*>,
                        i: Int,
                        errorObject: ErrorObject?,
                        throwable: Throwable?
                    ) {
                        // Only tracking happens and loading is cleared. No message is posted to
                        // the user.
                        analytics.trackNetworkError(call, i)
                        loadingState.postValue(false)
                    }

                    override fun onSuccess(
                        call: Call<*>,
                        response: BulkAddToCartResponse
                    ) {
                        // A copy of the products, from which rejected products are removed so that
                        // analytics receives only the added ones.
                        val items = java.util.ArrayList(addToCartList)

                        val invalidItemList = response.invalidItemList
                        if (invalidItemList.isNotEmpty()) {
                            val invalidIds = java.util.ArrayList<String>()
                            for (invalidItem in response.invalidItemList) {
                                // A null resource appears as an empty string in the message.
                                invalidIds.add(invalidItem.resource ?: "")
                                for (product in addToCartList) {
                                    // Codes are compared ignoring case, so "ab1" removes the
                                    // product with code "AB1".
                                    if (product.code != null && product.code.equals(invalidItem.resource, ignoreCase = true)) {
                                        if (addToCartList.contains(product)) {
                                            items.remove(product)
                                        }
                                    }
                                }
                            }

                            // Rejected codes are joined with ", ". For example, A1 and B2 give
                            // "A1, B2" in the message.
                            val invalidItemsMessage = resourceProvider.getString(
                                R.string.bulk_add_could_not_add_text,
                                StringUtil.join(invalidIds, ", ")!!
                            )
                            messageEvent.postValue(invalidItemsMessage)

                            // When some items are rejected, loading is cleared whatever the count.
                            // When none are rejected, it is cleared only when the count is above
                            // 0.
                            val count = Integer.parseInt(response.count)
                            if (count > 0) {
                                addingState.postValue(false)
                                analytics.trackRecentlyViewedAddToCart(items)
                                busyState.postValue(true)
                            }
                            loadingState.postValue(false)
                            analytics.trackAddToCartMultiSku()
                        } else {
                            val count = Integer.parseInt(response.count)
                            if (count > 0) {
                                addingState.postValue(false)
                                analytics.trackRecentlyViewedAddToCart(items)
                                busyState.postValue(true)
                                loadingState.postValue(false)
                            }
                        }
                    }
                }
            )
        } else {
            // Anonymous path
            BulkAddToCartProvider.addProducts(
                addToCartList,
                null,
                true,
                object : ApiCallback<BulkAddToCartAnonResponse>() {
                    override fun onError(
                        call: Call<*>?,
                        i: Int,
                        errorObject: ErrorObject?,
                        throwable: Throwable?
                    ) {
                        analytics.trackNetworkError(call, i)
                        loadingState.postValue(false)
                    }

                    override fun onSuccess(
                        call: Call<*>?,
                        response: BulkAddToCartAnonResponse?
                    ) {
                        // The anonymous result is read from the local cart rather than from the
                        // response.
                        addingState.postValue(false)

                        val items = java.util.ArrayList(addToCartList)

                        val cartSize =
                            LocalizationStore.getInstance().localization.anonymousUser.cart.size
                        // With an empty cart, nothing beyond addingState is posted.
                        if (cartSize > 0) {
                            cartCountState.postValue(cartSize)
                            analytics.trackRecentlyViewedAddToCart(items)
                            busyState.postValue(true)
                            loadingState.setValue(false)
                        }
                    }
                }
            )
            // This runs right after addProducts returns, without waiting for the callback.
            loadingState.postValue(false)
        }
    }

    fun isSelectionEnabled(): Boolean = selectionEnabled

    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
    }

    /**
     * Products are matched by code and changed in place, and a new list is posted. A null code
     * matches every product whose code is null, and leaves selectedCodes unchanged.
     */
    fun setProductSelected(productToUpdate: Product, selected: Boolean) {
        // Toggle selection state in the product list
        val updatedList = java.util.ArrayList<Product>()
        for (product in productsState.value) {
            if (product.code == productToUpdate.code) {
                product.isSelected = selected
                updatedList.add(product)
            } else {
                updatedList.add(product)
            }
        }
        productsState.postValue(updatedList)

        // Sync the SKU selection
        val code = productToUpdate.code
        if (code != null) {
            if (selected) {
                selectedCodes.add(code)
            } else {
                selectedCodes.remove(code)
            }
        }
    }

    // ── Companion ────────────────────────────────────────────────────────

    companion object {
        /**
         * Used both as the argument to getCustomCatalogTab and as the value compared against its
         * result.
         */
        private const val KEY_TAB_1 = "tab1"
    }
}
