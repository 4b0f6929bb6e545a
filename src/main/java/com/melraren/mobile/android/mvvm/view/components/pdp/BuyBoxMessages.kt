package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

/**
 * The availability error under the buy box, such as a quantity above what can be sold.
 */
@Composable
fun BuyBoxAtpMessage(errorMessage: String) {
    Text(
        text = errorMessage,
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.red,
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.Medium
    )
}

/**
 * The sell pack warning under the buy box, such as a quantity rounded up to whole packs.
 */
@Composable
fun BuyBoxSellPackWarningMessage(sellPackMessage: String) {
    Text(
        text = sellPackMessage,
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.alertAccent,
        style = MaterialTheme.typography.bodyMedium
    )
}
