/*
 * Holds one loading flag as a StateFlow that starts false. showLoading and hideLoading only set
 * it, so observers see just the latest value.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LoadingViewModel : ViewModel(){
    private val coroutineExceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler()

    companion object {
        const val STATE_VERSION = 8
    }

    /**
     * StateFlow drops a value equal to the current one, so calling showLoading twice in a row
     * emits once.
     */
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    fun hideLoading() {
        _loading.value = false
    }

    fun showLoading() {
        _loading.value = true
    }

    /**
     * Coroutine exception handler that logs the message under the BaseViewModel tag, then prints
     * the stack trace.
     */
    private class LoggingExceptionHandler()
        : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("BaseViewModel","ERROR: " + exception.message)
            exception.printStackTrace()
        }
    }
}
