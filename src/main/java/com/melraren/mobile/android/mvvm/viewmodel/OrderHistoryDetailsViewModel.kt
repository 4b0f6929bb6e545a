/*
 * View model for the order given by sapOrderNumber that reacts to the lifecycle it observes: the
 * load step runs on create and the refresh step on each resume. It must be added as an observer to
 * a lifecycle for onStateChanged to be called.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import analytics.AdobeAnalyticsTracker
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import app.bulkadd.ResourceProvider
import app.bulkadd.UserPreferences
import app.remote.LorlaDorApi
import app.remote.ApiService
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

class OrderHistoryDetailsViewModel
    constructor(
        private val ioDispatcher: CoroutineDispatcher,
        private val repository: ApiService,
        private val bffRepository: LorlaDorApi,
        private val analytics: AdobeAnalyticsTracker,
        private val resourceProvider: ResourceProvider,
        private val userPreferencesProvider: UserPreferences,
        private val sapOrderNumber: String
 ) : ViewModel(), LifecycleEventObserver {

    // Logs the message and prints the stack trace of an uncaught exception, but only for
    // coroutines launched with this element in their context.
    private val exceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                AppLogger2.logError("OrderHistoryDetailsViewModel", "ERROR: ${exception.message}")
                exception.printStackTrace()
            }
        }

    private fun loadOrderDetails() {


    }

    // Every other event, such as pause, stop or destroy, falls into the empty branch and is
    // ignored.
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> loadOrderDetails()
            Lifecycle.Event.ON_RESUME -> onResumeRefresh()
            else -> {
            }
        }
    }
    private fun onResumeRefresh() {

    }
    companion object {
        const val SCOPE_SIZE = 8
    }
}
