/*
 * Lays out rollup items as a wrapping row of tiles and caps each tile's width so that two capped
 * tiles fit side by side within the screen width less the body margins. Taps pass the tapped item
 * to the caller's callback.
 */
package com.melraren.mobile.android.mvvm.view.components.rollups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melraren.mobile.android.data.rollups.RollupItem
import screen.screenWidth
import app.ui.theme.Dimensions

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RollupTileGroup(
    modifier: Modifier = Modifier,
    items: List<RollupItem> = emptyList(),
    onItemClick: (RollupItem) -> Unit = { }
) {
    val screenWidth = screenWidth()
    val horizontalMargin = Dimensions.bodyMargin
    val spacing = Dimensions.defaultMargin
    // For example, with a 360dp screen, 16dp margins and 8dp spacing, this gives 328dp available
    // and a 156dp tile cap.
    val availableWidth = screenWidth - (horizontalMargin * 2)
    // Largest width a tile may take so that two tiles fit in a row
    val tileWidth = (availableWidth - (spacing * 2)) / 2

    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.defaultMargin),
        verticalArrangement = Arrangement.spacedBy(Dimensions.defaultMargin)
    ) {
        // An empty list renders an empty row.
        items.forEach { item ->
            RollupTileItem(
                modifier = Modifier.widthIn(max = tileWidth),
                rollUpItem = item,
                onClick = onItemClick
            )
        }
    }
}
