/*
 * Holds one branch row's display strings and address, and can be parcelled so it travels inside
 * BranchResultsData's parcel. writeToParcel writes the fields in declaration order, with the
 * boolean as 0/1 and the address inline through AddressData's own writeToParcel. createFromParcel
 * reads the same sequence, so adding or reordering a field needs the same change in both methods.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.checkout.AddressData
import java.io.Serializable

data class BranchRowItemData (
    val branchCode: String = "",
    val isTextBolded: Boolean = false,
    val name: String = "",
    val contactDetails: String = "",
    val pillMessage: String = "",
    val distance: String = "",
    val message: String = "",
    val alert: String = "",
    val addressData: AddressData = AddressData(),
    val curbsideMessage: String = ""
):  Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(branchCode)
            // true is written as 1 and false as 0; the reader treats any nonzero value as true.
            writeInt(if (isTextBolded) 1 else 0)
            writeString(name)
            writeString(contactDetails)
            writeString(pillMessage)
            writeString(distance)
            writeString(message)
            writeString(alert)
            // The address data sits between alert and curbsideMessage, so AddressData.CREATOR must
            // read exactly what this writes. Otherwise curbsideMessage, and any rows after this
            // one in the parent list, are read wrongly.
            addressData.writeToParcel(this, flags)
            writeString(curbsideMessage)
        }
    }

    companion object CREATOR : Parcelable.Creator<BranchRowItemData> {
        override fun createFromParcel(parcel: Parcel): BranchRowItemData {
            // Values are passed by position and must follow the order in writeToParcel, including
            // reading the address just before the last string.
            return BranchRowItemData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                AddressData.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BranchRowItemData?> {
            return arrayOfNulls(size)
        }
    }
}
