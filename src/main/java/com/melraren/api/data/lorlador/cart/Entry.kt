/*
 * Holds one cart line and flattens it to and from an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order. Nullable objects and numbers go out as a 0/1
 * presence flag followed by the value, while the two strings rely on Parcel's own null handling.
 */
package com.melraren.api.data.lorlador.cart

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

data class Entry(
    val quantity                 : Int?                   = null,
    val product                  : Product?                = null,
    val pk                       : String?                = null,
    val rtaShipData              : RtaShipData?           = null,
    val rtaWillCallData          : RtaWillCallData?        = null,
    val ksBinLocation            : String?                = null
) : Serializable, Parcelable {
    /**
     * Reads fields in writeToParcel's order; a 0 flag means null and that no value follows for
     * that field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RtaShipData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else RtaWillCallData.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Quantity 3 writes 1 then 3, while null writes only 0.
        if (quantity == null) parcel.writeInt(0) else {parcel.writeInt(1); parcel.writeInt(quantity)}
        if (product == null) parcel.writeInt(0) else {parcel.writeInt(1); product.writeToParcel(parcel, flags)}
        parcel.writeString(pk)
        if (rtaShipData == null) parcel.writeInt(0) else {parcel.writeInt(1); rtaShipData.writeToParcel(parcel, flags)}
        if (rtaWillCallData == null) parcel.writeInt(0) else {parcel.writeInt(1); rtaWillCallData.writeToParcel(parcel, flags)}
        parcel.writeString(ksBinLocation)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Entry> {
        override fun createFromParcel(parcel: Parcel): Entry {
            return Entry(parcel)
        }

        override fun newArray(size: Int): Array<Entry?> {
            return arrayOfNulls(size)
        }
    }
}
