/*
 * Pairs account and product tax state, each defaulting to a fresh instance.
 */
package com.melraren.mobile.android.data

data class AddLorlaDorProductTaxEvent(
    val accountTax: AddLorlaDorProductTaxAccount = AddLorlaDorProductTaxAccount(),
    val productTax: AddLorlaDorProductTaxProduct = AddLorlaDorProductTaxProduct()
)
