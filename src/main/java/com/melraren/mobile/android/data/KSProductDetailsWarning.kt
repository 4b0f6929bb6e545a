package com.melraren.mobile.android.data

/**
 * Data class implements data holder for product warning message
 */
data class KSProductDetailsWarning(
    val title: String? = null,
    val description: String? = null,
)
