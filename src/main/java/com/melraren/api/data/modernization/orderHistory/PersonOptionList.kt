/*
 * Wraps a nullable list of person filter options for order history.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
class PersonOptionList (val orderedByPersons:List<PersonFilterOption>? = null):
    Serializable, Parcelable
