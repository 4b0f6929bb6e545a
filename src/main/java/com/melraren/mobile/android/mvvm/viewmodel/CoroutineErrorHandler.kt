/*
 * Logs every uncaught coroutine exception through AppLogger2 under a fixed tag and prints its
 * stack trace, without rethrowing it.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passing CoroutineExceptionHandler.Key lets coroutines find this element as their handler.
 */
class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger2.logError("AddBinLocationViewModel", "ERROR: ${exception}")
        exception.printStackTrace()
    }
}
