/*
 * Describes a related category by an optional numeric id, a path, a name and an image url, and
 * moves it through a Parcel. writeToParcel sends id as a flagged int and the three strings as they
 * are. CREATOR reads them back in the same order.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RelatedCategory(
    val id: Int? = null,
    val path: String? = null,
    val name: String? = null,
    val imageUrl: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RelatedCategory> =
            object : Parcelable.Creator<RelatedCategory> {
                // The id flag is read first, and 0 yields null with nothing more read for it.
                // Otherwise the next int is the id; for example, id 42 arrives as 1 then 42.
                override fun createFromParcel(parcel: Parcel): RelatedCategory =
                    RelatedCategory(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<RelatedCategory?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Presence flag followed by the value, or a single 0 when absent
        id?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        // The strings follow the id and carry their own null marker, so they need no flag.
        writeString(path)
        writeString(name)
        writeString(imageUrl)
    }
}
