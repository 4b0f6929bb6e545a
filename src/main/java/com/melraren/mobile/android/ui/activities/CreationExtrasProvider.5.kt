package com.melraren.mobile.android.ui.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
        private val creationExtrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {

    /**
     * A supplied producer always wins; the activity's defaults apply only when the producer is
     * null.
     */
    override fun invoke(): CreationExtras = creationExtrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
