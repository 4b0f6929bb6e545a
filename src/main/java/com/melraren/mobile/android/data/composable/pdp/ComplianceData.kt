package com.melraren.mobile.android.data.composable.pdp

/**
 * The compliance section of the product page: the restricted-sales message and the icons of each
 * category. The factory builds it as restrictedMessage/iconsByCategory; the section reads it as
 * message/iconsMap.
 */
data class ComplianceData(
    val restrictedMessage: String = "",
    val iconsByCategory: Map<String, List<ProductIconData>> = emptyMap()
) {
    val message: String get() = restrictedMessage
    val iconsMap: Map<String, List<ProductIconData>> get() = iconsByCategory

    /** The section is shown only when there is a message or at least one icon. */
    val hasContent: Boolean
        get() = restrictedMessage.isNotEmpty() || iconsByCategory.values.any { it.isNotEmpty() }
}
