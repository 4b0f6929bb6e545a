package com.melraren.mobile.android.data

/**
 * Sum type for different types of products a KS can present
 */
enum class KSProductType {
    /**
     * Declaration order fixes each constant's ordinal and its position in entries.
     */
    NONE,
    IS_CLEARANCE,
    IS_DISCONTINUED,
    IS_A6,
    IS_A9,
    IS_HAZMAT_NON_PURCHASABLE,
    PURCHASABLE,
    IS_R9,
}
