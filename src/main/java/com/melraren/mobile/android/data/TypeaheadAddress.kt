/*
 * A typeahead entry holding a nullable address and an isCreateNewLink flag.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.AddressGpl

class TypeaheadAddress(
    var address: AddressGpl?,
    var isCreateNewLink: Boolean,
)
