/*
 * Holds one SKU's details in an immutable data class whose fields are all nullable and default to
 * null. It can travel by Java serialization or by Android Parcel. For a Parcel, writeToParcel
 * writes the fields and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SkuDetails(
    val binCount: Int? = null,
    val customerDescription: String? = null,
    val customerPartNumber: String? = null,
    val hasConfirmedNonPotableUse: Boolean? = null,
    val isDurable: Boolean? = null,
    val maximumQuantity: Int? = null,
    val maximumQuantityFormatted: String? = null,
    val minimumQuantity: Int? = null,
    val minimumQuantityFormatted: String? = null,
    val price: Double? = null,
    val sku: String? = null,
    val sourcedMinimumOrderQuantity: Long? = null,
    val taxStatusOverride: String? = null,
    val totalOnHandQuantityFormatted: String? = null
) : Parcelable, Serializable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A Parcel carries no field names, so these writes must match the constructor's reads one for
     * one; moving a single write shifts every later value. For example, price = 12.5 writes 1 and
     * then 12.5, while a null price writes only 0, so the reader skips readDouble.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        binCount?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(customerDescription)
        parcel.writeString(customerPartNumber)
        // A present Boolean takes two ints: true writes 1, 1 and false writes 1, 0, and the reader
        // restores it with != 0.
        hasConfirmedNonPotableUse?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        isDurable?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        maximumQuantity?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(maximumQuantityFormatted)
        minimumQuantity?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(minimumQuantityFormatted)
        price?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        parcel.writeString(sku)
        // This is written with writeLong, so the reader must use readLong, or the two strings
        // after it are read from the wrong offset.
        sourcedMinimumOrderQuantity?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(taxStatusOverride)
        parcel.writeString(totalOnHandQuantityFormatted)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose the static CREATOR field that Android looks
     * up to rebuild a SkuDetails.
     */
    companion object CREATOR : Parcelable.Creator<SkuDetails> {
        override fun createFromParcel(parcel: Parcel): SkuDetails {
            return SkuDetails(parcel)
        }

        override fun newArray(size: Int): Array<SkuDetails?> {
            return arrayOfNulls(size)
        }
    }
}
