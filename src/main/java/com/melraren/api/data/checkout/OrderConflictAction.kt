/*
 * Carries an optional id and message that can travel through Java serialization or an Android
 * Parcel. writeToParcel and Creator must agree on the order of the two fields.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderConflictAction(

    val id: String? = null,

    val message: String? = null,

) : Serializable, Parcelable  {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderConflictAction> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id goes first and message second, and createFromParcel reads them back by position, so
        // reordering either side would swap the two values.
        parcel.writeString(id)
        parcel.writeString(message)
    }


    class Creator : Parcelable.Creator<OrderConflictAction> {
        override fun createFromParcel(parcel: Parcel): OrderConflictAction {
            return OrderConflictAction(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderConflictAction?> {
            return arrayOfNulls(size)
        }
    }
}
