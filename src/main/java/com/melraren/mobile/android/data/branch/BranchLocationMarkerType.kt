/*
 * Display states for a BranchLocationMarker, parcelled by constant name.
 */
package com.melraren.mobile.android.data.branch

enum class BranchLocationMarkerType {
    DEFAULT,
    SELECTED_MARKER,
    UNSELECTED_MARKER
}
