/*
 * Pairs one list's full data with its addresses; setAddress discards any existing addresses and
 * stores a new mutable one-element list.
 */
package com.melraren.api.data.lists

import com.melraren.api.data.request.LocationModel

data class UpdatedListModel(
    var myListFullData: UpdatedListData? = null,
    var addresses: List<LocationModel>? = null
) {

    fun setAddress(address: LocationModel) {
        addresses = mutableListOf<LocationModel>().apply {
            add(address)
        }
    }
}
