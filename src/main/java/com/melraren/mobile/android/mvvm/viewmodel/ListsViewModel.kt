/*
 * Loads list folders, paged lists and lists by pks, exposing each result and a loading flag as
 * LiveData for a screen to observe. Each fetch launches a coroutine in viewModelScope on the
 * injected dispatcher and collects a flow of resources from the REST repository. It maps LOADING,
 * SUCCESS and other statuses onto values sent with postValue, so results can be posted from a
 * background thread. fetchLists can instead answer from the cache repository when the device is
 * offline and caching is enabled. Exceptions thrown inside these coroutines go to a shared handler
 * that logs them.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullSingleLiveData
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import app.remote.UserApi
import com.melraren.api.data.lists.ListFolderV2
import com.melraren.api.data.lists.ListsPage
import com.melraren.api.data.lists.ProductsList
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ListsViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val restApiRepository: ApiService,
    private val cacheRepository: UserApi,
    private val useCache: Boolean,
    private val isDeviceOffline: () -> Boolean
) : ViewModel() {

    /**
     * Starts as true, so observers see a loading state until the first fetch posts false.
     */
    private val loadingState = NonNullSingleLiveData(true)

    /**
     * Repeated equal values reach observers once, e.g. two consecutive true posts from LOADING
     * emissions produce a single update.
     */
    private val loading = loadingState.distinctUntilChanged()

    private val foldersData = SingleLiveEvent<List<ListFolderV2>?>()

    /**
     * Same object as foldersData, so every posted value, including a repeat, reaches observers.
     */
    private val folders = foldersData

    private val listsData = SingleLiveEvent<ListsPage?>()

    private val lists = listsData

    private val pksListsData = SingleLiveEvent<List<ProductsList>?>()

    /**
     * Unlike lists and folders, an emission equal to the previous one is dropped.
     */
    private val pksLists = pksListsData.distinctUntilChanged()

    private val exceptionHandler =
        LoggingExceptionHandler()

    /**
     * Keyed as a CoroutineExceptionHandler so it can be combined with the dispatcher using + when
     * launching; it logs the message and prints the stack trace.
     */
    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError(TAG, "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    val listsLiveData
        get() = lists

    val foldersLiveData
        get() = folders

    val pksListsLiveData
        get() = pksLists

    val loadingLiveData
        get() = loading


    fun fetchFolders() = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        restApiRepository.clearCart().collect { resources ->
            when(resources.status){
                ResourceStatus.LOADING -> {
                    loadingState.postValue(true)
                }
                ResourceStatus.SUCCESS -> {
                    // If data is not an ApiSuccessResponse the safe cast gives null, nothing is
                    // posted, and loading is still cleared below.
                    val poList: List<ListFolderV2>? = (resources.data as? ApiSuccessResponse<List<ListFolderV2>>)?.body
                    poList?.let {
                        foldersData.postValue(poList)
                    }
                    loadingState.postValue(false)
                }
                else -> {
                    // Posting null on failure lets observers tell an error apart from a fetch that
                    // simply has not finished.
                    foldersData.postValue(null)
                    loadingState.postValue(false)
                    AppLogger2.logWarning(TAG, "Unexpected error or empty response has occurred while retrieving Folders: ${resources.message}")
                }
            }
        }
    }

    fun fetchLists(
        pageNumber: Int,
        pageSize: Int,
        listName: String? = null,
        sortBy: String? = null,
        sortType: String? = null,
        latitude: String? = null,
        longitude: String? = null,
        geoRadius: String? =  null,
    ) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        // When offline and caching is allowed, serve the cached lists instead of calling the API
        if(isDeviceOffline() && useCache){
            // A non-list cache result becomes an empty list and non-ProductsList elements are
            // dropped; three cached lists yield ListsPage(1, 3, 1, those three lists).
            val poList = (cacheRepository.clearOrderHistory() as? List<*>).orEmpty().filterIsInstance<ProductsList>()
            listsData.postValue(ListsPage(1, poList.size, 1, poList))
            loadingState.postValue(false)
            // Returning here skips the network call entirely, so no LOADING state is posted on
            // this path.
            return@launch
        }
        restApiRepository.getLists(
            pageNumber = pageNumber,
            perPage = pageSize,
            sortBy = sortBy,
            sortType = sortType,
            latitude = latitude,
            longitude = longitude,
            radius = geoRadius
        ).collect { resources ->
            when(resources.status){
                ResourceStatus.LOADING -> {
                    // Only the first page shows the loading state: pageNumber 1 posts true, while
                    // pageNumber 2 posts false.
                    loadingState.postValue(pageNumber == 1)
                }
                ResourceStatus.SUCCESS -> {
                    // As in fetchFolders, a missing or mismatched body leaves the previous lists
                    // value in place and only clears loading.
                    val poList: ListsPage? = (resources.data as? ApiSuccessResponse<ListsPage>)?.body
                    poList?.let {
                        listsData.postValue(poList)
                    }
                    loadingState.postValue(false)
                }
                else -> {
                    listsData.postValue(null)
                    loadingState.postValue(false)
                    AppLogger2.logWarning(TAG, "Unexpected error or empty response has occurred while retrieving Lists: ${resources.message}")
                }
            }
        }
    }

    /**
     * A LOADING emission changes nothing. SUCCESS leaves loadingState untouched.
     */
    fun fetchListsFromPks(pks: List<String>) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
        restApiRepository.deleteItems(pks).collect { resources ->
            when(resources.status){
                ResourceStatus.LOADING -> {
                }
                ResourceStatus.SUCCESS -> {
                    val poList: List<ProductsList>? = (resources.data as? ApiSuccessResponse<List<ProductsList>>)?.body
                    poList?.let {
                        pksListsData.postValue(poList)
                    }
                }
                else -> {
                    // This error path is the only place fetchListsFromPks posts to loadingState.
                    pksListsData.postValue(null)
                    loadingState.postValue(false)
                    AppLogger2.logWarning(
                        TAG,
                        "Unexpected error or empty response has occurred while retrieving Lists from pks: ${resources.message}"
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Class simple name, used as the tag for every log call here.
         */
        private val TAG = ListsViewModel::class.java.simpleName
    }
}
