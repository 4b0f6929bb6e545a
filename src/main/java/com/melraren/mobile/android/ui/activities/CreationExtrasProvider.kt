package com.melraren.mobile.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied provider wins unless it returns null. Otherwise the activity's default extras are used.
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
