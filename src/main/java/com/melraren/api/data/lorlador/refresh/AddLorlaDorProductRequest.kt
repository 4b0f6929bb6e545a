/*
 * Holds six optional product fields and moves them through an Android Parcel, while also being
 * Serializable. writeToParcel writes two strings, two nullable booleans and then two more strings,
 * and CREATOR.createFromParcel reads them back in exactly that order. Each nullable Boolean takes
 * two ints, a presence flag and then 1 or 0, so null, true and false all survive the round trip.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AddLorlaDorProductRequest(
        val customerDescription: String? = null,
        val customerPartNumber: String? = null,
        val hasConfirmedNonPotableUse: Boolean? = null,
        val isDurable: Boolean? = null,
        val sku: String? = null,
        val taxStatusOverride: String? = null
) : Parcelable, Serializable {
    /**
     * This field order is the parcel layout, and createFromParcel must change along with it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerDescription)
        parcel.writeString(customerPartNumber)
        // Nullable booleans are preceded by a presence flag (0 = null, 1 = value follows)
        if (hasConfirmedNonPotableUse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasConfirmedNonPotableUse) 1 else 0)
        }
        if (isDurable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDurable) 1 else 0)
        }
        parcel.writeString(sku)
        parcel.writeString(taxStatusOverride)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddLorlaDorProductRequest> {
        override fun createFromParcel(parcel: Parcel): AddLorlaDorProductRequest {
            // Any nonzero value int reads as true, so a flag of 1 followed by 0 gives false. A
            // flag of 0 gives null without reading a second int, which keeps the later strings
            // aligned.
            return AddLorlaDorProductRequest(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AddLorlaDorProductRequest?> {
            return arrayOfNulls(size)
        }
    }
}
