package orderhistory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppColors
import app.ui.theme.AppTheme

/**
 * Body of the order history details screen under its toolbar, which names the order. Its view
 * model loads no order lines yet, so the body is the themed window background.
 */
@Composable
fun OrderHistoryDetails() {
    AppTheme {
        Box(modifier = Modifier.fillMaxSize().background(AppColors.mainWindowBackground))
    }
}
