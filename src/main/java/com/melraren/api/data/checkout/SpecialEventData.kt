package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Special event
 *
 * @param closeTime Takes the time of closure
 * @param closed Takes whether closed or not
 * @param eventDate Takes the event Date
 * @param formattedCloseTime Formatted close time
 * @param formattedEventDate Formatted event date
 * @param formattedOpenTime Formatted open time
 * @param openTime Takes the time of opening
 * @param pk Takes the pk
 */
data class SpecialEventData(

    val closeTime: String? = null,
    val closed: Boolean? = null,
    val eventDate: String? = null,
    val formattedCloseTime: String? = null,
    val formattedEventDate: String? = null,
    val formattedOpenTime: String? = null,
    val openTime: String? = null,
    val pk: String? = null

) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(closeTime)
        // The else branch writes the presence flag 1 before the outer writeInt runs, because the
        // argument is evaluated first. So true is written as 1, 1, false as 1, 0, and null as a
        // single 0.
        parcel.writeInt(
            when (closed) {
                null -> 0
                else -> {
                    parcel.writeInt(1)
                    if (closed) 1 else 0
                }
            }
        )
        parcel.writeString(eventDate)
        parcel.writeString(formattedCloseTime)
        parcel.writeString(formattedEventDate)
        parcel.writeString(formattedOpenTime)
        parcel.writeString(openTime)
        parcel.writeString(pk)
    }

    companion object CREATOR : Parcelable.Creator<SpecialEventData> {

        /**
         * Arguments are read by position in writeToParcel order. The Boolean read takes one int
         * for null and two otherwise.
         */
        override fun createFromParcel(parcel: Parcel): SpecialEventData {
            return SpecialEventData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SpecialEventData?> {
            return arrayOfNulls(size)
        }

    }

}
