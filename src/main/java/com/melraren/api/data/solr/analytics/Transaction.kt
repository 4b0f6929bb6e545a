/*
 * Groups the optional AttributesX, ProfileX and Total parts and flattens them into an Android
 * Parcel. Each part is preceded by an int flag, 0 for null and 1 for present. Present parts write
 * their own data through their writeToParcel, and reading goes through each type's CREATOR in the
 * same order.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Transaction(
    val attributes: AttributesX? = null,
    val profile: ProfileX? = null,
    val total: Total? = null
): Serializable, Parcelable  {
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else AttributesX.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else ProfileX.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else Total.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    /**
     * The order attributes, profile, total must stay identical to the reads in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (attributes == null) {writeInt(0)} else {writeInt(1); attributes.writeToParcel(this, flags)}
        if (profile == null) {writeInt(0)} else {writeInt(1); profile.writeToParcel(this, flags)}
        if (total == null) {writeInt(0)} else {writeInt(1); total.writeToParcel(this, flags)}
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Transaction> = object : Parcelable.Creator<Transaction> {
            override fun createFromParcel(source: Parcel): Transaction = Transaction(source)
            override fun newArray(size: Int): Array<Transaction?> = arrayOfNulls(size)
        }
    }
}
