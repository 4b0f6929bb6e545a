package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import app.ui.theme.Dimensions

/**
 * The theme's spacing under the names the product gallery reads: the body margin (16dp) and the
 * small corner radius.
 */
object ThemeDimensions {
    val spacing: Dp
        @Composable get() = Dimensions.bodyMargin

    val cornerRadius: Dp
        @Composable get() = Dimensions.roundCorner4
}
