package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Small building blocks the product page composes around its list: a message line and a dialog
 * with one or two buttons.
 */
object ComposeHelper {
    @Composable
    fun Message(message: String) {
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Dismissing outside the buttons counts as the dismiss button, or as confirm when there is
     * none.
     */
    @Composable
    fun AlertDialog(
        title: String? = null,
        text: String?,
        confirmText: String,
        dismissText: String? = null,
        onConfirm: () -> Unit,
        onDismiss: (() -> Unit)? = null,
    ) {
        androidx.compose.material3.AlertDialog(
            onDismissRequest = onDismiss ?: onConfirm,
            title = title?.let { { Text(it) } },
            text = text?.let { { Text(it) } },
            confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
            dismissButton = dismissText?.let { { TextButton(onClick = onDismiss ?: onConfirm) { Text(it) } } },
        )
    }
}
