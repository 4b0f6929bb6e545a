package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Material 3 theme in the app's colours: brand red for primary actions, blue for secondary ones,
 * dark text on white surfaces.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = AppColors.primary,
            onPrimary = AppColors.white,
            secondary = AppColors.secondaryColor(),
            onSecondary = AppColors.white,
            background = AppColors.white,
            onBackground = AppColors.text,
            surface = AppColors.surface,
            onSurface = AppColors.onSurface,
            error = AppColors.red,
            outline = AppColors.border
        ),
        content = content
    )
}
