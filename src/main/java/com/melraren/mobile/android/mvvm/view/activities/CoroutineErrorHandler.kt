/*
 * Serves as a coroutine exception handler registered under the key passed in. Each exception that
 * reaches it is logged as an error under the OrderHistoryActivity tag, and its stack trace is
 * printed.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger2.logError("OrderHistoryActivity", "ERROR: $exception")
        exception.printStackTrace()
    }
}
