/*
 * Wraps a lambda as a LiveData Observer and forwards each changed value to it, with equality and
 * hash code based on the wrapped lambda.
 */
package com.melraren.mobile.android.ui.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when its delegate is equal, not
     * only instances of this class, so removing an observer works with a fresh wrapper around the
     * same lambda.
     */
    override fun equals(otherObserver: Any?) =
        if (otherObserver is Observer<*> && otherObserver is FunctionAdapter) {
            getFunctionDelegate() == otherObserver.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
