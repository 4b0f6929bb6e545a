/*
 * Loads a list's entries and deletes list items, exposing loading state, products, load errors and
 * delete results as LiveData. getListDetails reads the local cache when the device is offline and
 * offline caching is on; otherwise it collects a remote flow through ListDetailsCollector.
 * deleteListItem collects its remote flow through DeleteListItemCollector. Both collectors turn
 * each Resource status into posts on the view model's private fields, and both launches run on the
 * injected dispatcher with a handler that logs uncaught errors.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.ResourceProvider
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import app.remote.LorlaDorApi
import app.remote.UserApi
import com.melraren.api.data.lists.ProductsList
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AppViewModel(
  private val bffRepository: LorlaDorApi,
  private val key: String?,
  private val resources: ResourceProvider,
  private val userSingleton: UserSession2,
  private val ioDispatcher: CoroutineDispatcher,
  private val restApiRepository: ApiService,
  private val cacheRepository: UserApi,
  private val offlineCacheEnabled: Boolean,
  private val isDeviceOffline: () -> Boolean
) : SkuValidationViewModel(ioDispatcher, bffRepository, key, resources, userSingleton) {
  private val isLoading = NonNullLiveData(true)
  /**
   * distinctUntilChanged keeps repeated posts of true from repeated LOADING emissions from
   * notifying observers again.
   */
  val isLoadingLive: LiveData<Boolean> = isLoading.distinctUntilChanged()

  private val products = SingleLiveEvent<ProductsList>()
  val productsLive: LiveData<ProductsList> = products

  private val loadError = SingleLiveEvent<Boolean>()
  val loadErrorLive: LiveData<Boolean> = loadError

  private val deleteSuccess = SingleLiveEvent<Boolean>()
  val deleteSuccessLive: LiveData<Boolean> = deleteSuccess

  /**
   * Passing the CoroutineExceptionHandler companion as the key puts this element in the context's
   * exception-handler slot.
   */
  private val exceptionHandler = ListExceptionHandler(CoroutineExceptionHandler)

  /**
   * If the flow throws, control goes to exceptionHandler, which posts nothing, so isLoading keeps
   * its last value and deleteSuccess is not set.
   */
  fun deleteListItem(pk: String, sku: String) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
    restApiRepository.updateListItem(
      pk,
      sku
    ).collect(DeleteListItemCollector(this@AppViewModel))
  }

  fun getListDetails(pk: String, sortKey: String) = viewModelScope.launch(ioDispatcher + exceptionHandler) {
    // The cache is used only when both conditions hold; an offline device with caching disabled
    // still calls the remote API.
    if (isDeviceOffline() && offlineCacheEnabled) {
      isLoading.postValue(true)
      // A null cache result posts an empty ProductsList, so observers get a value rather than
      // null.
      products.postValue(cacheRepository.getCategory(pk) as ProductsList? ?: ProductsList())
      isLoading.postValue(false)
    } else {
      restApiRepository.getListEntries(pk, sortKey)
        .collect(ListDetailsCollector(this@AppViewModel))
    }
  }

  private class DeleteListItemCollector(private val viewModel: AppViewModel) :
    FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
      when (value.status) {
        ResourceStatus.LOADING -> viewModel.isLoading.postValue(true)
        ResourceStatus.SUCCESS -> {
          viewModel.isLoading.postValue(false)
          viewModel.deleteSuccess.postValue(true)
        }
        else -> {
          // This branch covers every status other than LOADING and SUCCESS.
          viewModel.deleteSuccess.postValue(false)
          viewModel.isLoading.postValue(false)
          AppLogger2.logWarning(TAG, "Unexpected error or empty response has occurred while deleting list item: ${value.message}")
        }
      }
    }
  }
  private class ListDetailsCollector(private val viewModel: AppViewModel) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
      when (value.status) {
        ResourceStatus.LOADING -> viewModel.isLoading.postValue(true)
        ResourceStatus.SUCCESS -> {
          (value.data as? ApiSuccessResponse<*>)?.body?.let {
            viewModel.products.postValue(it as ProductsList)
          }
          viewModel.isLoading.postValue(false)
        }
        else -> {
          viewModel.loadError.postValue(true)
          viewModel.isLoading.postValue(false)
          AppLogger2.logWarning(TAG, "Unexpected error or empty response has occurred while retrieving list details: ${value.message}")
        }
      }
    }
  }

  class ListExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Logs the message and prints the stack trace only; no LiveData is updated here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      AppLogger2.logError(TAG, "ERROR: ${exception.message}")
      exception.printStackTrace()
    }

  }

  companion object {
    /**
     * Shared as the log tag by both collectors and the exception handler.
     */
    private val TAG = AppViewModel::class.java.simpleName
  }

}
