/*
 * A Parcelable type with no fields, whose parcel form is a single int.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class ProfileInfo(): Serializable, Parcelable {
    constructor(source: Parcel) : this(
        ) {
        // Consumes the one int that writeToParcel wrote, so a parent such as Profile that reads
        // fields after this one stays aligned.
        source.readInt()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfo> = object : Parcelable.Creator<ProfileInfo> {
            override fun createFromParcel(source: Parcel): ProfileInfo = ProfileInfo(source)
            override fun newArray(size: Int): Array<ProfileInfo?> = arrayOfNulls(size)
        }
    }
}
