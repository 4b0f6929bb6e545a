/*
 * Coroutine exception handler that logs an uncaught failure under the IdpViewModel tag, raises the
 * view model's errorFlag and prints the stack trace.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorFlaggingExceptionHandler(
    private val productViewModel: IdpViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null exception message is logged as "ERROR: null".
        AppLogger2.logError(
            "IdpViewModel",
            "ERROR: ${exception.message}"
        )
        productViewModel.errorFlag.value = true
        exception.printStackTrace()
    }
}
