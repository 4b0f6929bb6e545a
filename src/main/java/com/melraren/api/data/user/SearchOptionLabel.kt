/*
 * Mutable holder pairing a search option string with a label, both optional.
 */
package com.melraren.api.data.user

class SearchOptionLabel (
    var searchOption: String? = null,
    var label: String? = null
)
