/*
 * Mutable holder for one list's items, name, key, micro-locations and two boolean flags; both
 * collections default to empty lists but accept null.
 */
package com.melraren.api.data.lists

import com.melraren.api.data.microlocation.MicroLocation

data class UpdatedListData(
    var items: List<UpdatedListItem>? = emptyList(),
    var name: String? = null,
    var shared: Boolean = false,
    var activeinCheckout: Boolean = false,
    var pk: String? = null,
    var microLocations: List<MicroLocation>? = emptyList()
)
