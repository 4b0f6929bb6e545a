/*
 * Loads one folder of lists from the API service and turns each list into display data for the
 * screen. loadFolder starts a coroutine on the IO dispatcher that collects the repository's flow
 * through FolderStateCollector. The collector maps each Resource status to a post on the loading,
 * details, empty or error LiveData. On success the body is read as ListFolderV2, and every
 * FolderList in it goes through buildFolderDetail. That method reads the user session and
 * localization store for favorite status and uses resource strings for labels.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.melraren.api.data.lists.FolderList
import com.melraren.api.data.lists.ListFolderV2
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.lists.FolderDetailData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Loading
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSession
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import common.toMutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.remote.ApiService

class FolderDetailViewModel(
    private val repository: ApiService,
    private val ioDispatcher: CoroutineDispatcher,
    private val resourceProvider: ResourceProvider,
    private val userSession: UserSession
) : ViewModel() {
    companion object { private const val TAG = "FolderDetailViewModel" }

    /**
     * Installed in the launch context, so an exception thrown while collecting is logged with its
     * message and stack trace instead of reaching the default handler.
     */
    private class CoroutineErrorHandler(
        key: CoroutineExceptionHandler.Key
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logError(TAG, "ERROR: ${exception.message}")
            exception.printStackTrace()
        }
    }

    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)

    // Loading state
    private val mutableLoading = MutableLiveData<Boolean>()
    /**
     * distinctUntilChanged means repeated LOADING emissions, each posting true, reach observers
     * only once until the value flips to false.
     */
    val loading: LiveData<Boolean> = mutableLoading.distinctUntilChanged()

    // Success state
    private val mutableFolderDetails = SingleLiveEvent<List<FolderDetailData>>()
    val folderDetails: LiveData<List<FolderDetailData>> = mutableFolderDetails.toMutableLiveData()

    // Empty state
    private val mutableEmptyEvent = SingleLiveEvent<Unit>()
    val emptyEvent: LiveData<Unit> = mutableEmptyEvent

    // Error state
    private val mutableErrorMessage = SingleLiveEvent<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    /**
     * Each call starts a separate collection and does not cancel earlier ones, so two calls give
     * two collectors posting to the same LiveData. All posts use postValue because the work runs
     * on ioDispatcher, off the main thread.
     */
    fun loadFolder(folderPk: String) {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            repository.getFolder(folderPk).collect(FolderStateCollector())
        }
    }

    private fun buildFolderDetail(list: FolderList): FolderDetailData {
        // Without user info the list is never marked favorite.
        val isFavorite = userSession.userInfo?.let { user ->
            LocalizationStore.getInstance().isListFavoredByUser(
                user.sapId,
                userSession.cartId,
                list.pk
            )
        } ?: false

        // skuCount is text, so null or non-numeric values count as 0. Only exactly 1 gets the
        // singular string: "1" gives the single-product label, while "abc" gives the many-products
        // label filled with "0".
        val productCount = list.skuCount?.toIntOrNull() ?: 0
        val productCountLabel = if (productCount == 1) {
            resourceProvider.getString(R.string.lists_single_product)
        } else {
            resourceProvider.getFormattedString(R.string.lists_many_products, productCount.toString())
        }

        // A missing date still yields the "updated" string, with an empty value inserted.
        val modifiedDateText = resourceProvider.getFormattedString(R.string.list_updated, list.formattedModifiedDate ?: "")

        // A null shared flag is treated as private.
        val shareStatus = if (list.shared == true) {
            resourceProvider.getString(R.string.shared)
        } else {
            resourceProvider.getString(R.string.private_list)
        }
        val ownerText = resourceProvider.getFormattedString(R.string.owner_and_list_status, list.createdBy ?: "", shareStatus)

        // Null addresses become an empty list, so FolderDetailData always gets a non-null list.
        return FolderDetailData(
            list.pk,
            list.name,
            isFavorite,
            productCountLabel,
            modifiedDateText,
            ownerText,
            list.addresses ?: emptyList()
        )
    }

    private inner class FolderStateCollector : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            // Only SUCCESS looks at value.data. The other statuses update loading and, where
            // relevant, the empty or error state.
            when (value.status) {
                ResourceStatus.LOADING -> {
                    mutableLoading.postValue(true)
                }
                ResourceStatus.SUCCESS -> {
                    mutableLoading.postValue(false)
                    when (val apiResponse = value.data) {
                        is ApiSuccessResponse<*> -> {
                            // The cast throws if the body is not a ListFolderV2. That exception
                            // ends the collection and goes to exceptionHandler.
                            val folder = apiResponse.body as ListFolderV2
                            val lists = folder.lists
                            // Null and empty lists both take the empty path, so the details
                            // LiveData gets nothing new in that case.
                            if (!lists.isNullOrEmpty()) {
                                mutableFolderDetails.postValue(lists.map { buildFolderDetail(it) })
                            } else {
                                mutableEmptyEvent.clearValue()
                            }
                        }
                        is Loading<*> -> {
                            mutableEmptyEvent.clearValue()
                        }
                        is ApiErrorResponse -> {
                            // The API's own error content is not shown. The user always sees the
                            // generic message.
                            mutableErrorMessage.postValue(resourceProvider.getString(R.string.something_went_wrong))
                        }
                        null -> {
                            mutableEmptyEvent.clearValue()
                        }
                    }
                }
                ResourceStatus.EMPTY -> {
                    mutableLoading.postValue(false)
                    mutableEmptyEvent.clearValue()
                }
                ResourceStatus.ERROR -> {
                    mutableLoading.postValue(false)
                    mutableErrorMessage.postValue(resourceProvider.getString(R.string.something_went_wrong))
                }
                else -> {}
            }
        }
    }
}
