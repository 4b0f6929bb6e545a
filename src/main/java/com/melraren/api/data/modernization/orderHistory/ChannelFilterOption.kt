/*
 * Pairs an order channel value with its display name; both are nullable, and Parcelize writes them
 * to a Parcel.
 */
package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class ChannelFilterOption(val orderChannel: String? = null,
                          val channelDisplayName: String? = null):
    Serializable, Parcelable {

}
