/*
 * Describes one breadcrumb entry: its label, id, whether it can be linked or removed, and the URL
 * used to remove it. writeToParcel and CREATOR.createFromParcel share one fixed field order, which
 * BreadCrumbData relies on when it writes several items in a row.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BreadCrumbItem(
    val displayName: String? = null,
    val id: String? = null,
    val linkable: Boolean? = null,
    val removable: Boolean? = null,
    val removalUrl: String? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(displayName)
            writeString(id)
            // Each nullable Boolean becomes a presence flag and a 1/0 value; e.g. linkable=true,
            // removable=null writes 1, 1, then 0.
            if (linkable == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (linkable) 1 else 0)
            }
            if (removable == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (removable) 1 else 0)
            }
            writeString(removalUrl)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BreadCrumbItem> =
            object : Parcelable.Creator<BreadCrumbItem> {
                // Arguments are evaluated left to right, matching the write order; each Boolean
                // reads its flag first and reads a value only when the flag is nonzero.
                override fun createFromParcel(parcel: Parcel) = BreadCrumbItem(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )

                override fun newArray(size: Int): Array<BreadCrumbItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
