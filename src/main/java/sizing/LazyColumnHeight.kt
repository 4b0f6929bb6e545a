package sizing

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Height of a list of itemCount one-line rows in textStyle, each with itemPadding around its text
 * and itemSpacing between rows. A style without an sp line height uses its font size.
 */
@Composable
fun calculateLazyColumnHeight(itemCount: Int, textStyle: TextStyle, itemPadding: Dp, itemSpacing: Dp): Dp {
    val lineHeight = with(LocalDensity.current) {
        (if (textStyle.lineHeight.isSp) textStyle.lineHeight else textStyle.fontSize).toDp()
    }
    return (lineHeight + itemPadding) * itemCount + itemSpacing * (itemCount - 1).coerceAtLeast(0)
}
