/*
 * Wraps an optional Address for an Android Parcel. An int flag, 0 for null and 1 for present,
 * comes before the Address data, and the Parcel constructor reads back the same layout.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ProfileX(
    val address: Address? = null
): Serializable, Parcelable  {
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else Address.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (address == null) {writeInt(0)} else {writeInt(1); address.writeToParcel(this, flags)}
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileX> = object : Parcelable.Creator<ProfileX> {
            override fun createFromParcel(source: Parcel): ProfileX = ProfileX(source)
            override fun newArray(size: Int): Array<ProfileX?> = arrayOfNulls(size)
        }
    }
}
