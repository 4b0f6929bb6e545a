/*
 * Keeps a list of compare items and turns it into product rows for a compare screen, with ship
 * availability and specifications attached. Items come from the constructor list when it has
 * entries, otherwise from the stored localization. addToCompare resolves a SKU through a one-code
 * batch lookup and then calls addItemsToCompare. That method zips a single ship-availability
 * result with product data loaded per search-option group, reorders the rows to match the item
 * list and publishes them. The mutable _compareItemsLiveData list is shared by both methods and
 * refilled on each call, while results and one-shot messages reach observers through LiveData and
 * SingleLiveEvent fields.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import common.LocalizationProvider
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.bulkadd.UserPreferences
import app.remote.ApiService
import app.remote.LorlaDorApi
import com.melraren.api.data.localization.CompareItem
import com.melraren.api.data.product.Country
import com.melraren.api.data.product.Url
import com.melraren.api.data.product.toSolrTechnicalSpecifications
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ProductCompare
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.mvvm.viewmodel.util.pdp.PdpContentFactory
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.ShareUtil
import com.melraren.mobile.android.util.UserSingleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

/**
 * ViewModel for product comparison functionality.
 * Manages comparison list state, product fetching, and RTA availability.
 *
 ***/
class CompareViewModel(
    private val initialCompareItems: List<String>?,
    private val localizationProvider: LocalizationProvider,
    private val analytics: AdobeAnalyticsTracker,
    private val resourceProvider: ResourceProvider,
    private val userSingleton: UserSingleton,
    private val repository: ApiService,
    private val bffRepository: LorlaDorApi,
    private val ioDispatcher: CoroutineDispatcher,
    private val userPreferencesProvider: UserPreferences
) : ViewModel() {

    /**
     * Set only when addItemsToCompare gets a non-null search option, and later passed to the ship
     * lookup as the postal code. While it is null the ship flow emits null and sends no request.
     */
    private var currentSearchOption: String? = null
    private val _compareVisibilityLiveData = NonNullLiveData(false)
    private val _loadingStatusLiveData = NonNullLiveData(true)
    /**
     * Because of distinctUntilChanged, observers are notified only when the flag actually flips,
     * so repeated writes of the same value reach no one.
     */
    val loadingLiveData: LiveData<Boolean> = _loadingStatusLiveData.distinctUntilChanged()
    private val _loadingLiveData = NonNullLiveData(false)
    val loadingLiveDataObj: LiveData<Boolean> = _loadingLiveData
    private val _addedItemsLiveData = SingleLiveEvent<Pair<String, Boolean>>()
    val addedItemsLiveData: LiveData<Pair<String, Boolean>> = _addedItemsLiveData
    private val _compareStatusLiveData = SingleLiveEvent<String>()
    val compareStatusLiveData: LiveData<String> = _compareStatusLiveData
    private val _itemAlreadyAddedLiveData = SingleLiveEvent<String>()
    val itemAlreadyAddedLiveData: LiveData<String> = _itemAlreadyAddedLiveData
    private val _notFoundLiveData = SingleLiveEvent<String>()
    val notFoundLiveData: LiveData<String> = _notFoundLiveData
    private val _compareProductLiveData = SingleLiveEvent<List<ProductCompare>>()
    /**
     * Observers receive a new list built by toList, and a value equal to the previous one is not
     * delivered again.
     */
    val compareProductLiveData: LiveData<List<ProductCompare>> =
        _compareProductLiveData.distinctUntilChanged().map { it.toList() }
    private val _compareLiveData = SingleLiveEvent<Rta?>()
    val compareProductLiveDataObj: LiveData<Rta?> = _compareLiveData.distinctUntilChanged()
    private val _invoiceCompareLiveData = SingleLiveEvent<String>()
    val compareTabLiveData: LiveData<String> = _invoiceCompareLiveData
    private val _receiveCompareLiveData = NonNullLiveData(false)
    val compareFlagLiveData: LiveData<Boolean> = _receiveCompareLiveData.distinctUntilChanged()
    /**
     * Filled once at construction, which also sends the compare analytics event. addToCompare and
     * addItemsToCompare then clear and refill it in place, and cachedCompareItems exposes this
     * same list.
     */
    private val _compareItemsLiveData = buildCompareItems()

    val compareVisibilityLiveData: LiveData<Boolean> get() = _compareVisibilityLiveData
    val cachedCompareItems: List<CompareItem> get() = _compareItemsLiveData
    /**
     * Rebuilds the list on every call, so it reads current storage rather than the cached list and
     * fires the analytics event again. An index equal to or past the size returns null.
     */
    fun getCompareItem(index: Int): CompareItem? = buildCompareItems().let { items -> if (items.size > index) items[index] else null }

    private val searchOptionKey = "currentSearchOption"
    private val customCatalogTabKey = "customCatalogCurrentTab"

    /**
     * Added to every launched coroutine together with ioDispatcher, so uncaught exceptions there
     * go to the logging handler.
     */
    private val exceptionHandler = ErrorHandler(CoroutineExceptionHandler)

    fun buildCompareItems(): MutableList<CompareItem> {
        val items = if (initialCompareItems.isNullOrEmpty()) {
            localizationProvider.getLocalization().compareItems
        } else {
            initialCompareItems.toCompareItems()
        }

        // The analytics string keeps the list brackets. For example, codes A1 and B2 give "[A1,
        // B2]", which becomes "[A1|B2]". The event is sent only for a non-empty list and is keyed
        // by the first code.
        val compareItemsString = items.map { it.code }.toString().replace(", ", "|")
        items.firstOrNull()?.let { firstItem ->
            analytics.trackProductCompare(firstItem.code, compareItemsString)
        }

        // The caller gets a new mutable list, so clearing or adding to it leaves the source list
        // unchanged.
        return items.toMutableList()
    }

    /**
     * Codes given to the constructor carry no search option and no tab, and their quantity is 1.
     */
    private fun List<String>.toCompareItems(): List<CompareItem> = map { CompareItem(it, null, null, 1) }

    /**
     * Build search option map based on custom catalog settings.
     **/
    private fun buildSearchOptionMap(): Map<String, String> {
        // An option is picked only when all three user checks pass. A stored tab of "tab1" selects
        // label 1, and any other tab value selects label 2.
        val activeOption = if (userSingleton.isCustomCatalogScenario && userSingleton.hasFirstName() && userSingleton.isCustomCatalogUser) {
            val currentTab = userPreferencesProvider.getCustomCatalogTab()
            if (currentTab == "tab1") userSingleton.getLabel1Option() else userSingleton.getSearchOptionLabel2()
        } else null

        // A tab is reported only when an option was chosen. Both keys are always present, and a
        // missing value becomes "".
        val activeTab = activeOption?.let { userPreferencesProvider.getCustomCatalogTab() }
        return linkedMapOf(
            searchOptionKey to (activeOption ?: ""),
            customCatalogTabKey to (activeTab ?: "")
        )
    }

    private suspend fun observeSearchOption(
        explicitSearchOption: String?,
        compareItems: List<CompareItem>
    ): Flow<Rta?> {
        // A null argument keeps the remembered value, so later calls reuse the last explicit
        // option.
        if (explicitSearchOption != null) currentSearchOption = explicitSearchOption

        return currentSearchOption?.let { postalCode ->
            flow<Rta?> { emit(fetchRtaShip(postalCode, compareItems)) }
        } ?: flow<Rta?> { emit(null) }
    }

    /**
     * Fetch RTA shipping information from API.
     **/
    private suspend fun fetchRtaShip(postalCode: String, compareItems: List<CompareItem>): Rta? {
        // Builds a ship-only request with one line per compare item, using quantity 1 when the
        // item has none.
        val rtaPayload = RtaPayload()
        rtaPayload.setPostalCode(postalCode)
        rtaPayload.modes = arrayListOf("Ship")
        val itemList = compareItems.map { item ->
            RtaPayload.Item(item.quantity ?: 1, item.code)
        }.filterIsInstance<RtaPayload.Item>()
        rtaPayload.setItems(ArrayList(itemList))

        // Only the last emission of submitRta is used, which skips intermediate statuses. A
        // non-success status is logged and gives null, and so does an empty flow or a body that is
        // not an ApiSuccessResponse.
        return repository.submitRta(rtaPayload)
            .lastOrNull()
            ?.let { resource ->
                when (resource.status) {
                    ResourceStatus.SUCCESS -> (resource.data as? ApiSuccessResponse<*>)?.body as Rta?
                    else -> {
                        AppLogger2.logWarning(TAG, resourceProvider.getString(R.string.error_retrieving_product) + resource.message)
                        null
                    }
                }
            }
    }

    /**
     * Load compare products via BFF batch endpoint keyed by searchOption.
     **/
    suspend fun loadCompareProducts(
        searchOption: String,
        items: List<CompareItem>
    ): Flow<Resource<List<ProductCompare>>> {
        // Items whose code is null are left out of the request.
        val currentCompareCodes = items.mapNotNull { it.code }
        // Each Resource from the batch call is turned by CompareProductsCollector into a list with
        // one row per code in currentCompareCodes.
        return CompareProductsFlow(
            bffRepository.saveLocationBatch(currentCompareCodes, false, searchOption),
            currentCompareCodes,
        )
    }

    /**
     * Group compare items by their searchOption and load each group via its own BFF batch request.
     * Emits a single merged list for all groups.
     **/
    private suspend fun groupBySearchOption(
        compareItems: List<CompareItem>
    ): Flow<List<ProductCompare>> {
        // Items without a search option share the "" group. For example, A (option "x"), B (null)
        // and C ("x") give two requests: "x" for A and C, and "" for B.
        val groups = compareItems.groupBy { it.searchOption.orEmpty() }
        // Groups are requested concurrently, and non-loading results are appended in the order
        // they complete rather than item order. The flow emits once, after every group has
        // finished, and emits an empty list when there are no items.
        return flow {
            val aggregated = mutableListOf<ProductCompare>()
            groups.entries.asFlow()
                .flatMapMerge { (searchOption, itemsForOption) ->
                    loadCompareProducts(searchOption, itemsForOption)
                }
                .onEach { resource ->
                    if (resource.status != ResourceStatus.LOADING) {
                        resource.data?.let { aggregated.addAll(it) }
                    }
                }
                .lastOrNull()
            emit(aggregated)
        }
    }
    /**
     * Merge RTA availability information into product compare list.
     **/
    private fun mergeRtaShip(rta: Rta?, list: List<ProductCompare>): List<ProductCompare> {
        // Only entries without an error message get ship data. A product with no RTA match, or a
        // null RTA, ends up with rtaShip set to null.
        return list.map { compare ->
            if (compare.errorMessage.isEmpty()) {
                // The first ship entry whose itemId equals the product code is attached.
                compare.copy(
                    rtaShip = compare.product?.code?.let { code ->
                        rta?.ship?.find { it.itemId == code }
                    }
                )
            } else compare
        }
    }

    /**
     * Save compare items to local storage.
     **/
    private fun persistCompareItems(list: List<CompareItem>) {
        // Only the stored list is written. The new list replaces the stored entries in place and
        // is then saved, and nothing is saved when a constructor list was given.
        if (initialCompareItems.isNullOrEmpty()) {
            localizationProvider.getLocalization().compareItems.clear()
            localizationProvider.getLocalization().compareItems.addAll(list)
            localizationProvider.saveLocalization()
        }
    }

    /**
     * Add items to comparison list and fetch their details.
     **/
    fun addItemsToCompare(
        searchOption: String?,
        compareItems: List<CompareItem>,
        itemAddedMessage: String = ""
    ) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        // The list is persisted before any fetch, so storage holds it even if loading later fails.
        persistCompareItems(compareItems)
        _loadingStatusLiveData.value = true
        // Each side emits exactly once, so zip runs this block once, pairing the ship result with
        // the merged product list.
        observeSearchOption(searchOption, compareItems).zip(
            groupBySearchOption(compareItems)
        ) { rta, liteProductsList ->
            _compareItemsLiveData.clear()
            _compareItemsLiveData.addAll(compareItems)
            // Rows are keyed by product code, and a later row with the same code overwrites an
            // earlier one. Output order follows the item list, and items without a matching row
            // are dropped. For example, items [B, A] with rows [A, B] give [B, A].
            mergeRtaShip(rta, liteProductsList)
                .associateBy { it.product?.code }
                .let { productsMap ->
                    _compareItemsLiveData.mapNotNull { productsMap[it.code] }
                }
                .map {
                    // Specifications are rebuilt from each product through PdpContentFactory and
                    // stored in Solr technical specification form.
                    val specs = it.product?.let { product ->
                        PdpContentFactory.getSpecifications(product).toSolrTechnicalSpecifications()
                    }
                    it.copy(product = it.product?.copy(solrTechnicalSpecifications = specs))
                }

        }.collect { compareProductList ->
            _compareItemsLiveData.lastOrNull()?.let {
                // Reports the last item's code and whether it is the only item.
                analytics.trackCompareTool(it.code, _compareItemsLiveData.size == 1)
            }

            _compareProductLiveData.value = compareProductList
            if (itemAddedMessage.isNotBlank()) {
                // The message argument is uppercased before formatting. The default blank message
                // posts no status.
                _compareStatusLiveData.value = resourceProvider.getFormattedString(R.string.item_added_to_compare, itemAddedMessage.uppercase())
            }
            // Loading is cleared only after the rows have been posted.
            _loadingStatusLiveData.value = false
        }
    }

    /**
     * Fetch RTA information for specific items.
     **/
    fun fetchRtaPayload(rtaPayload: RtaPayload) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        // Every emission is handled. A success with an Rta body posts it, while a success with
        // another body changes nothing. Any other status, loading included, posts null and logs a
        // warning.
        repository.submitRta(rtaPayload).collect { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> ((resource.data as? ApiSuccessResponse<*>)?.body as Rta?)?.let { rtaRes ->
                    _compareLiveData.value = rtaRes
                }
                else -> {
                    _compareLiveData.value = null
                    AppLogger2.logWarning(TAG, resourceProvider.getString(R.string.error_retrieving_product) + resource.message)
                }
            }
        }
    }

    /**
     * Fetch a compare link for the given codes.
     **/
    fun fetchCompareProducts(codes: List<String>?) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        // Codes are joined with commas, so ["A1","B2"] becomes "A1,B2", and null becomes an empty
        // string.
        bffRepository.getInvoice(codes.orEmpty().joinToString(",")).collect { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    // Loading is cleared on success, and the URL is posted only when the body
                    // carries a non-null url.
                    _loadingStatusLiveData.value = false
                    (resource.data as? ApiSuccessResponse<*>)?.body?.let { result ->
                        (result as Url).url?.let { url ->
                            _invoiceCompareLiveData.value = url
                        }
                    }
                }
                ResourceStatus.ERROR -> {
                    _loadingStatusLiveData.value = false
                    // An error posts the generic message with the flag set to true, and loading
                    // statuses are ignored.
                    _addedItemsLiveData.value = Pair(resourceProvider.getString(R.string.something_went_wrong), true)
                }
                else -> {}
            }
        }
    }

    /**
     * Add a single item to compare list by its SKU.
     **/
    fun addToCompare(sku: String) {
        // Outside the custom catalog case, both the option and the tab are "".
        val optionValueMap = buildSearchOptionMap()
        val activeOption = optionValueMap[searchOptionKey]
        val activeTab = optionValueMap[customCatalogTabKey]
        _compareItemsLiveData.clear()
        // The list is refreshed from its source before the duplicate check, so the check sees
        // stored changes; this refresh also re-sends the analytics event.
        _compareItemsLiveData.addAll(buildCompareItems())

        // New items are only looked up while the list holds at most five entries
        if (_compareItemsLiveData.size <= 5) {
            // The SKU is uppercased before it is compared with the stored codes.
            val itemAlreadyExist = _compareItemsLiveData.firstOrNull { it.code == sku.uppercase() } != null
            if (!itemAlreadyExist ) {
                viewModelScope.launch(ioDispatcher + exceptionHandler) {
                    // A one-code batch lookup under the active option checks that the SKU exists
                    // and returns its product.
                    bffRepository.saveLocationBatch(listOf(sku), false, activeOption).collect { resource ->
                        when (resource.status) {
                            ResourceStatus.LOADING -> _loadingStatusLiveData.value = true
                            ResourceStatus.SUCCESS -> {
                                // The stored item takes the first returned product's code, not the
                                // SKU as typed.
                                val productCode = (resource.data as? ApiSuccessResponse<*>)?.body
                                    ?.let { it as List<ProductLite> }
                                    ?.firstOrNull()?.code
                                if (productCode != null) {
                                    _compareItemsLiveData.add(
                                        CompareItem(
                                            productCode,
                                            activeOption,
                                            activeTab
                                        )
                                    )
                                    // The SKU panel is hidden, and then the full reload gets a
                                    // snapshot copy of the list. A null option keeps the
                                    // remembered search option, and the uppercased SKU becomes the
                                    // added message.
                                    _compareVisibilityLiveData.value = false
                                    addItemsToCompare(null, _compareItemsLiveData.toList(), sku.uppercase())
                                } else {
                                    // A success without a product is reported the same way as an
                                    // error: not found.
                                    _loadingStatusLiveData.value = false
                                    _notFoundLiveData.value = resourceProvider.getFormattedString(R.string.item_not_found, sku)
                                }
                            }
                            ResourceStatus.ERROR -> {
                                _loadingStatusLiveData.value = false
                                _notFoundLiveData.value = resourceProvider.getFormattedString(R.string.item_not_found, sku)
                            }
                            else -> {
                                // Any status other than loading, success or error posts the
                                // generic message with the flag set to false.
                                _loadingStatusLiveData.value = false
                                _addedItemsLiveData.value = Pair(resourceProvider.getString(R.string.something_went_wrong), false)
                            }
                        }
                    }
                }
            } else {
                _itemAlreadyAddedLiveData.value = resourceProvider.getFormattedString(R.string.item_already_added_to_compare, sku)
            }
        } else {
            // With more than five items, no lookup is made and only this separate flag is raised.
            _loadingLiveData.value = true
        }
    }

    /**
     * Update compare visibility state.
     **/
    fun setCompareVisible(visible: Boolean) {
        _compareVisibilityLiveData.value = visible
    }

    /**
     * Toggle search compare items flag (update state for compare observers).
     **/
    fun toggleSearchFlag() {
        // Each call flips the flag, so every call gets past distinctUntilChanged.
        _receiveCompareLiveData.value = !_receiveCompareLiveData.value
    }

    /**
     * Check if the list holds a value other than the given one.
     **/
    fun hasOtherSearchOption(list: List<String>?, valueText: String): Boolean {
        // Lists of zero or one entry return false. For example, ["a","b"] with "a" returns true,
        // while ["b"] with "a" returns false.
        if (list != null && list.size > 1) {
            for (item in list) {
                if (item != valueText) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Remove an item from comparison list.
     **/
    fun removeCompareItem(productCompareAndIndex: Pair<ProductCompare, Int>) {
        // Items passed in directly are only removed from the displayed list
        if (!initialCompareItems.isNullOrEmpty() &&
            productCompareAndIndex.first.product?.code?.let { initialCompareItems.contains(it) } == true) {
            // Items that came from the constructor list are filtered out of the displayed rows by
            // equality. Storage and analytics are left untouched.
            val updatedList = _compareProductLiveData.value.orEmpty()
                .filter { it != productCompareAndIndex.first }
                .toMutableList()
            _compareProductLiveData.value = updatedList
            return
        }

        // Standard scenario - remove from localization storage
        localizationProvider.getLocalization().compareItems.removeAt(productCompareAndIndex.second)
        // The stored list is changed by index, and then saved.
        val isSaved = localizationProvider.saveLocalization()
        // The removal is tracked whether or not the save succeeds.
        analytics.trackCompareRemoval(productCompareAndIndex.first.product?.code)

        // The displayed list changes only when the save returns true, and then every row with that
        // product code is removed.
        if (isSaved == true) {
            val newList = _compareProductLiveData.value?.filter {
                it.product?.code != productCompareAndIndex.first.product?.code
            } ?: listOf()
            _compareProductLiveData.value = newList
        }
    }

    /**
     * Exception handler for coroutine errors.
     **/
    private class ErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * The exception is logged and its stack trace printed, and nothing is rethrown.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(TAG, "ERROR: ${exception.message}"
            )
            exception.printStackTrace()
        }
    }

    /**
     * Custom Flow for comparing products with error handling.
     **/
    private inner class CompareProductsFlow(
        private val delegate: Flow<Resource<*>>,
        private val currentCompareCodes: List<String>
    ) : Flow<Resource<List<ProductCompare>>> {
        /**
         * Each collect collects the delegate again, so every collection repeats the batch call.
         */
        override suspend fun collect(collector: FlowCollector<Resource<List<ProductCompare>>>) {
            delegate.collect(CompareProductsCollector(collector, currentCompareCodes))
        }
    }

    /**
     * Flow collector for compare products.
     **/
    private inner class CompareProductsCollector(
        private val outer: FlowCollector<Resource<List<ProductCompare>>>,
        private val currentCompareCodes: List<String>
    ) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            outer.emit(
                when (value.status) {
                    // Loading becomes an empty loading result, which groupBySearchOption skips.
                    ResourceStatus.LOADING -> Resource.loading(emptyList())
                    else -> {
                        // Errors are logged but still converted into rows.
                        if (value.data is ApiErrorResponse) {
                            AppLogger2.logWarning(
                                TAG,
                                resourceProvider.getString(R.string.error_retrieving_product) + value.message
                            )
                        }
                        // Any non-success body counts as an empty list, so every code becomes an
                        // error row.
                        val data = (value.data as? ApiSuccessResponse<*>)?.body as List<ProductLite>? ?: emptyList()
                        // Map compare codes to products, handling errors
                        val compareProductList = currentCompareCodes.map { code ->
                            val product = data.find { it.code == code }
                            if (product != null) {
                                ProductCompare(product = product)
                            } else {
                                ProductCompare(
                                    product = ProductLite(
                                        code = code,
                                        countryOfOrigin = listOf(Country(null, "-"))
                                    ),
                                    errorMessage = resourceProvider.getFormattedString(R.string.something_went_wrong_for_sku, code)
                                )
                            }
                        }
                        // The result is always marked success, so grouping keeps the placeholder
                        // rows.
                        Resource.success(compareProductList)
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Used as the log tag by every log call here.
         */
        private val TAG: String = CompareViewModel::class.java.simpleName
    }
}
