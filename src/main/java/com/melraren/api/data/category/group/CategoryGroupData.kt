/*
 * Carries one category's id, name, link and several image URLs, and moves them through an Android
 * Parcel as seven strings. writeToParcel and Creator.createFromParcel must list the fields in the
 * same order, because the Parcel stores no field names. The @JvmField CREATOR is the static field
 * the Parcelable runtime looks up to rebuild instances.
 */
package com.melraren.api.data.category.group

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CategoryGroupData(
    val categoryId: String? = null,
    val imageUrl: String? = null,
    val imageUrl300: String? = null,
    val imageUrl600: String? = null,
    val imageUrlV2: String? = null,
    val name: String? = null,
    val url: String? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryGroupData> = Creator()
    }

    class Creator : Parcelable.Creator<CategoryGroupData> {
        override fun createFromParcel(parcel: Parcel): CategoryGroupData {
            // Reads the seven strings in the exact order writeToParcel wrote them; swapping two
            // lines would silently swap their values, such as name and url.
            return CategoryGroupData(
                categoryId = parcel.readString(),
                imageUrl = parcel.readString(),
                imageUrl300 = parcel.readString(),
                imageUrl600 = parcel.readString(),
                imageUrlV2 = parcel.readString(),
                name = parcel.readString(),
                url = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CategoryGroupData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(categoryId)
            writeString(imageUrl)
            writeString(imageUrl300)
            writeString(imageUrl600)
            writeString(imageUrlV2)
            writeString(name)
            writeString(url)
        }
    }
}
