/*
 * Holds two optional Boolean flags and an optional Profile and parcels them in a fixed order. Each
 * nullable Boolean is written as two ints, a presence flag and then 1 for true or 0 for false. The
 * Profile follows behind its own presence flag.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class User(
    val cpUserLoggedIn: Boolean? = null,
    val multiAcct: Boolean? = null,
    val profile: Profile? = null,
): Serializable, Parcelable {
    constructor(source: Parcel) : this(
        when( source.readInt() ) { 0 -> null else -> source.readInt() != 0 },
        when( source.readInt() ) { 0 -> null else -> source.readInt() != 0 },
        if (source.readInt() == 0) null else Profile.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (cpUserLoggedIn == null) {writeInt(0)} else {
            writeInt(1)
            // The !! cannot throw here, because this branch runs only when the value is non-null.
            when (cpUserLoggedIn!!) { true -> writeInt(1); else -> writeInt( 0 ) }
        }
        if (multiAcct == null) {writeInt(0)} else {
            writeInt(1)
            when (multiAcct!!) { true -> writeInt(1); else -> writeInt( 0 ) }
        }
        if (profile == null) {writeInt(0)} else {writeInt(1); profile.writeToParcel(this, flags)}
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(source)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
