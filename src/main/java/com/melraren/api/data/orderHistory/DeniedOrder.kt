/*
 * Carries the summary of a denied order, including an optional nested UserData, and lets it travel
 * by Java serialization or through an Android Parcel. writeToParcel writes every field in
 * constructor order, and CREATOR.createFromParcel reads them back in exactly that order, so adding
 * or moving a field means editing both methods. Nullable numbers, the Boolean and the user object
 * are each preceded by a marker int, 0 for null and 1 for present. The nested user is written
 * inline rather than as a separate parcelable, so its own read and write order must also stay
 * matched.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable

import com.melraren.api.data.checkout.UserData

import java.io.Serializable

data class DeniedOrder(
    val accountNumber: String? = null,
    val autoReorderSubsequentOrder: Boolean? = null,
    val formattedOrderDate: String? = null,
    val formattedOrderDateTimeStamp: String? = null,
    val formattedSubtotal: String? = null,
    val formattedTimestamp: String? = null,
    val orderDate: String? = null,
    val orderLines: Int? = null,
    val orderNumber: String? = null,
    val orderedByName: String? = null,
    val sourcingItemsCount: Int? = null,
    val subtotal: Float? = null,
    val user: UserData? = null,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        if (autoReorderSubsequentOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the marker 1, the Boolean is stored as 1 for true and 0 for false.
            parcel.writeInt(if (autoReorderSubsequentOrder) 1 else 0)
        }
        parcel.writeString(formattedOrderDate)
        parcel.writeString(formattedOrderDateTimeStamp)
        parcel.writeString(formattedSubtotal)
        parcel.writeString(formattedTimestamp)
        parcel.writeString(orderDate)
        if (orderLines == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderLines)
        }
        parcel.writeString(orderNumber)
        parcel.writeString(orderedByName)
        if (sourcingItemsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sourcingItemsCount)
        }
        // A subtotal of 12.5 is written as the int 1 followed by the float 12.5; null writes only
        // 0.
        if (subtotal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(subtotal)
        }
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // UserData appends its fields straight into this parcel after the marker, and the same
            // flags are passed on.
            user.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeniedOrder> {
        /**
         * The reads run in the same sequence as writeToParcel, because every value is consumed
         * from the parcel's current position.
         */
        override fun createFromParcel(parcel: Parcel): DeniedOrder = DeniedOrder(
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readFloat()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                // UserData.CREATOR continues reading from the same parcel position, so it consumes
                // exactly the fields that UserData.writeToParcel appended.
                UserData.CREATOR.createFromParcel(parcel)
            },
        )

        /**
         * Gives the framework a null-filled array of the requested size when it reads arrays of
         * DeniedOrder.
         */
        override fun newArray(size: Int): Array<DeniedOrder?> = arrayOfNulls(size)
    }
}
