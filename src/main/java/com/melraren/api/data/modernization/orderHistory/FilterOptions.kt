/*
 * Holds optional lists of order history filter choices and a user flag; every field defaults to
 * null, so any subset may be supplied.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
class FilterOptions(
    val dateRangeFilterOptions: List<DateRangeFilterOption>? = null,
    val channelFilterOptions: List<ChannelFilterOption>? = null,
    val accountFilterOptions: List<AccountFilterOption>? = null,
    val userOptions: Boolean? = null
) : Serializable, Parcelable
