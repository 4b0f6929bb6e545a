/*
 * Holds an optional id, name and type that can travel by Java serialization or in an Android
 * Parcel. In a Parcel they are three strings in constructor order, written and read back in that
 * same sequence.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MicroLocationData(
        val id: String? = null,
        val name: String? = null,
        val type: String? = null
) : Serializable , Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicroLocationData> = object : Parcelable.Creator<MicroLocationData> {
            // The reads must follow the write order id, name, type. Swapping two calls would
            // silently mix the fields up rather than fail.
            override fun createFromParcel(parcel: Parcel) = MicroLocationData(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<MicroLocationData?> = arrayOfNulls(size)

        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(this.id)
        parcel?.writeString(this.name)
        parcel?.writeString(this.type)
    }
}
