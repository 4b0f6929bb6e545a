/*
 * Pairs a list's full data with a list of location addresses.
 */
package com.melraren.api.data.lists

import com.melraren.api.data.request.LocationModel

data class ListModel (
    var myListFullData : ListData? = null,
    var addresses: List<LocationModel>? = null
)
