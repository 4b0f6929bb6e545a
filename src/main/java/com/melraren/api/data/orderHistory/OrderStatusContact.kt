/*
 * Holds the contact details tied to an order status as seven nullable strings, so they can pass
 * between Android components as Serializable or Parcelable. writeToParcel writes the fields in
 * declaration order, and createFromParcel reads them back by position into the constructor.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderStatusContact (
    val accountNum: String? = null,
    val division: String? = null,
    val email: String? = null,
    val fax: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val phoneExt: String? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field is a String, so swapping two lines here or in createFromParcel would not fail at
     * runtime. It would quietly put values into the wrong fields when they are read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNum)
        dest.writeString(division)
        dest.writeString(email)
        dest.writeString(fax)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(phoneExt)
    }

    companion object CREATOR : Parcelable.Creator<OrderStatusContact> {
        override fun createFromParcel(parcel: Parcel): OrderStatusContact =
                OrderStatusContact(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())

        override fun newArray(size: Int): Array<OrderStatusContact?> = arrayOfNulls(size)
    }
}
