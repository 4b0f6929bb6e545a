package com.melraren.mobile.android.data

/**
 * Kinds of quantity edit in the inventory guidelines.
 */
enum class KSInventoryGuidelinesEditType {
    /**
     * Declaration order sets ordinal(); reordering changes any stored ordinals.
     */
    PACKAGE_QUANTITY, EACH_QUANTITY, SINGLE_QUANTITY
}
