/*
 * Carries the per-line details of a product-list entry: part numbers, notes, quantity limits,
 * prices, restrictions and validity flags. ProductsListItem nests it when that item is parcelled.
 * Strings go straight to the parcel, because Parcel.writeString and readString carry null
 * themselves. Nullable Int, Boolean and Restrictions fields get a leading 0/1 presence int. The
 * private constructor reads exactly the sequence that writeToParcel writes, so adding, removing or
 * reordering a field means changing both in step.
 */
package com.melraren.api.data.lists

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Quantity limits and the modified time are kept as strings, while price, quantity and quotedPrice
 * are Ints; nothing here converts between them.
 */
data class ProductsListListItem(
    val binLocation: String? = null,
    val customerItemNote: String? = null,
    val customerPartNo: String? = null,
    val customizedPartNumber: String? = null,
    val maxQuantity: String? = null,
    val minQuantity: String? = null,
    val modifiedtime: String? = null,
    val partNumberMsg: String? = null,
    val poLineNo: String? = null,
    val price: Int? = null,
    val quantity: Int? = null,
    val quotedPrice: Int? = null,
    val restrictions: Restrictions? = null,
    val shortDescription: String? = null,
    val sku: String? = null,
    val specialNoteMsg: String? = null,
    val supplierSku: String? = null,
    val validPartNumber: Boolean? = null,
    val validSpecialNote: Boolean? = null,
    val itemComments: String? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsListListItem> = object : Parcelable.Creator<ProductsListListItem> {
            override fun createFromParcel(inParcel: Parcel) = ProductsListListItem(inParcel)

            override fun newArray(size: Int): Array<ProductsListListItem?> = arrayOfNulls(size)
        }
    }

    /**
     * Each read takes the next slot in the parcel, so the argument order here is the wire order,
     * and a mismatch with writeToParcel shifts every later field.
     */
    private constructor(inParcel: Parcel) : this(
        binLocation = inParcel.readString(),
        customerItemNote = inParcel.readString(),
        customerPartNo = inParcel.readString(),
        customizedPartNumber = inParcel.readString(),
        maxQuantity = inParcel.readString(),
        minQuantity = inParcel.readString(),
        modifiedtime = inParcel.readString(),
        partNumberMsg = inParcel.readString(),
        poLineNo = inParcel.readString(),
        price = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        quantity = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        quotedPrice = if (inParcel.readInt() == 0) null else inParcel.readInt(),
        restrictions = if (inParcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(inParcel),
        shortDescription = inParcel.readString(),
        sku = inParcel.readString(),
        specialNoteMsg = inParcel.readString(),
        supplierSku = inParcel.readString(),
        validPartNumber = if (inParcel.readInt() == 0) null else inParcel.readInt() != 0,
        validSpecialNote = if (inParcel.readInt() == 0) null else inParcel.readInt() != 0,
        itemComments = inParcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(binLocation)
        parcel.writeString(customerItemNote)
        parcel.writeString(customerPartNo)
        parcel.writeString(customizedPartNumber)
        parcel.writeString(maxQuantity)
        parcel.writeString(minQuantity)
        parcel.writeString(modifiedtime)
        parcel.writeString(partNumberMsg)
        parcel.writeString(poLineNo)
        if (price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(price)
        }
        if (quantity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        if (quotedPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(quotedPrice)
        }
        // After the flag, Restrictions writes its own fields, and the constructor hands that same
        // position to Restrictions.CREATOR.
        if (restrictions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            restrictions.writeToParcel(parcel, flags)
        }
        parcel.writeString(shortDescription)
        parcel.writeString(sku)
        parcel.writeString(specialNoteMsg)
        parcel.writeString(supplierSku)
        // Example: true writes 1, 1; false writes 1, 0; null writes only 0, so the reader takes
        // one int or two.
        if (validPartNumber == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (validPartNumber) 1 else 0)
        }
        if (validSpecialNote == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (validSpecialNote) 1 else 0)
        }
        parcel.writeString(itemComments)
    }
}
