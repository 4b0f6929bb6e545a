/*
 * Wraps the Material 3 AlertDialog with a plain-text title and message and two text buttons; only
 * the confirm button's text takes the optional color.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A title, a message and two buttons. Dismissing the dialog outside the buttons counts as the
 * negative choice.
 */
@Composable
fun BasicDialog(
    title: String,
    message: String,
    positiveButtonText: String,
    negativeButtonText: String,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    positiveButtonTextColor: Color = Color.Unspecified,
) {
    // onNegativeClick serves both the dismiss button and onDismissRequest, so a back press or an
    // outside tap runs the same callback.
    AlertDialog(
        onDismissRequest = onNegativeClick,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = onPositiveClick) { Text(positiveButtonText, color = positiveButtonTextColor) }
        },
        dismissButton = {
            TextButton(onClick = onNegativeClick) { Text(negativeButtonText) }
        },
    )
}
