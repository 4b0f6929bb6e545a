/*
 * Lays out a rollup group as a header line followed by either tiles or a drop-down, chosen by the
 * group's type, and any type other than TILES gets the drop-down. The drop-down's open state lives
 * only inside this composable. The chosen item is only reported through onRollupItemSelected, and
 * nothing here changes info.selection, so the header updates only when the caller passes new info.
 */
package com.melraren.mobile.android.mvvm.view.components.rollups

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melraren.mobile.android.data.rollups.RollupGroupInfo
import com.melraren.mobile.android.data.rollups.RollupGroupType
import com.melraren.mobile.android.data.rollups.RollupItem

/**
 * One rollup group of the product page: its label with the current selection, then its items as
 * tiles or as a drop-down, as the group's type says. Choosing an item closes the drop-down and
 * reports the item.
 */
@Composable
fun RollupGroup(
    modifier: Modifier = Modifier,
    info: RollupGroupInfo,
    onRollupItemSelected: (RollupItem) -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // With an empty selection only the label shows. Otherwise a label of Size with a selection
        // of Large reads Size: Large.
        Text(
            text = if (info.selection.isEmpty()) info.label else "${info.label}: ${info.selection}",
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
        if (info.type == RollupGroupType.TILES) {
            RollupTileGroup(items = info.items, onItemClick = onRollupItemSelected)
        } else {
            // Remembered per composition of the drop-down branch, so it resets to closed when this
            // group leaves the composition. The tiles branch never creates it.
            var expanded by remember { mutableStateOf(false) }
            Box {
                RollUpDropdownSelection(
                    modifier = Modifier.fillMaxWidth(),
                    rollupItems = info.items,
                    expanded = expanded,
                    onClick = { expanded = !expanded },
                )
                // Anchored to the Box holding the selection row. A tap outside closes it without
                // reporting anything, while choosing an item closes it before reporting that item.
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    info.items.forEach { item ->
                        DropdownMenuItem(
                            text = { RollUpDropdownItem(rollUpItem = item) },
                            onClick = {
                                expanded = false
                                onRollupItemSelected(item)
                            },
                        )
                    }
                }
            }
        }
    }
}
