package com.melraren.mobile.android.data.rollups

// Roll Up Group type rules
enum class RollupGroupType {
    /**
     * NONE is never a default here; RollupGroupInfo falls back to DROP_DOWN.
     */
    NONE,
    DROP_DOWN,
    TILES,
}
