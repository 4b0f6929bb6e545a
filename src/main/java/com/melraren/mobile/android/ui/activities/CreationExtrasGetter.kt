/*
 * Produces CreationExtras for view model creation: the optional producer's result if one was
 * given, otherwise the activity's default view model creation extras.
 */
package com.melraren.mobile.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(private val extrasProducer:(() -> CreationExtras)?,private val activity: ComponentActivity) : () -> CreationExtras{
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
