/*
 * Carries four nullable strings that describe one list, and can be passed as a Parcelable or
 * Serializable. The parcel constructor reads the strings back in the same order writeToParcel
 * writes them: name, description, url, itemCount. If only one side is reordered, values land in
 * the wrong fields.
 */
package com.melraren.api.data.lists.folders

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class List(
    val name: String? = null,
    val description: String? = null,
    val url: String? = null,
    val itemCount: String? = null
) : Serializable, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeString(itemCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * ListFolder calls this CREATOR to rebuild each nested list from the shared parcel.
     */
    companion object CREATOR : Parcelable.Creator<List> {
        override fun createFromParcel(parcel: Parcel): List {
            return List(parcel)
        }

        override fun newArray(size: Int): Array<List?> {
            return arrayOfNulls(size)
        }
    }
}
