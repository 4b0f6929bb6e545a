/*
 * Describes one order history entry as fourteen optional strings: action and actionType, a by
 * group and a to group each holding an email, first name, last name and PK, and comments, date,
 * formattedDate and orderNumber. There is no logic beyond parceling. writeToParcel emits the
 * fields in declaration order, and Creator passes them back by position into the constructor, so
 * both sequences must match exactly.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderHistoryEntryData (

    val action: String? = null,

    val actionType: String? = null,

    val byEmail: String? = null,

    val byFirstName: String? = null,

    val byLastName: String? = null,

    val byPK: String? = null,

    val comments: String? = null,

    val date: String? = null,

    val formattedDate: String? = null,

    val orderNumber: String? = null,

    val toEmail: String? = null,

    val toFirstName: String? = null,

    val toLastName: String? = null,

    val toPK: String? = null,

): Serializable, Parcelable  {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHistoryEntryData> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every field is written as a nullable string, so a null value comes back as null rather
        // than as an empty string.
        parcel.writeString(action)
        parcel.writeString(actionType)
        parcel.writeString(byEmail)
        parcel.writeString(byFirstName)
        parcel.writeString(byLastName)
        parcel.writeString(byPK)
        parcel.writeString(comments)
        parcel.writeString(date)
        parcel.writeString(formattedDate)
        parcel.writeString(orderNumber)
        parcel.writeString(toEmail)
        parcel.writeString(toFirstName)
        parcel.writeString(toLastName)
        parcel.writeString(toPK)
    }


    class Creator : Parcelable.Creator<OrderHistoryEntryData> {
        override fun createFromParcel(parcel: Parcel): OrderHistoryEntryData {
            // These fourteen unnamed readString calls map by position to action through toPK. A
            // new field needs one read inserted here at the same position as its write above;
            // otherwise every later field shifts by one slot.
            return OrderHistoryEntryData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<OrderHistoryEntryData?> {
            return arrayOfNulls(size)
        }
    }
}
