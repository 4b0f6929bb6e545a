/*
 * Groups view settings as nullable fields that all default to null, so callers can name just the
 * ones they set.
 */
package com.melraren.mobile.android.data

/**
 * Even the Boolean flags are nullable, so code reading them must handle null as well as true and
 * false.
 */
data class AddBinLocationViewData(
    val title: String? = null,
    val fromAddProduct: Boolean? = null,
    val isEdit: Boolean? = null,
    val handData: AddBinLocationHandData? = null,
    val productData: AddBinLocationProductData? = null,
    val productDetails: AddBinLocationProductDetails? = null,
    val unitCode: String? = null,
    val vendVisibility: Boolean? = null,
    val hintVisibility: Boolean? = null
)
