package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0
import y2.CreationExtras

class CreationExtrasProvider(
    private val function: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Caller-supplied extras win; a null function or null result falls back to activity
        // defaults.
        function?.invoke()?.let {
            return it
        }

        return activity.defaultViewModelCreationExtras
    }
}
