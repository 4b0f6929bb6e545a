/*
 * One person filter option; as a data class, options with equal names compare equal.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonFilterOption(val name:String? = null): Serializable, Parcelable
