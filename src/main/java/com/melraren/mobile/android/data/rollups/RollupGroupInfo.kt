/*
 * Holds one rollup group: its id, label, selection text, display type and items, all defaulting to
 * empty values.
 */
package com.melraren.mobile.android.data.rollups

data class RollupGroupInfo(
    val id: Int = 0,
    val label: String = "",
    val selection: String = "",
    val type: RollupGroupType = RollupGroupType.DROP_DOWN,
    val items: List<RollupItem> = emptyList(),
)
