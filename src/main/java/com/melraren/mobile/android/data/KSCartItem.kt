/*
 * Holds one cart row, either a program or an entry, tagged by TYPE_PROGRAM or TYPE_ENTRY.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.cart.Entry

data class KSCartItem(
    val entry: Entry?,
    val ksProgramName: String?,
    val type: Int,
    val deliveryMethod: String
) {
    companion object {
        const val TYPE_PROGRAM = 0
        const val TYPE_ENTRY = 1
    }
}
