/*
 * Supplies ViewModel creation extras, preferring the result of a function given by the caller and
 * otherwise falling back to the activity's defaults.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerExtrasProvider(
    private val function: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null function and a null result both fall through to the default extras.
        function?.invoke()?.let {
            return it
        }

        return activity.defaultViewModelCreationExtras
    }
}
