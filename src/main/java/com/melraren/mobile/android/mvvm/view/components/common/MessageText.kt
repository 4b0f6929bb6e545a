package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A plain informational message in body style.
 */
@Composable
fun MessageText(message: String) {
    Text(text = message, style = MaterialTheme.typography.bodyMedium)
}
