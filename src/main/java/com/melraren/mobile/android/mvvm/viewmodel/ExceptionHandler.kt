/*
 * Logs any uncaught coroutine exception under the EditContactInfoViewModel tag and prints its
 * stack trace; the constructor only accepts CoroutineExceptionHandler.Key, the key coroutines use
 * to find a handler.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Handler that logs uncaught coroutine exceptions. */
class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger2.logError("EditContactInfoViewModel", "ERROR: ${exception.message}")
        exception.printStackTrace()
    }
}
