/*
 * Shows field errors from a flow of nullable pair lists: the first value of each pair picks a
 * TextInputLayout by view id, and the second is the string resource used as its error text.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.text.SpannableStringBuilder
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.FlowCollector

class FieldErrorsCollector(private val activity: EditContactInfoV2Activity) : FlowCollector<List<Pair<Int, Int>>?> {
    override suspend fun emit(value: List<Pair<Int, Int>>?) = showFieldErrors(value)

    private suspend fun showFieldErrors(list: List<Pair<Int, Int>>?) {
        // Null or empty input leaves errors that are already shown untouched.
        if (!list.isNullOrEmpty()) {
            list?.let { errorList ->
                for (item in errorList) {
                    // Ids with no matching view are skipped.
                    activity.viewBinding.root.findViewById<TextInputLayout>(item.first)
                        ?.let { it.error = SpannableStringBuilder.valueOf(activity.getString(item.second)) }
                }
            }
        }
    }
}
