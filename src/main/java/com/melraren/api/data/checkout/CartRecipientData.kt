/*
 * Holds a cart recipient's last name, first name and pk, and parcels these three strings. The
 * Parcel constructor reads them back in the order writeToParcel writes them, so any new field must
 * be placed at the same position in both.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CartRecipientData(
    val lastName:String? = null,
    val firstName:String? = null,
    val pk:String? = null
) :Serializable,Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null name is written as a null string and read back as null, since writeString encodes
     * null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(lastName)
            writeString(firstName)
            writeString(pk)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartRecipientData> {
        override fun createFromParcel(parcel: Parcel): CartRecipientData {
            return CartRecipientData(parcel)
        }

        override fun newArray(size: Int): Array<CartRecipientData?> {
            return arrayOfNulls(size)
        }
    }
}
