/*
 * Adapts a Kotlin function into a LiveData Observer: onChanged forwards each value to the wrapped
 * function. Equality and hash code come from that function, so two adapters around the same
 * function count as the same observer.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class CurbsideStartObserverAdapter<T> constructor(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter wrapping an equal function
     * delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
            && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        return function.invoke(value)
    }
}
