/*
 * Loads a user's saved delivery addresses from the API one page at a time and exposes them as
 * LiveData for a paged list screen. When paginationDataLive is first observed, the liveData
 * builder fetches the page held in `page`. Later pages come from loadNextPage, which raises `page`
 * and calls loadAddresses. reset clears everything and refetches page 1, but only while the
 * loading or refreshing flag is set. Each successful page appends the raw entries to `addresses`
 * and builds `shippingAddresses`, a flat list that mixes locality header rows with address rows,
 * and uses `uniqueAddressKeys` so each locality gets one header across all pages. Failures clear
 * the loading flag and post a generic error message.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import com.melraren.api.data.checkout.AddressOptionData
import com.melraren.api.data.checkout.AddressOptionPaginationData
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.ShippingAddressData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.ShippingAddressHolder
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Both fetch paths run on the injected dispatcher and read the repository's flow of LOADING,
 * SUCCESS and other statuses for one page of 16 addresses.
 */
class AddressOptionsViewModel(
    private val repository: ApiService,
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    companion object {
        private val TAG = AddressOptionsViewModel::class.java.simpleName
    }

    /**
     * Logs uncaught errors from loads started with this handler instead of letting them crash.
     * Failures that escape the loads' own try/catch end up here.
     */
    private val exceptionHandler = object: CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler){
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(TAG, "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    /**
     * _loading and _refreshing are changed only through setLoading and setRefreshing; reset does
     * nothing unless one of them is true.
     */
    private val _loading = NonNullLiveData(false)
    val loading: LiveData<Boolean> get() = _loading

    private val _refreshing = NonNullLiveData(false)
    val refreshing: LiveData<Boolean> get() = _refreshing

    /**
     * Stored for the view through setPageIndex and not read anywhere else in this class.
     */
    private val _pageIndex = MutableLiveData(0)
    val pageIndex: LiveData<Int> get() = _pageIndex

    /**
     * Receives the something_went_wrong string after a failed status, a missing body or an
     * exception.
     */
    private val _messages = SingleLiveEvent<String>()
    val messages: LiveData<String> get() = _messages

    /**
     * Set to true while a page is in flight and false once it resolves. distinctUntilChanged keeps
     * repeated equal values from reaching observers.
     */
    private val _initialLoading = NonNullLiveData(true)
    val initialLoadingLive: LiveData<Boolean> = _initialLoading.distinctUntilChanged()


    /**
     * A one-based page number sent to the API. loadNextPage raises it before fetching, and an
     * exception in loadAddresses lowers it again.
     */
    private val _page = MutableLiveData(1)
    val page: LiveData<Int> get() = _page

    private val _totalPages = MutableLiveData(1)
    val totalPages: LiveData<Int> get() = _totalPages

    private val _selectionEnabled = NonNullLiveData(false)
    val selectionEnabled: LiveData<Boolean> get() = _selectionEnabled

    /**
     * Read once when the view model is built, so a later change to the user's lock flag is not
     * reflected here.
     */
    private val userInfo: UserInfo? = UserSingleton.getInstance().userInfo
    private val isShipAddressLocked = NonNullLiveData(userInfo?.isShippingAddressLocked ?: false)
    val isShipAddressLockedLive: LiveData<Boolean> = isShipAddressLocked.distinctUntilChanged()
    /**
     * Only loadAddresses writes this flag, and it sets it to false when page is 1. The liveData
     * builder leaves it untouched.
     */
    private val _firstPageLoading = NonNullLiveData(true)
    val listVisibleLive: LiveData<Boolean> = _firstPageLoading.distinctUntilChanged()

    /**
     * New pages are appended to the same list instance, and changing a list inside LiveData does
     * not notify observers. Only the setter on addressPagination signals that new data exists.
     */
    private val _addresses = MutableLiveData<MutableList<AddressOptionData>>(mutableListOf())
    val addresses: LiveData<MutableList<AddressOptionData>> get() = _addresses

    private val _shippingAddresses = MutableLiveData<MutableList<ShippingAddressData>>(mutableListOf())
    val shippingAddresses: LiveData<MutableList<ShippingAddressData>> get() = _shippingAddresses

    /**
     * Holds the localities that already have a header row. The list survives across pages, so a
     * locality that continues onto the next page does not get a second header.
     */
    private val _uniqueAddressKeys = MutableLiveData<MutableList<String>>(mutableListOf())
    val uniqueAddressKeysLive: LiveData<MutableList<String>> get() = _uniqueAddressKeys

    /**
     * The builder starts when paginationDataLive gains an observer and runs in viewModelScope with
     * the dispatcher and exceptionHandler. The cast lets loadAddresses assign results to the same
     * LiveData.
     */
    private val addressPagination: MutableLiveData<AddressOptionPaginationData> = liveData(viewModelScope.coroutineContext + dispatcher + exceptionHandler){
        _initialLoading.value = true
        try{
            repository.getPagedDeliveries(false, 16, page.value ?: 1, "myaccount").collect{ resource->
                when(resource.status) {
                    ResourceStatus.LOADING -> { _initialLoading.value = true  }
                    ResourceStatus.SUCCESS -> {
                        _initialLoading.value = false
                        // A resource whose data is not an ApiSuccessResponse gives null here, and
                        // that takes the error-message branch.
                        val contentResponse = (resource.data as? ApiSuccessResponse<*>)?.body as AddressOptionPaginationData?
                        if(contentResponse != null){
                            // A missing totalPages counts as 1, so hasNextPage returns false after
                            // the first page.
                            _totalPages.value = contentResponse.totalPages ?: 1
                            contentResponse.addresses?.let { _addresses.value?.addAll(it) }
                            contentResponse.addresses?.forEachIndexed { index, address ->
                                val stateCode = address.data?.state
                                val countryName = address.data?.countryName
                                val stateName = address.data?.stateName
                                // Index counts within the current page. For example, a default
                                // address at index 0 and a contact address at index 1 become plain
                                // rows, but the same default address at index 2 goes through the
                                // header logic.
                                val shouldShowLocationInHeader = index < 2 && (address.data?.defaultShipAddress == true || address.myContactAddress == true)

                                // Default or contact addresses among the first two entries get no location header
                                if (shouldShowLocationInHeader) {
                                    _shippingAddresses.value?.add(ShippingAddressData(address, null))
                                } else {
                                    val headerLocation = ShippingAddressHolder.formatLocality(address.data?.country, countryName, stateCode, stateName)
                                    // For example, if two addresses share locality X, the first
                                    // adds header (null, X) and then (address, null), and the
                                    // second adds only its address row. The result is [header X,
                                    // A1, A2]. A null locality adds no header but still adds the
                                    // address row.
                                    if(headerLocation != null && (uniqueAddressKeysLive.value?.contains(headerLocation) == false)){
                                        _uniqueAddressKeys.value?.add(headerLocation)
                                        _shippingAddresses.value?.add(ShippingAddressData(null, headerLocation))
                                    }
                                    _shippingAddresses.value?.add(ShippingAddressData(address, null))
                                }
                            }
                            // Setting the result here is the signal observers use to read the
                            // updated address lists.
                            emit(contentResponse)
                        } else {
                            _messages.value = resourceProvider.getString(R.string.something_went_wrong)
                        }
                    }
                    else -> {
                        _initialLoading.value = false
                        _messages.value = resourceProvider.getString(R.string.something_went_wrong)
                    }
                }
            }
        } catch (nonFatal: Exception) {
            AppLogger2.logWarning(TAG, "ERROR: ${nonFatal.message} WITH CAUSE ${nonFatal.cause}")
            // The LiveData updates after a failure are done on the main thread.
            withContext(Dispatchers.Main){
                _initialLoading.value = false
                _messages.value = resourceProvider.getString(R.string.something_went_wrong)
            }
        }
    } as MutableLiveData<AddressOptionPaginationData>

    val paginationDataLive: LiveData<AddressOptionPaginationData> = addressPagination

    /**
     * Example: with page 2 and totalPages 3, 3 <= 3 gives true. With page 3, 4 <= 3 gives false.
     */
    fun hasNextPage(): Boolean { return (page.value?.plus(1) ?: 1) <= (totalPages.value ?: 1) }


    /**
     * Does the same per-page work as the liveData builder for whatever `page` currently holds, but
     * sets addressPagination.value instead of emitting. Both paths append to the same lists.
     */
    fun loadAddresses() = viewModelScope.launch(dispatcher + exceptionHandler){
        // Only a fetch of page 1, as after reset, turns off the flag behind listVisibleLive.
        if (page.value == 1) {
            _firstPageLoading.value = false
        }
        try {
        repository.getPagedDeliveries(false, 16, page.value ?: 1, "myaccount").collect{ resource->
            when(resource.status) {
                ResourceStatus.LOADING -> { _initialLoading.value = true  }
                ResourceStatus.SUCCESS -> {
                    _initialLoading.value = false
                    val contentResponse = (resource.data as? ApiSuccessResponse<*>)?.body as AddressOptionPaginationData?
                    if(contentResponse != null){
                        _totalPages.value = contentResponse.totalPages ?: 1
                        contentResponse.addresses?.let { _addresses.value?.addAll(it) }
                        contentResponse.addresses?.forEachIndexed { index, address ->
                            val stateCode = address.data?.state
                            val countryName = address.data?.countryName
                            val stateName = address.data?.stateName
                            val shouldShowLocationInHeader = index < 2 && (address.data?.defaultShipAddress == true || address.myContactAddress == true)

                            // Default or contact addresses among the first two entries get no location header
                            if (shouldShowLocationInHeader) {
                                _shippingAddresses.value?.add(ShippingAddressData(address, null))
                            } else {
                                val headerLocation = ShippingAddressHolder.formatLocality(address.data?.country, countryName, stateCode, stateName)
                                if(headerLocation != null && (uniqueAddressKeysLive.value?.contains(headerLocation) == false)){
                                    _uniqueAddressKeys.value?.add(headerLocation)
                                    _shippingAddresses.value?.add(ShippingAddressData(null, headerLocation))
                                }
                                _shippingAddresses.value?.add(ShippingAddressData(address, null))
                            }
                        }
                        addressPagination.value = contentResponse
                    } else {
                        _messages.value = resourceProvider.getString(R.string.something_went_wrong)

                    }
                }
                else -> {
                    _initialLoading.value = false
                    _messages.value = resourceProvider.getString(R.string.something_went_wrong)
                }
            }
        }
        } catch (nonFatal: Exception) {
            AppLogger2.logWarning(TAG, "ERROR: ${nonFatal.message} WITH CAUSE ${nonFatal.cause}")
            withContext(Dispatchers.Main){
                _initialLoading.value = false
                _messages.value = resourceProvider.getString(R.string.something_went_wrong)
                // Only an exception rolls the page back; a non-success status leaves it as is.
                // Example: if page 3 throws, page returns to 2, and the next loadNextPage asks for
                // page 3 again.
                if ((_page.value ?: 1) > 1) _page.value = (_page.value ?: 1) - 1
            }
        }
    }
    /**
     * Does not check hasNextPage itself. It marks loading, moves to the next page and posts
     * selection enabled before starting the fetch.
     */
    fun loadNextPage() {
        _initialLoading.value = true
        _page.value = (_page.value ?: 1) + 1
        _selectionEnabled.postValue(true)
        loadAddresses()
    }

    /**
     * Clears the lists through their read-only getters, which point to the same instances as the
     * private fields. It then resets paging and selection and fetches page 1, so header
     * deduplication starts over.
     */
    fun reset() {
        if (loading.value == true || refreshing.value == true) {
            addresses.value?.clear()
            shippingAddresses.value?.clear()
            uniqueAddressKeysLive.value?.clear()
            _page.value = 1
            _totalPages.value = 1
            _selectionEnabled.value = false
            _initialLoading.value = true
            loadAddresses()
        }
    }

    /**
     * Simple setters the view uses to push its state into the flags read by reset and by
     * observers.
     */
    fun setSelectionEnabled(value: Boolean) { _selectionEnabled.value = value }
    fun setLoading(loading: Boolean) { _loading.value = loading }
    fun setRefreshing(refreshing: Boolean) { _refreshing.value = refreshing }
    fun setPageIndex(index: Int) { _pageIndex.value = index }
}
