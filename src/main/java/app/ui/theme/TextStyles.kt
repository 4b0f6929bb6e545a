/*
 * Defines the app's text styles as composable getters that build a new TextStyle on every read.
 * Most set only size, weight and sometimes line height, leaving colour and font family to whatever
 * style they are applied or merged with. dropDownSelectedItem is the one that reads a theme: it
 * returns the caption of the Material (not Material 3) typography, which AppTheme does not
 * provide, so it comes from an enclosing Material theme or the library defaults.
 */
package app.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles shared by the app's composables.
 */
object TextStyles {
    // Display sizes step down by 3: 38, 35, 32.
    val displayLarge: TextStyle
        @Composable get() = TextStyle(fontSize = 38.sp, fontWeight = FontWeight.ExtraBold)

    val displayMedium: TextStyle
        @Composable get() = TextStyle(fontSize = 35.sp, fontWeight = FontWeight.SemiBold)

    val displaySmall: TextStyle
        @Composable get() = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Normal)

    /**
     * Headline sizes step down by 2, and only the medium and small ones set a line height.
     */
    val headlineLarge: TextStyle
        @Composable get() = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold)

    val headlineMedium: TextStyle
        @Composable get() = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 26.sp)

    val headlineSmall: TextStyle
        @Composable get() = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp)

    val titleLarge: TextStyle
        @Composable get() = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)

    val titleMedium: TextStyle
        @Composable get() = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)

    val titleSmall: TextStyle
        @Composable get() = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)

    // Body styles use a line height 4 above the size: 16/20, 14/18, 12/16.
    val bodyLarge: TextStyle
        @Composable get() = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)

    val bodyMedium: TextStyle
        @Composable get() = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)

    /**
     * Unlike bodyLarge and bodyMedium this one is Medium weight.
     */
    val bodySmall: TextStyle
        @Composable get() = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp)

    val labelLarge: TextStyle
        @Composable get() = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)

    val labelMedium: TextStyle
        @Composable get() = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)

    val labelSmall: TextStyle
        @Composable get() = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold, lineHeight = 16.sp)

    val buttonMedium: TextStyle
        @Composable get() = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp)

    /**
     * Copies buttonMedium and changes only the weight, so it keeps 14sp and a 20sp line height.
     */
    val buttonMediumEmphasis: TextStyle
        @Composable get() = buttonMedium.copy(fontWeight = FontWeight.Black)

    val dropDownSelectedItem: TextStyle
        @Composable get() = MaterialTheme.typography.caption
}
