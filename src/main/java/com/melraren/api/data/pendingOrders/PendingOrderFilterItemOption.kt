/*
 * Holds an option code and description as an immutable data class that moves through Serializable
 * or an Android Parcel. The parcel format is two strings, code then description. writeToParcel
 * writes them and the private constructor that CREATOR calls reads them back in that order.
 */
package com.melraren.api.data.pendingOrders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Pending order filter option.
 * @code option code
 * @description option description
 */

data class PendingOrderFilterItemOption(
    val code: String? = null,
    val description: String? = null
): Serializable, Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PendingOrderFilterItemOption> {
        override fun createFromParcel(parcel: Parcel): PendingOrderFilterItemOption {
            return PendingOrderFilterItemOption(parcel)
        }

        override fun newArray(size: Int): Array<PendingOrderFilterItemOption?> {
            return arrayOfNulls(size)
        }
    }
}
