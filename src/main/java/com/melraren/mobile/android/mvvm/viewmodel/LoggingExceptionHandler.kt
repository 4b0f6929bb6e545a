/*
 * Coroutine exception handler that only logs an uncaught failure under the IdpViewModel tag and
 * prints its stack trace; unlike ErrorFlaggingExceptionHandler it changes no view model state.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger2.logError(
            "IdpViewModel",
            "ERROR: ${exception.message}"
        )
        exception.printStackTrace()
    }
}
