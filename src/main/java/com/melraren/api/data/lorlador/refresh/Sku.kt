/*
 * Sku holds optional customer fields, quantities, locations, a product and a vend location, and
 * can be passed between Android components as a Parcelable or serialized. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor reads them back in that same order, so
 * the two must change together. Strings go through writeString and readString, which carry null
 * themselves. Every other nullable field is preceded by an int presence flag. Nested objects use
 * their own writeToParcel and are rebuilt through their CREATOR.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Sku(
    val customerDescription: String? = null,
    val customerPartNumber: String? = null,
    val durable: Boolean? = null,

    val locationCount: Int? = null,
    val locations: List<Location>? = null,
    val maxQuantity: Int? = null,
    val minQuantity: Int? = null,
    val product: LorlaDorProduct? = null,
    val sku: String? = null,
    val taxStatusOverride: String? = null,
    val totalOnHandQuantity: Int? = null,
    val vendLocation: VendLocation? = null
) : Parcelable, Serializable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let {
            // An empty list is written as 1 then 0 and is read back as an empty list, not null.
            // For example, two locations are written as 1, 2, then the two Location payloads.
            mutableListOf<Location>().apply {
                repeat(parcel.readInt()) {
                    add(Location.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { LorlaDorProduct.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { VendLocation.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Any added, removed or reordered write here shifts every later read in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(customerDescription)
        writeString(customerPartNumber)
        if (durable == null) writeInt(0) else {
            writeInt(1)
            // The value true is written as the two ints 1, 1, false as 1, 0, and null as a single
            // 0.
            writeInt(if (durable) 1 else 0)
        }
        if (locationCount == null) writeInt(0) else {
            writeInt(1)
            writeInt(locationCount)
        }
        if (locations == null) writeInt(0) else {
            writeInt(1)
            writeInt(locations.size)
            locations.forEach { it.writeToParcel(parcel, flags) }
        }
        if (maxQuantity == null) writeInt(0) else {
            writeInt(1)
            writeInt(maxQuantity)
        }
        if (minQuantity == null) writeInt(0) else {
            writeInt(1)
            writeInt(minQuantity)
        }
        if (product == null) writeInt(0) else {
            writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        writeString(sku)
        writeString(taxStatusOverride)
        if (totalOnHandQuantity == null) writeInt(0) else {
            writeInt(1)
            writeInt(totalOnHandQuantity)
        }
        if (vendLocation == null) writeInt(0) else {
            writeInt(1)
            vendLocation.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sku> {
            override fun createFromParcel(parcel: Parcel) = Sku(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Sku>(size)
        }
    }
}
