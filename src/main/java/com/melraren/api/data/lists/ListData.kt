/*
 * Holds one list's items, name, sharing and checkout flags, key and micro-locations as mutable
 * fields with empty defaults.
 */
package com.melraren.api.data.lists

import com.melraren.api.data.microlocation.MicroLocation

data class ListData (
    var items : List<AddedListItem>? = null,
    var name: String? = null ,
    var shared: Boolean = false  ,
    var activeinCheckout: Boolean = false  ,
    var pk: String? = null ,
    var microLocations: List<MicroLocation>? = null
)
