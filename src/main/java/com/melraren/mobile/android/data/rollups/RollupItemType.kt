package com.melraren.mobile.android.data.rollups

// Roll Up Item type rules
enum class RollupItemType(val level : Int) {
    /**
     * Levels are ordered so that one ">= AVAILABLE" check also covers SELECTED.
     */
    UNAVAILABLE (-1),
    AVAILABLE(1),
    SELECTED(2),
}
