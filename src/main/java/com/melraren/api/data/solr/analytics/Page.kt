/*
 * Groups three optional nested objects and parcels each one behind an int flag: 0 for null, and 1
 * followed by the object's own data. The parcel constructor reads the flags in the same order and
 * uses each type's CREATOR to rebuild the objects that are present.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Page(
    val attributes: Attributes? = null,
    val category: Category? = null,
    val pageInfo: PageInfo? = null,
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else Attributes.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else Category.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else PageInfo.CREATOR.createFromParcel(parcel) }
    ) {
    }

    /**
     * A Page with only category set writes 0, then 1 followed by the category data, then 0. The
     * order attributes, category, pageInfo must match the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, flags)
        }
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }
        if (pageInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pageInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            return Page(parcel)
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }
}
