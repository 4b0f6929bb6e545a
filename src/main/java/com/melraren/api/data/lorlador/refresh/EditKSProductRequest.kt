/*
 * Carries optional edits to a product's customer description, part number, two yes/no flags and a
 * tax status override. writeToParcel and createFromParcel share one fixed field order. Each
 * Boolean takes two ints, so null stays distinct from false.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EditKSProductRequest(
    val customerDescription: String? = null,
    val customerPartNumber: String? = null,
    val hasConfirmedNonPotableUse: Boolean? = null,
    val isDurable: Boolean? = null,
    val taxStatusOverride: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable flag is preceded by a marker: 0 for null, 1 when a value follows
        parcel.apply {
            writeString(customerDescription)
            writeString(customerPartNumber)
            if (hasConfirmedNonPotableUse == null) writeInt(0) else {
                // A false flag becomes 1, 0, while null becomes a single 0. The reader therefore
                // consumes a different number of ints in each case.
                writeInt(1); writeInt(if (hasConfirmedNonPotableUse) 1 else 0)
            }
            if (isDurable == null) writeInt(0) else {
                writeInt(1); writeInt(if (isDurable) 1 else 0)
            }
            writeString(taxStatusOverride)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditKSProductRequest> {
            // The second int decodes as true for any nonzero value. The read order must match the
            // write order, because the Parcel carries no field names.
            override fun createFromParcel(parcel: Parcel): EditKSProductRequest {
                return EditKSProductRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EditKSProductRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
