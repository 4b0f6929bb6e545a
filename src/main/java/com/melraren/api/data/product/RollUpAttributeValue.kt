/*
 * Pairs an optional value string with an optional url and parcels them as two strings, value
 * first; RollUpsAttribute writes and reads these inline through writeToParcel and CREATOR when it
 * parcels its attribute list.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

public data class RollUpAttributeValue (
    public val value: String? = null,
    public val url: String? = null

) : Parcelable, Serializable {

    /**
     * This order must match createFromParcel, which reads value and then url.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RollUpAttributeValue> {
        override fun createFromParcel(parcel: Parcel): RollUpAttributeValue {
            return RollUpAttributeValue(
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<RollUpAttributeValue?> {
            return arrayOfNulls(size)
        }
    }
}
