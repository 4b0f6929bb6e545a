/*
 * Holds one autocomplete suggestion's fields, mostly names and address parts, all nullable.
 */
package com.melraren.api.data.lists

import com.melraren.mobile.android.util.AddressFormatter

import java.io.Serializable

/**
 * This class is used as Autocomplete values for searching
 * */
class TypeAheadList(
    val hybrisPk :String ? = null,
    val name : String? = null,
    val firstName : String? = null,
    val lastName : String? = null,
    val nickName : String? = null,
    val address1 : String? = null,
    val town : String? = null,
    val state : String? = null,
    val postalCode : String? = null,
    val shared : Int? = null
) : Serializable {
    /**
     * Passes only address1, town, state and postalCode to AddressFormatter, each in its fixed
     * argument position, and leaves the other slots null.
     */
    fun toAddress(): String? =  AddressFormatter.formatAddress(null, null, null, address1, null, town, state, null, postalCode, null, null)


}
