/*
 * Drives a screen that lists the items of one program, either as the paged program listing or as a
 * paged text search within it, and feeds the view through LiveData events. Every reload goes
 * through searchProducts, which picks the listing request when searchQuery is null and the search
 * request otherwise. The listing result goes to handleProgramLoaded and the search result to
 * handleSearchResponse, and both write the shared page, totalPages, products and filter counts.
 * Until setProgram runs, requests use the ids of a default ProgramV2, and a separate request loads
 * the program's custom fields.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.LorlaDorEventProvider
import app.bulkadd.LoadingCounter
import app.bulkadd.NonNullLiveData
import app.bulkadd.NonNullSingleLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.LorlaDorApi
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.lorlador.capabilities.LorlaDorUserRole
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.api.data.lorlador.refresh.CustomFields
import com.melraren.api.data.lorlador.refresh.KSFulfillmentCustomFieldsPayload
import com.melraren.api.data.lorlador.refresh.KSPriceView
import com.melraren.api.data.lorlador.refresh.KSProgram
import com.melraren.api.data.lorlador.refresh.KSProgramItemDetailsFilterOption
import com.melraren.api.data.lorlador.refresh.KSProgramItemDetailsSortOption
import com.melraren.api.data.lorlador.refresh.ProductDetails
import com.melraren.api.data.lorlador.refresh.ProductInfo
import com.melraren.api.data.lorlador.refresh.ProgramData
import com.melraren.api.data.lorlador.refresh.ProgramDetailSearchResponse
import com.melraren.api.data.lorlador.refresh.ProgramV2
import com.melraren.api.data.lorlador.refresh.VendLocation
import com.melraren.api.data.lorlador.refresh.VendLocationType
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.KSProductDetails
import com.melraren.mobile.android.data.KSProgramTypeInfo
import com.melraren.mobile.android.data.KSProgramItemDetailEmptyResult
import com.melraren.mobile.android.data.KSProgramItemDetailMenuState
import com.melraren.mobile.android.data.KSProgramItemDetailResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

/**
 * Holds the paging, filter and sort state between calls; each reload launches a coroutine on
 * ioDispatcher inside viewModelScope.
 */
class KsProgramItemDetailViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val bffRepository: LorlaDorApi,
    private val analytics: AdobeAnalyticsTracker,
    private val userSingleton: UserSingleton,
    private val resourceProvider: ResourceProvider,
    private val lorlaDorEventProvider: LorlaDorEventProvider
) : ViewModel(), LifecycleObserver {
    /**
     * Each value becomes one filter option in loadFilterOptions, and searchProducts sends the
     * option's selected state as isDiscontinued or isClearance.
     */
    enum class FilterType {
        CLEARANCE, DISCONTINUED
    }

    /**
     * sortKey is sent as sortBy; loadSortOptions pairs SKU with "asc" and both dates with "desc".
     */
    enum class SortType(val sortKey: String) {
        SKU("sku"),
        CREATED_DATE("createdDate"),
        UPDATED_DATE("updatedDate")
    }

    companion object {
        /**
         * Sent as the page size and used to derive totalPages: 45 results give ceil(45 / 20.0) = 3
         * pages.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Source of companyId and programId for every request; replaced only by setProgram.
     */
    private var program: ProgramV2 = ProgramV2()
    /**
     * Replaced on every listing success, on any page; the isVend, isCmi and similar checks read
     * it, so before the first listing they see a default ProgramData.
     */
    private var programData: ProgramData = ProgramData()
    private val sourcing: Boolean?
        get() = programData.sourcing
    /**
     * Set from the listing response on page 1 only, and copied into the product details built for
     * other screens.
     */
    private var shippingCondition = ""
    private var replan = false
    /**
     * Nickname when it is not blank, else the program name; set on page 1 of the listing.
     */
    private var programName = ""
    /**
     * Rows shown so far: cleared on page 1 and appended on later pages, and this same ArrayList
     * object is passed in each posted response.
     */
    private val products = ArrayList<ProductInfo>()
    private var page = 1
    /**
     * Zero until a first page is answered, so hasNextPage is false until then.
     */
    private var totalPages = 0
    private var loadingMore = false
    private var totalResults = 0
    /**
     * Null selects the program listing; a non-null value selects the search request.
     */
    private var searchQuery: String? = null
    private var errorShown = false
    /**
     * Makes trackProgramView report at most once for the life of this view model.
     */
    private var analyticsTracked = false
    /**
     * Updated only when a listing response has machine data, otherwise it keeps its last value.
     */
    private var hasCoilMachines = false
    /**
     * Cleared by retrySearch and resetSearch, set from the listing's vend flags, and carried in
     * every posted response.
     */
    private var hasVendingProgram = false

    /**
     * distinctUntilChanged drops a post equal to the last one, so repeated identical menu states
     * reach the view once.
     */
    private val _menuStateLiveData = NonNullLiveData(KSProgramItemDetailMenuState())
    val menuStateLiveData = _menuStateLiveData.distinctUntilChanged()

    private val _productsLiveData = SingleLiveEvent<KSProgramItemDetailResponse>()
    val productsLiveData: LiveData<KSProgramItemDetailResponse> = _productsLiveData

    private var sortOptions = mutableListOf<KSProgramItemDetailsSortOption>()

    /**
     * Cleared whenever a first page starts loading.
     */
    private val _searchEventLiveData = SingleLiveEvent<Any>()
    val searchEventLiveData: LiveData<Any> = _searchEventLiveData

    private val _filterOptionsLiveData = SingleLiveEvent<List<KSProgramItemDetailsFilterOption>>()
    val filterOptionsLiveData: LiveData<List<KSProgramItemDetailsFilterOption>> = _filterOptionsLiveData

    /**
     * Ordered label and value pairs built by applyCustomFields; an empty list means nothing to
     * show.
     */
    private val _customFieldValuesLiveData =
        NonNullSingleLiveData<List<Pair<String, String>>>(emptyList())
    val customFieldValuesLiveData = _customFieldValuesLiveData.distinctUntilChanged()

    /**
     * Holds the missing-information text, or an empty string when there is no error.
     */
    private val _customFieldErrorLiveData = NonNullSingleLiveData("")
    val customFieldErrorLiveData = _customFieldErrorLiveData.distinctUntilChanged()

    /**
     * setLoading(true) is called when a request reports LOADING and setLoading(false) on each
     * final status.
     */
    private val loadingStatus = LoadingCounter()
    val loadingLiveData = loadingStatus.loading

    private val _errorEventLiveData = SingleLiveEvent<String>()
    val errorEventLiveData: LiveData<String> = _errorEventLiveData

    /**
     * Posted only by the search path, for a failure on a later page after a full error has been
     * shown.
     */
    private val _loadMoreErrorLiveData = SingleLiveEvent<String>()
    val loadMoreErrorLiveData: LiveData<String> = _loadMoreErrorLiveData

    private val _messageLiveData = SingleLiveEvent<String>()
    val messageLiveData: LiveData<String> = _messageLiveData

    private val _emptyResultLiveData = SingleLiveEvent<KSProgramItemDetailEmptyResult>()
    val emptyResultLiveData: LiveData<KSProgramItemDetailEmptyResult> = _emptyResultLiveData

    /**
     * First value tells whether the filter controls apply, second is the total result count.
     */
    private val _pagingLiveData = SingleLiveEvent<Pair<Boolean, Int>>()
    val pagingLiveData: LiveData<Pair<Boolean, Int>> = _pagingLiveData

    /**
     * Rebuilt by loadFilterOptions, replaced with copies by setFilterOptions, and its counts are
     * updated from each response's paging totals.
     */
    private var filterOptions = mutableListOf<KSProgramItemDetailsFilterOption>()

    /**
     * Built with CoroutineExceptionHandler's key, so the coroutine context finds it as the handler
     * and each launched request logs an uncaught exception instead of passing it on.
     */
    private val exceptionHandler =
        ExceptionHandler(CoroutineExceptionHandler)

    /**
     * Posts a state with both flags false.
     */
    fun hideMenu() {
        _menuStateLiveData.postValue(KSProgramItemDetailMenuState(false, false))
    }

    /**
     * Sort and filter defaults are built before resetSearch so the first request already uses
     * created date descending and no filters; the custom-field request runs on its own.
     */
    fun setProgram(program: ProgramV2?) {
        this.program = program ?: ProgramV2()
        loadSortOptions()
        loadFilterOptions()
        resetSearch()
        loadCustomFields()
    }

    /**
     * Has effect only if no response has reported the view yet.
     */
    fun trackProgramViewed() {
        trackProgramView()
    }

    /**
     * Builds the details from the program passed to setProgram, while toProductDetails takes the
     * name and type info from the last listing; the "PROGRAM" extra carries the nickname-or-name
     * value.
     */
    fun putAddSkuExtras(intent: Intent) {
        val details = KSProductDetails(
            isVend = isVend(),
            isCmi = isCmi(),
            isVmi = isVmi(),
            isConsignment = isConsignment(),
            isVendConsignment = isVendConsignment(),
            sourcing = sourcing,
            companyId = program.companyId ?: "",
            programId = program.programId ?: "",
            programZip = program.locationData?.zipCode ?: "",
            programState = program.locationData?.state ?: "",
            isCoilOrCarousel = hasCoilMachines,
            accountNumber = program.accountNumber ?: "",
            programName = program.programName ?: "",
            isAutoReplenishment = replan,
            shippingCondition = shippingCondition,
            ksProgramTypeInfo = program.ksProgramTypeInfo ?: KSProgramTypeInfo()
        )
        val payload = AddSkuData(
            isEdit = false,
            ksProductDetails = details
        )
        intent.putExtra("PROGRAM", programName)
        // The cast picks the Parcelable putExtra overload; if AddSkuData did not implement
        // Parcelable it would throw ClassCastException here.
        intent.putExtra("DATA", payload as Parcelable)
        intent.putExtra("IS_VENDING", isVend())
    }

    /**
     * Sends programData from the last listing success; a null customFields leaves every
     * custom-field extra null.
     */
    fun putEditProgramExtras(intent: Intent, customFields: CustomFields?) {
        intent.putExtra("KS_EDIT_PROGRAM", programData as Parcelable)
        intent.putExtra("KS_EDIT_PROGRAM_DEPARTMENT_NUMBER", customFields?.departmentNumber)
        intent.putExtra("KS_EDIT_PROGRAM_PO_NUMBER", customFields?.poNumber)
        intent.putExtra("KS_EDIT_PROGRAM_PO_RELEASE_NUMBER", customFields?.poReleaseNumber)
        intent.putExtra("KS_EDIT_PROGRAM_PROJECT_JOB_NUMBER", customFields?.projectJobNumber)
        intent.putExtra("KS_EDIT_PROGRAM_REQUISITION_NAME", customFields?.requisitionName)
    }

    /**
     * Matches by display name and clears only the first match; with no match the list is still
     * reposted and page 1 reloaded.
     */
    fun deselectFilter(option: KSProgramItemDetailsFilterOption) {
        val selectedOption = filterOptions.firstOrNull { it.displayName == option.displayName }
        selectedOption?.isSelected = false
        _filterOptionsLiveData.postValue(filterOptions)
        resetPaging()
    }

    /**
     * page is raised before searchProducts so the request asks for the next page: with page 3 of
     * 3, 4 <= 3 fails and nothing loads.
     */
    fun loadNextPage() {
        if (hasNextPage()) {
            page++
            loadingMore = true
            searchProducts()
        } else {
            loadingMore = false
        }
    }

    /**
     * Ignores empty text, single characters and a value equal to the current query ignoring case:
     * "ab" searches, then "AB" does nothing.
     */
    fun setSearchQuery(value: String) {
        if (value.isNotEmpty() && !value.equals(searchQuery, ignoreCase = true)) {
            if (value.length >= 2) {
                searchQuery = value
                retrySearch()
            }
        }
    }

    /**
     * Reloads page 1: the search when a query is set, else the program listing.
     */
    fun retrySearch() {
        // Keeps the query, sort and filters but restarts from page 1, so the response replaces the
        // rows instead of appending.
        page = 1
        totalPages = 0
        hasVendingProgram = false

        // A search is reported only in search mode; a retry of the listing sends nothing.
        searchQuery?.let { analytics.trackOtherSearch(it) }
        searchProducts()
    }

    /**
     * Copies are held, so later edits to the caller's objects do not change the request; the list
     * passed in is what gets posted.
     */
    fun setFilterOptions(options: List<KSProgramItemDetailsFilterOption>) {
        this.filterOptions.clear()
        options.forEach {
            this.filterOptions.add(it.copy())
        }
        _filterOptionsLiveData.postValue(options)
        resetPaging()
    }

    /**
     * Restores both filters as unselected with zero counts, then reloads page 1.
     */
    fun resetFilters() {
        loadFilterOptions()
        resetPaging()
    }

    /**
     * toMutableList gives a new list, but the option objects are the caller's.
     */
    fun setSortOptions(modifiedOptions: List<KSProgramItemDetailsSortOption>) {
        this.sortOptions = modifiedOptions.toMutableList()
        resetPaging()
    }

    /**
     * Maps one product for another screen: program-level flags come from the current state and
     * price fields from the product, so a null product leaves sku and every price field null.
     */
    fun toProductDetails(productDetails: ProductDetails?): KSProductDetails {
        val priceView = KSPriceView(
            pricingData = productDetails?.pricingData,
            isDiscontinued = productDetails?.isDiscontinued,
            isClearance = productDetails?.isClearance,
            pricingUnit = productDetails?.pricingUnit,
            priceView = null
        )

        return KSProductDetails(
            isVend = isVend(),
            isCmi = isCmi(),
            isVmi = isVmi(),
            isConsignment = isConsignment(),
            isVendConsignment = isVendConsignment(),
            sourcing = sourcing,
            companyId = program.companyId ?: "",
            programId = program.programId ?: "",
            programZip = program.locationData?.zipCode ?: "",
            programState = program.locationData?.state ?: "",
            isCoilOrCarousel = hasCoilMachines,
            accountNumber = program.accountNumber ?: "",
            sku = productDetails?.sku,
            programName = programName,
            isAutoReplenishment = replan,
            ksPriceView = priceView,
            shippingCondition = shippingCondition,
            ksProgramTypeInfo = programData.ksProgramTypeInfo ?: programData.defaultKsProgramTypeInfo
        )
    }

    /**
     * Element copies let a sort dialog change selections without touching the held options until
     * setSortOptions is called.
     */
    fun getSortOptionsCopy(): List<KSProgramItemDetailsSortOption> {
        return sortOptions.map { it.copy() }
    }

    /**
     * clearErrorMessage also reloads page 1, so the list refreshes before the message is shown.
     */
    fun onBinAddedToPrintQueue(success: Boolean) {
        clearErrorMessage()
        if (success) {
            _messageLiveData.postValue(resourceProvider.getString(R.string.bin_added_to_print_queue))
        } else {
            _messageLiveData.postValue(resourceProvider.getString(R.string.bin_not_added_to_print_queue))
        }
    }

    /**
     * In search mode this leaves the search: defaults are rebuilt and the query cleared, so the
     * listing reloads; in listing mode only the menu is shown again.
     */
    fun onSearchRefresh() {
        if (searchQuery != null) {
            loadFilterOptions()
            loadSortOptions()
            resetSearch()
        } else {
            _menuStateLiveData.postValue(KSProgramItemDetailMenuState(true, hasNonConsumptionAccess()))
        }
    }

    /**
     * A count of zero or less still clears the error and reloads page 1, but posts no message.
     */
    fun onBinsReplaced(count: Int) {
        clearErrorMessage()
        if (count > 0) {
            _messageLiveData.postValue(
                resourceProvider.getQuantityString(R.plurals.replace_bin_success, count)
            )
        }
    }

    /**
     * A null payload with the feature on triggers a fresh request; with the feature off a default
     * payload is applied in its place.
     */
    fun onCustomFieldsLoaded(fulfillment: KSFulfillmentCustomFieldsPayload?) {
        if (isCustomFieldsEnabled()) {
            if (fulfillment != null) {
                applyCustomFields(fulfillment)
            } else {
                loadCustomFields()
            }
        } else {
            applyCustomFields(KSFulfillmentCustomFieldsPayload())
        }
    }

    /**
     * Runs only when the feature is on and both the program id and account number are not blank,
     * which are sent as transactionId and userToken.
     */
    private fun loadCustomFields() {
        val transactionId = program.programId ?: ""
        val userToken = program.accountNumber ?: ""
        if (isCustomFieldsEnabled() && transactionId.isNotBlank() && userToken.isNotBlank()) {
            viewModelScope.launch(ioDispatcher + this@KsProgramItemDetailViewModel.exceptionHandler) {
                bffRepository.getOrderTracking(transactionId, userToken).collect { response ->
                    when (response.status) {
                        ResourceStatus.LOADING -> {
                            loadingStatus.setLoading(true)
                        }
                        // Error and empty results only stop the loading state; earlier
                        // custom-field values stay as they were.
                        ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                            loadingStatus.setLoading(false)
                        }
                        // A body of any other type is ignored, but loading is still turned off.
                        ResourceStatus.SUCCESS -> {
                            (response.data as? ApiSuccessResponse<*>)?.body
                                ?.let { data ->
                                    if (data is KSFulfillmentCustomFieldsPayload) {
                                        applyCustomFields(data)
                                    }
                                }

                            loadingStatus.setLoading(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fields are checked three ways: any value filled, any required field blank, any field flagged
     * with an error; if none holds, both outputs are cleared.
     */
    private fun applyCustomFields(fulfillment: KSFulfillmentCustomFieldsPayload) {
        val fields = fulfillment.customFields.orEmpty()
        val hasValues = fields.any { !it.fieldValue.isNullOrBlank() }
        val hasMissingRequired = fields.any { it.fieldValue.isNullOrBlank() && it.isRequired == true }
        val hasErrors = fields.any { it.hasError == true }
        if (!hasValues && !hasMissingRequired && !hasErrors) {
            _customFieldValuesLiveData.postValue(emptyList())
            _customFieldErrorLiveData.postValue("")
            return
        }

        val values = mutableListOf<Pair<String, String>>()
        // Fixes the display order whatever order the server uses; fields with other names count
        // toward the checks above but are never shown.
        val order = listOf(
            "poNumber",
            "requisitionName",
            "departmentNumber",
            "projectJobNumber",
            "poReleaseNumber",
            "shipToAttention"
        )
        // Only the first field of each name is used, and a field shows only with both label and
        // value filled: label "PO" with value "123" gives ("PO", "123").
        order.forEach { name ->
            val field = fields.firstOrNull { it.fieldName == name } ?: return@forEach
            val label = field.displayLabel ?: ""
            val value = field.fieldValue ?: ""
            if (label.isNotBlank() && value.isNotBlank()) {
                values.add(label to value)
            }
        }
        _customFieldValuesLiveData.postValue(values)
        // A blank required field or a flagged field posts the error text even when some values are
        // shown.
        val error = if (hasMissingRequired || hasErrors) {
            resourceProvider.getString(R.string.missing_required_information)
        } else {
            ""
        }
        _customFieldErrorLiveData.postValue(error)
    }

    /**
     * An empty string stands for no error, and every caller also gets a page 1 reload.
     */
    fun clearErrorMessage() {
        _errorEventLiveData.postValue("")
        resetPaging()
    }

    fun onProductReplaced() {
        clearErrorMessage()
        _messageLiveData.postValue(resourceProvider.getString(R.string.product_replaced_successfully))
    }

    fun onErrorDismissed() {
        clearErrorMessage()
    }

    /**
     * Keeps the query, sort, filters and hasVendingProgram, and sends the next request for page 1.
     */
    private fun resetPaging() {
        page = 1
        totalPages = 0
        searchProducts()
    }

    /**
     * One option per FilterType in enum order, each with count 0 and unselected, so the counts
     * stay 0 until the next response sets them.
     */
    private fun loadFilterOptions() {
        filterOptions.clear()

        FilterType.values().forEach {
            val name = when (it) {
                FilterType.CLEARANCE -> resourceProvider.getString(R.string.ks_program_product_filter_by_clearance)
                FilterType.DISCONTINUED -> resourceProvider.getString(R.string.ks_program_product_filter_by_discontinued)
            }
            filterOptions.add(KSProgramItemDetailsFilterOption(name, 0, false, it))
        }
        _filterOptionsLiveData.postValue(filterOptions)
    }

    /**
     * Builds (sortKey, order) pairs such as ("createdDate", "desc"); only CREATED_DATE starts
     * selected.
     */
    private fun loadSortOptions() {
        sortOptions.clear()
        SortType.values().forEach {
            val name = when (it) {
                SortType.SKU -> resourceProvider.getString(R.string.ks_program_product_sort_by_sku) to "asc"
                SortType.CREATED_DATE -> resourceProvider.getString(R.string.ks_program_product_sort_by_created) to "desc"
                SortType.UPDATED_DATE -> resourceProvider.getString(R.string.ks_program_product_sort_by_updated) to "desc"
            }
            val shouldSelect = it == SortType.CREATED_DATE
            sortOptions.add(KSProgramItemDetailsSortOption(name.first, shouldSelect, it.sortKey to name.second))
        }
    }

    /**
     * Search request, used only when searchQuery is set; a ProgramDetailSearchResponse body goes
     * to handleSearchResponse.
     */
    private fun fetchProducts(
        accountId: String?,
        programId: String?,
        query: String,
        page: Int?,
        sortBy: String?,
        sortOrder: String?,
        isDiscontinued: Boolean?,
        isClearance: Boolean?
    ) {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            bffRepository.getInventoryStatus(
                accountId,
                programId,
                query,
                page,
                PAGE_SIZE,
                sortBy,
                sortOrder,
                isDiscontinued,
                isClearance
            ).collect { response ->
                when (response.status) {
                    ResourceStatus.LOADING -> {
                        // Only the first page shows the loading state, so loading more rows keeps
                        // the list visible.
                        if (this@KsProgramItemDetailViewModel.page == 1) {
                            loadingStatus.setLoading(true)
                            _searchEventLiveData.clearValue()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        // Called on every final status, but the flag limits it to one report.
                        trackProgramView()
                        (response.data as? ApiErrorResponse)?.let {
                            analytics.trackSiteError(it.requestPair, it.responseCode)
                        }
                        // The first failure, and any first-page failure, is shown as a full error.
                        // Nothing shown here sets the flag back to false, so every later failure on
                        // a later page is reported as a load-more error.
                        if (!errorShown || this@KsProgramItemDetailViewModel.page == 1) {
                            _errorEventLiveData.postValue(
                                resourceProvider.getString(R.string.ks_program_detail_error_message)
                            )
                            errorShown = true
                        } else {
                            _loadMoreErrorLiveData.postValue(
                                resourceProvider.getString(R.string.ks_program_loading_more_item_error_message)
                            )
                        }

                        loadingStatus.setLoading(false)
                    }
                    // The search path treats an empty answer as a full error, while the listing
                    // path shows an empty-result screen.
                    ResourceStatus.EMPTY -> {
                        trackProgramView()
                        loadingStatus.setLoading(false)
                        _errorEventLiveData.postValue(
                            resourceProvider.getString(R.string.ks_program_detail_error_message)
                        )
                    }
                    ResourceStatus.SUCCESS -> {
                        loadingStatus.setLoading(false)
                        trackProgramView()

                        // A body of any other type is shown as the generic error.
                        val result = (response.data as? ApiSuccessResponse<*>)?.body
                        if (result is ProgramDetailSearchResponse) {
                            handleSearchResponse(result)
                        } else {
                            _errorEventLiveData.postValue(
                                resourceProvider.getString(R.string.ks_program_detail_error_message)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the exact, case-sensitive text of serviceType.
     */
    private fun isCmi(): Boolean {
        return programData.serviceType == "CMI"
    }

    private fun isConsignment(): Boolean {
        return programData.consignment == true
    }

    private fun isVend(): Boolean {
        return programData.vend == true
    }

    private fun isVendConsignment(): Boolean {
        return programData.vendConsignment == true
    }

    private fun isVmi(): Boolean {
        return programData.serviceType == "VMI"
    }

    private fun isCustomFieldsEnabled(): Boolean {
        return lorlaDorEventProvider.isCustomFieldsEnabled()
    }

    /**
     * Example: page 2 of 3 gives 3 <= 3, so another page exists.
     */
    private fun hasNextPage(): Boolean {
        return page + 1 <= totalPages
    }

    /**
     * Null capabilities count as NONE, which gives false; customer roles get access only on
     * programs marked non-consumption.
     */
    private fun hasNonConsumptionAccess(): Boolean {
        val payload = userSingleton.getCapabilities()
        val role = payload?.userRole ?: LorlaDorUserRole.NONE
        return when (role) {
            LorlaDorUserRole.SUPER_ADMIN, LorlaDorUserRole.MELRAREN_EMPLOYEE_ADMIN -> true
            LorlaDorUserRole.CUSTOMER_ADMIN, LorlaDorUserRole.CUSTOMER_STANDARD -> {
                programData.ksProgramTypeInfo?.isNonConsumptionProgram == true
            }
            else -> false
        }
    }

    /**
     * Unlike retrySearch, this clears the query, so the listing request is sent and no search is
     * reported.
     */
    private fun resetSearch() {
        searchQuery = null
        page = 1
        totalPages = 0
        hasVendingProgram = false

        searchProducts()
    }

    /**
     * The first selected sort wins; if none is selected, sortBy and sortOrder go out as null.
     */
    private fun searchProducts() {
        val currentlySelectedSort = sortOptions.firstOrNull { it.isSelected ?: false }
        // An unselected filter is sent as false, not null; only a missing option gives null.
        val discontinued =
            filterOptions.firstOrNull { it.filter == FilterType.DISCONTINUED }?.isSelected
        val clearance = filterOptions.firstOrNull { it.filter == FilterType.CLEARANCE }?.isSelected
        val sort = currentlySelectedSort?.sort?.first
        val order = currentlySelectedSort?.sort?.second

        val query = searchQuery
        if (query != null) {
            fetchProducts(
                accountId = program.companyId,
                programId = program.programId,
                query = query,
                page = page,
                sortBy = sort,
                sortOrder = order,
                isDiscontinued = discontinued,
                isClearance = clearance
            )
        } else {
            fetchProductsFromApi(
                accountId = program.companyId,
                programId = program.programId,
                page = page,
                sortBy = sort,
                sortOrder = order,
                isDiscontinued = discontinued,
                isClearance = clearance
            )
        }
    }

    /**
     * Listing request, used when searchQuery is null; a KSProgram body goes to
     * handleProgramLoaded.
     */
    private fun fetchProductsFromApi(
        accountId: String?,
        programId: String?,
        page: Int?,
        sortBy: String?,
        sortOrder: String?,
        isDiscontinued: Boolean?,
        isClearance: Boolean?
    ) {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            bffRepository.searchOrders(
                accountId,
                programId,
                page,
                PAGE_SIZE,
                sortBy,
                sortOrder,
                isDiscontinued,
                isClearance
            ).collect { response ->
                when (response.status) {
                    ResourceStatus.LOADING -> {
                        if (this@KsProgramItemDetailViewModel.page == 1) {
                            loadingStatus.setLoading(true)
                            _searchEventLiveData.clearValue()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        _errorEventLiveData.postValue(
                            resourceProvider.getString(R.string.ks_program_detail_error_message)
                        )
                        loadingStatus.setLoading(false)
                    }
                    // An empty listing shows the empty-result screen and hides the menu, with add
                    // rights decided by hasNonConsumptionAccess.
                    ResourceStatus.EMPTY -> {
                        _emptyResultLiveData.postValue(
                            KSProgramItemDetailEmptyResult(
                                canAddSkusToProgram = hasNonConsumptionAccess()
                            )
                        )
                        _menuStateLiveData.postValue(
                            KSProgramItemDetailMenuState(false, hasNonConsumptionAccess())
                        )
                        loadingStatus.setLoading(false)
                    }
                    ResourceStatus.SUCCESS -> {
                        val result = (response.data as? ApiSuccessResponse<*>)?.body
                        if (result is KSProgram) {
                            handleProgramLoaded(result)
                        } else {
                            _errorEventLiveData.postValue(
                                resourceProvider.getString(R.string.ks_program_detail_error_message)
                            )
                        }

                        loadingStatus.setLoading(false)
                    }
                }
            }
        }
    }

    /**
     * Reads programData at the first call, so the analytics value comes from whatever program data
     * is loaded at that moment.
     */
    private fun trackProgramView() {
        if (!analyticsTracked) {
            analyticsTracked = true
            analytics.trackLorlaDorProgram(
                "lorlador items",
                programData.ksProgramTypeInfo?.analytics ?: ""
            )
        }
    }

    /**
     * Page 1 rebuilds names, totals, menu and rows; later pages only append skus and update filter
     * counts.
     */
    private fun handleProgramLoaded(program: KSProgram) {
        programData = program.programData ?: ProgramData()
        totalResults = program.paging?.totalResults ?: 0
        var vending = false
        if (page == 1) {
            trackProgramView()
            shippingCondition = programData.shippingDetails?.shippingCondition ?: ""
            replan = programData.replan ?: false
            val name = programData.programName ?: ""
            // A blank nickname falls back to the program name.
            programName = if (programData.programNickName.isNullOrBlank()) {
                name
            } else {
                programData.programNickName ?: name
            }

            totalResults = program.paging?.totalResults ?: 0
            // Integer results are divided as doubles and rounded up: 41 results give 3 pages.
            totalPages = ceil(totalResults.toDouble() / PAGE_SIZE.toDouble()).toInt()
            _menuStateLiveData.postValue(
                KSProgramItemDetailMenuState(true, hasNonConsumptionAccess())
            )

            products.clear()

            // A vend program with no filter selected gets synthetic rows before its skus: a screen
            // row when a locker exists and one row for empty locations.
            if (isVend() && filterOptions.none { it.isSelected == true }) {
                var emptyLocations = 0
                programData.vendingDetails?.also { summary ->
                    val lockers = summary.machines?.filter { it.type.equals("Locker", ignoreCase = true) }
                    if (!lockers.isNullOrEmpty()) {
                        // The screen row's index is 0 when screenPosition is null and 1 otherwise.
                        val index = if (summary.screenPosition == null) 0 else 1
                        val productDetails =
                            ProductDetails(vendLocation = VendLocation(VendLocationType.SCREEN, index))
                        products.add(ProductInfo(productDetails))
                    }
                    // Sums the empty locations over all machines: machines with 3 and 2 give an
                    // EMPTY row with count 5.
                    emptyLocations =  summary.machines?.sumOf { it.emptyLocations?.size ?: 0 } ?: 0
                }
                val productDetails =
                    ProductDetails(vendLocation = VendLocation(VendLocationType.EMPTY, emptyLocations))
                products.add(ProductInfo(productDetails))

                // With no sku results the vend rows still count as one page, and the vending flag
                // makes the empty screen hide the vend view.
                if (totalPages == 0) {
                    totalPages = 1
                    vending = true
                }
            }

            // True when paging is missing or either total is not zero, null included; only paging
            // with both totals zero gives false.
            val hasFilters =
                (program.paging == null
                        || (program.paging?.totalDiscontinued != 0)
                        || (program.paging?.totalClearance != 0))

            _pagingLiveData.postValue(Pair(hasFilters, totalResults))
        }

        // Counts are updated on every page but not reposted here.
        val totalDiscontinued = program.paging?.totalDiscontinued?.toInt()
        val totalClearance = program.paging?.totalClearance?.toInt()
        totalDiscontinued?.also {
            filterOptions.firstOrNull { option -> option.filter == FilterType.DISCONTINUED }?.count =
                it
        }
        totalClearance?.also {
            filterOptions.firstOrNull { option -> option.filter == FilterType.CLEARANCE }?.count =
                it
        }

        // No results or no skus mean the empty screen, unless the vend rows alone are to be shown.
        if ((totalResults <= 0 || programData.skus.isNullOrEmpty()) && !vending) {
            _emptyResultLiveData.postValue(
                KSProgramItemDetailEmptyResult(
                    canAddSkusToProgram = hasNonConsumptionAccess()
                )
            )
            _menuStateLiveData.postValue(
                KSProgramItemDetailMenuState(false, hasNonConsumptionAccess())
            )
        } else {
            hasVendingProgram = programData.vend == true
                    || programData.consignment == true
                    || programData.vendConsignment == true

            // Skus are appended after any vend rows, so on page 1 the synthetic rows come first.
            programData.skus?.let { skus -> products.addAll(skus) }
            programData.vendingDetails?.also { summary ->
                summary.machines?.let { machines ->
                    hasCoilMachines = machines.any { details ->
                        details.type.equals("COIL", true) ||
                                details.type.equals("CAROUSEL", true)
                    }
                }
            }

            // vending is true only on page 1 when totalPages was 0; then the empty-result event is
            // posted instead of the rows.
            if (vending) {
                _emptyResultLiveData.postValue(
                    KSProgramItemDetailEmptyResult(
                        canAddSkusToProgram = hasNonConsumptionAccess(),
                        hideVendScreen = true
                    )
                )
                _menuStateLiveData.postValue(
                    KSProgramItemDetailMenuState(false, hasNonConsumptionAccess())
                )
            } else {
                _productsLiveData.postValue(
                    KSProgramItemDetailResponse(
                        searchQuery,
                        page,
                        totalPages,
                        programName,
                        products,
                        programData,
                        programData.customFields,
                        hasVendingProgram,
                        companyId = this.program.companyId,
                        productId = this.program.programId
                    )
                )
            }
        }
    }

    /**
     * Page 1 resets totals, filter counts, the filter flag and rows; later pages only append.
     */
    private fun handleSearchResponse(programDetail: ProgramDetailSearchResponse) {
        if (page == 1) {
            val totalDiscontinued = programDetail.paging?.totalDiscontinued?.toInt()
            val totalClearance = programDetail.paging?.totalClearance?.toInt()

            totalResults = programDetail.paging?.totalResults ?: 0
            totalPages = ceil(totalResults.toDouble() / PAGE_SIZE.toDouble()).toInt()

            totalDiscontinued?.also {
                filterOptions.firstOrNull { option -> option.filter == FilterType.DISCONTINUED }?.count =
                    it
            }
            totalClearance?.also {
                filterOptions.firstOrNull { option -> option.filter == FilterType.CLEARANCE }?.count =
                    it
            }
            // These are read from the results of this search, not the list held before it.
            val hasDiscontinued = programDetail.programProducts?.any { it.productDetails?.isDiscontinued == true } == true
            val hasClearance = programDetail.programProducts?.any { it.productDetails?.isClearance == true } == true
            _pagingLiveData.postValue(Pair(hasDiscontinued || hasClearance, totalResults))
            // Search mode always posts false as the second menu flag, whatever the user's role.
            _menuStateLiveData.postValue(KSProgramItemDetailMenuState(true, false))
            products.clear()
        }

        programDetail.programProducts?.let { skus -> products.addAll(skus) }

        // No rows after appending means no matches; the message includes the query, or an empty
        // string if it is null.
        if (products.isEmpty()) {
            _errorEventLiveData.postValue(
                resourceProvider.getString(R.string.no_results_found_for, searchQuery ?: "")
            )
        } else {
            // Search responses carry no program data or custom fields, only the rows and paging.
            _productsLiveData.postValue(
                KSProgramItemDetailResponse(
                    searchQuery,
                    page,
                    totalPages,
                    programName,
                    products,
                    null,
                    null,
                    hasVendingProgram,
                    companyId = program.companyId,
                    productId = program.programId
                )
            )
        }
    }

    /**
     * Registered under the key it is given; it logs the message and stack trace and does not
     * rethrow.
     */
    private class ExceptionHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("KSProgramItemDetailViewModel", "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }
}
