/*
 * Recipient details as a data class that can be sent through an Android parcel or Java
 * serialization. writeToParcel and Creator must keep the same field order: the nullable Boolean
 * first, then the four strings.
 */
package com.melraren.api.data.oms

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OmsRecipient constructor(
        val defaultCcUser: Boolean? = null,
        val firstName: String? = null,
        val id: String? = null,
        val lastName: String? = null,
        val email: String? = null): Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Boolean takes up to two ints: 0 alone for null, or 1 followed by the value,
        // so false writes 1, 0.
        if (defaultCcUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultCcUser) 1 else 0)
        }
        parcel.writeString(firstName)
        parcel.writeString(id)
        parcel.writeString(lastName)
        parcel.writeString(email)
    }

    class Creator : Parcelable.Creator<OmsRecipient> {
        /**
         * Reads the flag and, only if it is nonzero, a second int that becomes the Boolean value.
         */
        override fun createFromParcel(parcel: Parcel): OmsRecipient =
                OmsRecipient(
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())

        override fun newArray(size: Int): Array<OmsRecipient?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OmsRecipient> = Creator()
    }
}
