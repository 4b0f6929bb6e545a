/*
 * Works out which purchase-history actions a user may see and publishes them as a list of names
 * through denied, with loading telling the UI when the list is ready. Non-OMS accounts are decided
 * locally from user type and a feature flag, while OMS accounts also wait on the
 * notification-preferences flow from ApiService. Coroutines run on the injected dispatcher, and
 * uncaught errors go to a handler that logs them.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.bulkadd.NonNullLiveData
import app.bulkadd.SingleLiveEvent
import app.remote.ApiService
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PurchaseHistoryViewModel(
    private val repository: ApiService,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler()

    private val historyMutable = SingleLiveEvent<List<String>>()
    val history: LiveData<List<String>> = historyMutable

    private val loadingMutable = NonNullLiveData(true)
    /**
     * Starts true, and distinctUntilChanged passes only changes, so posting false twice reaches
     * observers once.
     */
    val loading: LiveData<Boolean> = loadingMutable.distinctUntilChanged()

    private val deniedMutable = SingleLiveEvent<MutableList<String>>()
    val denied: LiveData<MutableList<String>> = deniedMutable

    private var userInfo = UserSession2.getInstance()

    /**
     * Logs the message and prints the stack trace; nothing is posted to denied or loading.
     */
    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            AppLogger2.logError(TAG, "ERROR: " + e.message)
            e.printStackTrace()
        }
    }

    fun loadPurchaseHistory(): Job {
        return viewModelScope.launch(dispatcher + exceptionHandler) {
            // Empties, in place, the list handed out by the previous run before a new one is
            // built.
            deniedMutable.value?.clear()
            val actions = mutableListOf<String>()
            actions.add("HISTORY")
            // Missing user info counts as non-OMS. PURCHASED_PRODUCTS is added for business users
            // (personalUser false) or when the flag is on, so a personal or unknown user with the
            // flag off gets only HISTORY.
            if (userInfo.getUserInfo()?.omsAccount != true) {
                if (userInfo.getUserInfo()?.personalUser == false || FeatureFlagsManager.FeatureFlag.ANDROID_PERSONAL_PURCHASED_PRODUCTS.isEnabled()) {
                    actions.add("PURCHASED_PRODUCTS")
                }
                // postValue is used because the dispatcher may be off the main thread.
                deniedMutable.postValue(actions)
                loadingMutable.postValue(false)
            } else {
                loadingMutable.postValue(true)
                repository.getNotificationPreferences()
                .catch {
                    deniedMutable.postValue(actions)
                    loadingMutable.postValue(false)
                }
                .collect {
                    when (it.status) {
                        ResourceStatus.LOADING -> {}
                        ResourceStatus.SUCCESS -> {
                            val response = it.data as? ApiSuccessResponse<Boolean>
                            // A true body adds the DENIED entry.
                            if (response != null && response.body == true) {
                                // Example: an OMS business user whose body is true ends with
                                // HISTORY, DENIED, PURCHASED_PRODUCTS; a false or
                                // non-Boolean-success body gives HISTORY, PURCHASED_PRODUCTS.
                                actions.add("DENIED")
                                if (userInfo.getUserInfo()?.personalUser == false) {
                                    actions.add("PURCHASED_PRODUCTS")
                                }
                            } else {
                                actions.add("PURCHASED_PRODUCTS")
                            }
                        }
                        else -> if (userInfo.getUserInfo()?.personalUser == false) {
                            // Any other status adds PURCHASED_PRODUCTS only for business users.
                            actions.add("PURCHASED_PRODUCTS")
                        }
                    }
                }
                deniedMutable.postValue(actions)
                loadingMutable.postValue(false)
            }
        }
    }
    
    companion object {

        private val TAG = ProductLookupViewModel::class.java.simpleName
    }
}
