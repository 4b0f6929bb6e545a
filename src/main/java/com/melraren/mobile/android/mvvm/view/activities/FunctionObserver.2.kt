package com.melraren.mobile.android.mvvm.view.activities

import androidx.lifecycle.Observer

private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    /**
     * Equality and hash both follow the wrapped function, so they stay consistent.
     */
    override fun hashCode(): Int = function.hashCode()
}
