/*
 * Result types stored in BranchLocationInfoResult, which parcels them by constant name.
 */
package com.melraren.mobile.android.data.branch

enum class BranchLocationInfoResultType {
    NONE,
    BRANCH_CODE,
    STATE_CODE,
    COUNTRY_CODE,
    LOCATION,
    USER_COORDINATES,
    SEARCH_THIS_AREA
}
