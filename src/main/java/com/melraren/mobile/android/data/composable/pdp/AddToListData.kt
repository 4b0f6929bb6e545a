/*
 * Holds an optional code and quantity; both default to null.
 */
package com.melraren.mobile.android.data.composable.pdp

class AddToListData(val code: String? = null, val qty: Int? = null)
