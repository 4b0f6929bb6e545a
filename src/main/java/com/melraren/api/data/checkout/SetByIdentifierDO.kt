/*
 * Wraps one optional identifier string so it can pass through Android Parcels or Java
 * serialization, with the parcel holding only that string.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SetByIdentifierDO(
    val identifier: String? = null,
) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
    }

    class Creator : Parcelable.Creator<SetByIdentifierDO> {
        /**
         * Reads the single string that writeToParcel wrote, so a null identifier comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): SetByIdentifierDO =
            SetByIdentifierDO(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<SetByIdentifierDO>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetByIdentifierDO> = Creator()
    }
}
