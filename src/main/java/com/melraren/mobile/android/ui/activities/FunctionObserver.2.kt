package com.melraren.mobile.android.ui.activities

import androidx.lifecycle.Observer

/**
 * Equality follows the wrapped function, so two wrappers around the same lambda instance count as
 * one observer.
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is FunctionObserver<*>) {
            return function == other.function
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
