/*
 * Describes one item inside a rollup group, deriving its availability and selection flags from its
 * type's level.
 */
package com.melraren.mobile.android.data.rollups

import com.melraren.api.data.product.RollUpProductAttribute

data class RollupItem(
    val rollupGroupInfoId: Int = 0,
    val label: String = "",
    val imageUrl: String = "",
    val type: RollupItemType = RollupItemType.AVAILABLE
) {

    /**
     * Computed once at construction: UNAVAILABLE (-1) gives false, while AVAILABLE (1) and
     * SELECTED (2) both give true.
     */
    val appearsAsAvailable: Boolean = type.level >= RollupItemType.AVAILABLE.level
    val appearsSelected: Boolean = type.level == RollupItemType.SELECTED.level

    /**
     * Builds a new attribute on every read from the group id and label.
     */
    val rollupProductAttribute: RollUpProductAttribute get() = RollUpProductAttribute(rollupGroupInfoId, label)
}
