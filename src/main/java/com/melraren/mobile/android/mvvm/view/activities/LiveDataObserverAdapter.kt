/*
 * Wraps a plain function as a LiveData observer and passes each changed value straight to it.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.lifecycle.Observer

private class LiveDataObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
