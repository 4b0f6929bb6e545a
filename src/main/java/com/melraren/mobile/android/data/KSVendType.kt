/*
 * Enumerates four vend categories, with NONE as the absent case.
 */
package com.melraren.mobile.android.data

enum class KSVendType {
    VEND_CONSIGNMENT,
    CONSIGNMENT,
    VEND,
    NONE
}
