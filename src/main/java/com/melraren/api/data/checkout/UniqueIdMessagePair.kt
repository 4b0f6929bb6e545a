/*
 * Carries a nullable key, message and disclaimer type that can pass between Android components as
 * a Parcel or go through Java serialization.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UniqueIdMessagePair(
    val key: String? = null,
    val msg: String? = null,
    val disclaimerType: String? = null,
) : Serializable, Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them, so any change in one
     * order must be made in the other or fields get swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(msg)
        parcel.writeString(disclaimerType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UniqueIdMessagePair> {
        override fun createFromParcel(parcel: Parcel): UniqueIdMessagePair {
            return UniqueIdMessagePair(parcel)
        }

        override fun newArray(size: Int): Array<UniqueIdMessagePair?> {
            return arrayOfNulls(size)
        }
    }
}
