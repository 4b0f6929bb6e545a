/*
 * Carries the optional success flag of an item-quantity update and parcels it as two ints, so that
 * null, true and false stay distinct.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSUpdateItemQuantityResponsePayload(
    val success: Boolean?,
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        (if (parcel.readInt() == 0) null else parcel.readInt() != 0)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // true writes 1 then 1, false writes 1 then 0, and null writes only 0. The constructor
        // reverses this and treats any nonzero second int as true.
        if (success == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (success) 1 else 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KSUpdateItemQuantityResponsePayload> {
        override fun createFromParcel(parcel: Parcel): KSUpdateItemQuantityResponsePayload {
            return KSUpdateItemQuantityResponsePayload(parcel)
        }

        override fun newArray(size: Int): Array<KSUpdateItemQuantityResponsePayload?> {
            return arrayOfNulls(size)
        }
    }
}
