/*
 * Describes a child cart entry: its product, base and total prices with their formatted text,
 * quantities, codes and a warranty flag. It can be sent as a Serializable or through a Parcel.
 * writeToParcel and the Parcel constructor walk the twelve fields in the same order. Each nullable
 * number, the product and the Boolean is preceded by a 0/1 presence int, and strings are written
 * directly. The nested Product is written with its own writeToParcel and read back through
 * Product.CREATOR, so this layout depends on Product reading exactly what it writes.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

data class ChildCartEntryData(
    val baseItem: String? = null,
    val basePrice: Double? = null,
    val costCenterCode: String? = null,
    val entryNumber: Int? = null,
    val formattedBasePrice: String? = null,
    val formattedTotalPrice: String? = null,
    val functionCode: String? = null,
    val newQuantity: Int? = null,
    val product: Product? = null,
    val quantity: Int? = null,
    val totalPrice: Double? = null,
    val warranty: Boolean? = null
) : Serializable, Parcelable {
    // Nullable values are read as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    /**
     * The write order must mirror the constructor's read order. A Parcel has no field names, so
     * writing one field out of place makes every later read pick up the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseItem)
        if (basePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(basePrice)
        }
        parcel.writeString(costCenterCode)
        // An entryNumber of 3 is written as 1 and then 3, and a null one as a single 0. Dropping
        // the flag on either side would shift all remaining fields.
        if (entryNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(entryNumber)
        }
        parcel.writeString(formattedBasePrice)
        parcel.writeString(formattedTotalPrice)
        parcel.writeString(functionCode)
        if (newQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(newQuantity)
        }
        // A null product writes only 0, so the reader skips Product.CREATOR entirely.
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The caller's flags are forwarded so the nested Product is written under the same
            // write conditions as its parent.
            product.writeToParcel(parcel, flags)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalPrice)
        }
        // warranty is stored as two ints: presence, then 1 or 0. Reading maps any nonzero value to
        // true.
        if (warranty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (warranty) 1 else 0)
        }
    }

    /**
     * No file descriptors are written here, so 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChildCartEntryData> {
        override fun createFromParcel(parcel: Parcel): ChildCartEntryData {
            return ChildCartEntryData(parcel)
        }

        override fun newArray(size: Int): Array<ChildCartEntryData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR must be a static field so the Parcelable mechanism can find it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChildCartEntryData> = Creator()
    }
}
