package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import y2.a_2

private class CreationExtrasProvider(
        private val extrasProducer: (() -> a_2?)?,
        private val componentActivity: ComponentActivity
    ) : () -> a_2 {
        /**
         * A producer that returns non-null wins. Otherwise the activity's default creation extras
         * are used.
         */
        override fun invoke(): a_2 =
            extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
    }
