package theme

import androidx.compose.runtime.Composable

/**
 * The app theme under the package some screens import it from.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) = app.ui.theme.AppTheme(content)
