/*
 * Carries a name, an id and an optional item count for analytics, and round-trips them through a
 * Parcel in the order name, id, count.
 */
package com.melraren.api.data.category.group

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class L0CustomCatalogAnalyticsData(
    val name: String? = null,
    val id: String? = null,
    val totalItems: Int? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<L0CustomCatalogAnalyticsData> = Creator()
    }

    class Creator : Parcelable.Creator<L0CustomCatalogAnalyticsData> {
        override fun createFromParcel(parcel: Parcel): L0CustomCatalogAnalyticsData {
            return L0CustomCatalogAnalyticsData(
                name = parcel.readString(),
                id = parcel.readString(),
                totalItems = with(parcel.readInt()) {
                    when (this) {
                        0 -> null
                        else -> parcel.readInt()
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<L0CustomCatalogAnalyticsData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because the fields are only strings and ints, with no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
            writeString(id)
            totalItems.let { data ->
                when (data) {
                    null -> writeInt(0)
                    else -> {
                        writeInt(1)
                        writeInt(data)
                    }
                }
            }
        }
    }
}
