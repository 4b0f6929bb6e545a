/*
 * Handles uncaught coroutine exceptions in any context holding this element: it logs the message
 * under the view model's tag and prints the stack trace. It does not rethrow.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

public class ExceptionLogHandler(key: CoroutineExceptionHandler.Key) : 
    AbstractCoroutineContextElement(key), 
    CoroutineExceptionHandler {
    
    public override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger2.logError("LorlaDorProgramsViewModel", "ERROR: ${exception.message}")
        exception.printStackTrace()
    }
}
