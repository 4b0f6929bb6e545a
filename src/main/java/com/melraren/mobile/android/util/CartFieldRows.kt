/*
 * Exposes CartItemFieldsHelper under a second name for Kotlin code. Its type aliases give that
 * helper's nested interfaces names under CartFieldRows, and each function passes its arguments to
 * the shared CartItemFieldsHelper.Helper and returns the result unchanged. The only thing held
 * here is that reference.
 */
package com.melraren.mobile.android.util

import android.widget.TextView

import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.TaxJurisdictionOptionData
import com.melraren.api.data.checkout.UserEnteredAddressData

/**
 * CartItemFieldsHelper under the name the address and checkout screens use.
 */
object CartFieldRows {
    typealias BooleanPredicate = CartItemFieldsHelper.BooleanPredicate

    typealias CustomizedFieldListener = CartItemFieldsHelper.CustomizedFieldListener

    typealias CartProductListener = CartItemFieldsHelper.CartProductListener

    typealias SearchListener = CartItemFieldsHelper.SearchListener

    @JvmField
    val helper = CartItemFieldsHelper.Helper

    /**
     * The two overloads are chosen by the argument's static type, so a bare null literal is
     * ambiguous and callers must pass a typed value.
     */
    fun formatAddress(address: AddressData?): String = helper.formatAddress(address)

    fun formatAddress(address: UserEnteredAddressData?): String = helper.formatAddress(address)

    /**
     * The plain-text form an address is verified in.
     */
    fun toInputString(address: AddressData?): String = helper.formatAddress(address)

    fun formatTaxJurisdictionAddress(taxJurisdiction: TaxJurisdictionOptionData?): String =
        helper.formatTaxJurisdiction(taxJurisdiction)

    fun setAddressText(textView: TextView, addressData: AddressData?, freightLabel: String?) =
        helper.setAddressText(textView, addressData, freightLabel)

    fun bindAddressText(textView: TextView, data: AddressData?, singleLine: Boolean = false) =
        helper.bindAddressText(textView, data, singleLine)
}
