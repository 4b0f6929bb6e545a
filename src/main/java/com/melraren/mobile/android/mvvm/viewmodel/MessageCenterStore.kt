package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.oms.OmsApproveOrderRequest
import com.melraren.api.data.oms.OmsApproveOrderResponse
import com.melraren.api.data.oms.OmsOrder
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector

class MessageCenterStore() {

  /**
   * Approves with action "APPROVE" for the order number and the store's approverCode, then reacts
   * to each status the request flow emits.
   */
  suspend fun approveOrderCoroutine(order: OmsOrder) {
    val requestBody = OmsApproveOrderRequest(
      "APPROVE",
      order.orderNumber,
      approverCode
    )
    apiService.approveOmsOrder(
      requestBody
    ).collect( { resource ->
        when (resource.status) {
          ResourceStatus.SUCCESS -> {
            (resource.data as? ApiSuccessResponse<*>)?.body?.let { orderResponse ->
              (orderResponse as OmsApproveOrderResponse).let { response ->
                analytics.trackApproval(response)
                // Navigation happens only for a SUCCESS whose data is an ApiSuccessResponse with a
                // non-null body, and only after the approval is tracked.
                orderNavigation.postValue(order)
              }
            }
          }
          // EMPTY and ERROR both show the same generic message. Analytics gets the error only when
          // the data is an ApiErrorResponse.
          ResourceStatus.EMPTY, ResourceStatus.ERROR -> {
            (resource.data as? ApiErrorResponse)?.let {
              analytics.trackError(it.requestPair, it.responseCode)
            }
            errorMessage.postValue(resourceProvider.getString(R.string.something_went_wrong))
          }
          else -> {
            //Do nothing
          }
        }
      })
  }

  private class NetworkStatusCollector(private val store: MessageCenterStore) :
    FlowCollector<NetworkStatus> {

    override suspend fun emit(value: NetworkStatus) {
      // The status is forwarded only while home events are enabled. The state changes below run
      // either way.
      if (store.homeEventProvider.isEnabled()) {
        store.networkStatus.postValue(value)
      }
      // A refresh happens only when the status moves between OFFLINE and any other value, so
      // repeated statuses of the same kind do nothing.
      if (value == NetworkStatus.OFFLINE) {
        if(store.offlineFlag) {
          store.offlineFlag = false
          store.offlineEvent.clearValue()
          store.refreshHomeState()
        }
      } else {
        if(!store.offlineFlag) {
          store.offlineFlag = true
          store.onlineEvent.clearValue()
          store.refreshHomeState()
        }
      }
    }
  }

class HomeExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  /**
   * Only logs and prints the failure, without rethrowing.
   */
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    AppLogger2.logError("HomeViewModel", "ERROR: ${exception.message}")
    exception.printStackTrace()
  }
}
}
