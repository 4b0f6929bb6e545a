/*
 * Analytics model with no fields, usable as a Parcelable or with Java serialization; its parcel
 * form is a single placeholder int.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class Address() : Serializable, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
    // createFromParcel reads exactly this one int, so any data written after it in a shared parcel
    // stays aligned.
    out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            parcel.readInt() // dummy read

            return Address()
        }

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
