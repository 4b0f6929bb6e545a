/*
 * Renders the title and codes panel and, beneath it, an optional centered disclaimer line. All
 * three inputs are State holders, so the row recomposes when the content, the flag or the product
 * name changes. The disclaimer comes from a string resource that takes the product name as its
 * argument.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * LazyListScope item that renders the title/codes panel and,
 * when [favoriteState] is set, the cross-referenced disclaimer
 * directly below it.
 *
 * The disclaimer text falls back to the empty string when no
 * product name is available.
 */
internal class TitleItem(
    private val pdpContentState: State<PdpContentData>,
    private val favoriteState: State<Boolean>,
    private val productState: State<String?>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        TitleAndCodes(titleAndCodesData = pdpContentState.value.titleAndCodesData)
        // When the flag is false, only the title panel is emitted; the row and its text are left
        // out of composition entirely rather than hidden.
        if (favoriteState.value) {
            // Padding comes before background in the modifier chain, so the surface colour fills
            // only the area inside the margins. No bottom padding is added.
            Row(
                modifier = Modifier
                    .padding(
                        start = Dimensions.bodyMargin,
                        top = Dimensions.bodyMargin,
                        end = Dimensions.bodyMargin
                    )
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface),
                verticalAlignment = Alignment.Top
            ) {
                // Reading into a local lets the null check smart-cast. A null name still emits the
                // row with its top margin and surface background.
                val productName = productState.value
                Text(
                    text = if (productName != null) {
                        // For a name "X", the formatted resource string has "X" substituted as its
                        // argument.
                        stringResource(
                            R.string.cross_referenced_disclaimer,
                            productName
                        )
                    } else {
                        ""
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppColors.textColor,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
