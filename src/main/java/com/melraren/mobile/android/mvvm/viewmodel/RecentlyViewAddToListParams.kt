/*
 * Carries a SKU, a quantity and an optional product list, all blank by default.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import java.util.ArrayList

data class RecentlyViewAddToListParams(
    val productSku :String ="",  val productQuantity:String="", val multipleProducts: ArrayList<*>?=null
)
