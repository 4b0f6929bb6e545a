/*
 * Holds one label string and draws it as Material text in the theme's body style, with normal
 * weight and the app text color.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.AppColors

class RealTimeAvailabilityLabel(private val label: String) {
    @Composable
    fun drawText() {
        // Text that overflows its bounds ends with an ellipsis.
        Text(
            text = label,
            color = AppColors.textColor,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
