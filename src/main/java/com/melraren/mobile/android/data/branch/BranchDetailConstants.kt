/*
 * Collects fixed values for branch screens: a lookup from uppercase state, province and territory
 * names to short codes, key strings grouped under BranchParam, and tag strings grouped under
 * BranchComposeTag. The map has only uppercase keys, so input must be uppercased before lookup.
 * Several tags are format patterns with a single %s placeholder.
 */
package com.melraren.mobile.android.data.branch

object BranchDetailConstants {

    /**
     * Lookups are exact and case-sensitive. DISTRICT OF COLUMBIA and WASHINGTON DC both map to DC,
     * so the map is not one-to-one and inverting it loses a name. QUEBEC gives PQ and NEWFOUNDLAND
     * gives NF rather than QC and NL, so codes from other sources may not match.
     */
    val STATES_MAP = mapOf(
        // State name to code
        "ALABAMA" to "AL", "ALASKA" to "AK", "ALBERTA" to "AB", "AMERICAN SAMOA" to "AS",
        "ARIZONA" to "AZ", "ARKANSAS" to "AR", "ARMED FORCES (AE)" to "AE", "ARMED FORCES AMERICAS" to "AA",
        "ARMED FORCES PACIFIC" to "AP", "BRITISH COLUMBIA" to "BC", "CALIFORNIA" to "CA", "COLORADO" to "CO",
        "CONNECTICUT" to "CT", "DELAWARE" to "DE", "DISTRICT OF COLUMBIA" to "DC",
        "WASHINGTON DC" to "DC", "FLORIDA" to "FL", "GEORGIA" to "GA", "GUAM" to "GU",
        "HAWAII" to "HI", "IDAHO" to "ID", "ILLINOIS" to "IL", "INDIANA" to "IN", "IOWA" to "IA",
        "KANSAS" to "KS", "KENTUCKY" to "KY", "LOUISIANA" to "LA", "MAINE" to "ME", "MANITOBA" to "MB",
        "MARYLAND" to "MD", "MASSACHUSETTS" to "MA", "MICHIGAN" to "MI", "MINNESOTA" to "MN", "MISSISSIPPI" to "MS",
        "MISSOURI" to "MO", "MONTANA" to "MT", "NEBRASKA" to "NE", "NEVADA" to "NV", "NEW BRUNSWICK" to "NB",
        "NEW HAMPSHIRE" to "NH", "NEW JERSEY" to "NJ", "NEW MEXICO" to "NM", "NEW YORK" to "NY",
        "NEWFOUNDLAND" to "NF", "NORTH CAROLINA" to "NC", "NORTH DAKOTA" to "ND", "NORTHWEST TERRITORIES" to "NT",
        "NOVA SCOTIA" to "NS", "NUNAVUT" to "NU", "OHIO" to "OH", "OKLAHOMA" to "OK", "ONTARIO" to "ON",
        "OREGON" to "OR", "PENNSYLVANIA" to "PA", "PRINCE EDWARD ISLAND" to "PE", "PUERTO RICO" to "PR",
        "QUEBEC" to "PQ", "RHODE ISLAND" to "RI", "SASKATCHEWAN" to "SK", "SOUTH CAROLINA" to "SC",
        "SOUTH DAKOTA" to "SD", "TENNESSEE" to "TN", "TEXAS" to "TX", "UTAH" to "UT", "VERMONT" to "VT",
        "VIRGIN ISLANDS" to "VI", "VIRGINIA" to "VA", "WASHINGTON" to "WA", "WEST VIRGINIA" to "WV",
        "WISCONSIN" to "WI", "WYOMING" to "WY", "YUKON TERRITORY" to "YT"
    )

    /**
     * Each value equals its constant's name. Values must stay distinct, or two keys would read the
     * same entry.
     */
    object BranchParam {
        const val OMS_ORDER_CODE = "OMS_ORDER_CODE"
        const val BRANCH_ORIGINATED_VIEW = "BRANCH_ORIGINATED_VIEW"
        const val BRANCH_ACCESS_TYPE = "BRANCH_ACCESS_TYPE"
        const val PRODUCTS_BRANCHES_AVAILABILITY = "PRODUCTS_BRANCHES_AVAILABILITY"
        const val BRANCH_CODE = "BRANCH_CODE"
    }

    /**
     * Plain tags are used as written. Entries containing %s need String.format with one argument
     * first, e.g. MAP_BRANCH_NUMBER with "42" gives "MAP WITH BRANCH 42".
     */
    object BranchComposeTag {
        const val BRANCH_BOTTOM_SHEET_COLUMN = "Branch BottomSheet Column"
        const val BRANCH_SELECTION_PROGRESS_TAG = "Branch Selection Progress Tag"
        const val BRANCH_MAP_PROGRESS_TAG = "Branch Map Progress Tag"
        const val PERMISSION_WARNING_DIALOG = "Permission Warning Dialog"
        const val INIT_USER_LOCATION_BRANCH_RESULTS = "Init User Location Branch Results"

        const val MAP_WITH_BRANCHES_BY_LOCATION = "MAP WITH BRANCHES BY LOCATION, [%s]"
        /**
         * Unlike the other bracketed patterns, this one has no comma before [%s], so anything
         * matching these tags must follow each string exactly.
         */
        const val MAP_WITH_BRANCHES_NEAR_USER = "MAP WITH BRANCHES NEAR USER [%s]"
        const val MAP_WITH_BRANCHES_BASED_ON_STATE = "MAP WITH BRANCHES FOR STATE, [%s]"
        const val MAP_WITH_BRANCHES_BASED_ON_SEARCH_THIS_AREA =
            "MAP WITH BRANCHES FOR SEARCH THIS AREA, [%s]"
        const val MAP_WITH_BRANCHES_BASED_ON_COUNTRY =
            "MAP WITH BRANCHES FOR COUNTRY, [%s]"

        const val MAP_BRANCH_NUMBER = "MAP WITH BRANCH %s"
        const val MAP_SHOWING_USA = "USA MAP"
        const val MAP_EMPTY = "EMPTY MAP"

        const val SEARCH_EDIT_MAGNIFYING_GLASS = "Search Magnifying Glass"
        const val SEARCH_EDIT_TEXTFIELD = "Search edit text field"
    }
}
