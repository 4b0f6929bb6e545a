/*
 * Receives lists of view ids from a flow and clears the error on each matching TextInputLayout in
 * the activity's layout.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.FlowCollector

class FieldErrorsClearCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) = clearFieldErrors(value)

    private suspend fun clearFieldErrors(ids: List<Int>) {
        for (item in ids) {
            // Ids with no matching view are skipped, and an empty list does nothing.
            activity.viewBinding.root.findViewById<TextInputLayout>(item)?.let { it.error = null }
        }
    }
}
