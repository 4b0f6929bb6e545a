/*
 * Holds the optional text of an alternate-product alert so it can travel between Android
 * components through Java serialization or as a Parcelable. writeToParcel writes the five strings
 * in declaration order, and Creator.createFromParcel reads them back in that same order. If either
 * side's order changes alone, values land in the wrong properties.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AlternateProductAlertInfo(
    val title: String? = null,
    val description: String? = null,
    val alternatesAvailable: String? = null,
    val alternatesNotAvailable: String? = null,
    val relatedCategoriesTitle: String? = null,
): Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so an absent field is written and later read back as null without
     * a separate presence marker.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(title)
        writeString(description)
        writeString(alternatesAvailable)
        writeString(alternatesNotAvailable)
        writeString(relatedCategoriesTitle)
    }

    class Creator : android.os.Parcelable.Creator<AlternateProductAlertInfo> {
        override fun createFromParcel(parcel: Parcel): AlternateProductAlertInfo = with(parcel) {
            AlternateProductAlertInfo(
                title = readString(),
                description = readString(),
                alternatesAvailable = readString(),
                alternatesNotAvailable = readString(),
                relatedCategoriesTitle = readString(),
            )
        }

        override fun newArray(size: Int): Array<AlternateProductAlertInfo?> {
            return arrayOfNulls(size)
        }
    }
}
