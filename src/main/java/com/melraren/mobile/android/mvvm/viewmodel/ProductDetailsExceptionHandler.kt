/*
 * Coroutine exception handler that logs an uncaught failure's message under the
 * KSProductDetailsViewModel tag and prints its stack trace; the caller supplies the context key,
 * normally CoroutineExceptionHandler.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ProductDetailsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger2.logError("KSProductDetailsViewModel", "ERROR: ${exception.message}")
        exception.printStackTrace()
    }
}
