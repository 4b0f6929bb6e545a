/*
 * Wraps a lambda as a LiveData observer and passes it each emitted value, nulls included.
 */
package com.melraren.mobile.android.ui.activities

import androidx.lifecycle.Observer

internal class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
