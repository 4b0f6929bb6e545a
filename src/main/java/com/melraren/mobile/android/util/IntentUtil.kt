package com.melraren.mobile.android.util

import android.content.Intent

object IntentUtil {
    /**
     * Each entry becomes a string extra under its key; a null key is put as given.
     */
    fun putExtras(intent: Intent, data: Map<String?, String?>) {
        for ((key, value) in data) {
            intent.putExtra(key, value)
        }
    }
}
