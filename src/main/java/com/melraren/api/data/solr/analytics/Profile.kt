/*
 * Carries an optional Attributes and an optional ProfileInfo across an Android Parcel. Each one is
 * written as an int flag, 0 for null and 1 otherwise, followed by that object's own data.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Profile(
    val attributes: Attributes? = null,
    val profileInfo: ProfileInfo? = null
): Serializable, Parcelable {
    /**
     * Reads the flags in the same order writeToParcel wrote them. Swapping the two fields on
     * either side would misread the parcel.
     */
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else Attributes.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else ProfileInfo.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (attributes == null) {writeInt(0)} else {writeInt(1); attributes.writeToParcel(this, flags)}
        if (profileInfo == null) {writeInt(0)} else {writeInt(1); profileInfo.writeToParcel(this, flags)}
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            override fun createFromParcel(source: Parcel): Profile = Profile(source)
            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }
}
