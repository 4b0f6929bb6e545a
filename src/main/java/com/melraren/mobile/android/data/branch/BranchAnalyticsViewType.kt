/*
 * Maps each branch view type to the lowercase label stored in value.
 */
package com.melraren.mobile.android.data.branch

enum class BranchAnalyticsViewType(val value: String) {
    MAP_VIEW("map view"),
    MAP_VIEW_WITH_SEARCH_THIS_AREA("map view,search this area"),
    LIST_VIEW("list view"),
    HYBRID_VIEW("hybrid view")
}
