/*
 * Carries one category record that Gson can fill from JSON and that can cross an Android Parcel or
 * Java serialization. writeToParcel emits the fields in declaration order, and CREATOR reads them
 * back in that same order, so the two must change together.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CategoryData(
    val name: String? = null,
    val value: String? = null,
    @SerializedName("url")
    val linkUrl: String? = null,
    val imageUrl: String? = null,
    val stats: Int? = null
) : Parcelable, Serializable {
    // Nullable numbers are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(value)
        writeString(linkUrl)
        writeString(imageUrl)
        // For example, stats = 5 is written as the ints 1 and 5, while null is written as the
        // single int 0.
        if (stats == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(stats)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryData> {
            override fun createFromParcel(parcel: Parcel) = CategoryData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<CategoryData?>(size)
        }
    }
}
