package com.melraren.mobile.android.mvvm.view.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// An Observer that passes each new value on to the wrapped function.
internal class ObserverAdapter<T>(private val function: (T)  -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equality and hash follow the wrapped function, so two adapters over one function count as
     * the same observer.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun onChanged(p0: T) = function(p0)
}
