/*
 * Represents one line item of an order history record and moves it between Android components by
 * writing its fields to a Parcel in a fixed order and reading them back in that same order in the
 * secondary constructor. Nullable Booleans, the nested CpcCode, the detail list and the icon map
 * are each preceded by an int presence flag, 0 for null and 1 for present, so null survives the
 * round trip. The nested Creator, exposed through CREATOR, rebuilds instances from a Parcel.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.CpcCode
import com.melraren.api.data.product.ProductIcon
import java.io.Serializable

/**
 * Every property defaults to null, so an item can be built with only the fields a caller has.
 */
data class OsOrderedItem(
    val associatedLineNo: String? = null,
    val productDetailUrl: String? = null,
    val configurationID: String? = null,
    val description: String? = null,
    val pictureUrl: String? = null,
    val gsaSchedule: String? = null,
    val iscspAvailable: Boolean? = null,
    val cpcCode: CpcCode? = null,
    val taxExempt: String? = null,
    val poLineNumber: String? = null,
    val specialNotes: String? = null,
    val itemNumber: String? = null,
    val itemOrdered: String? = null,
    val itemCategory: String? = null,
    val lineNo: String? = null,
    val quantity: String? = null,
    val status: String? = null,
    val taxStatus: String? = null,
    val unitPrice: String? = null,
    val extendedAmount: String? = null,
    val tax: String? = null,
    val freight: String? = null,
    val totalAmount: String? = null,
    val formattedExtendedAmount: String? = null,
    val customerMaterialNumber: String? = null,
    val itemNotes: String? = null,
    val details: List<OsOrderedItemDetail>? = null,
    val subtotal: String? = null,
    val pickupTime: String? = null,
    val isSourcingProduct: Boolean? = null,
    val isSelectPlusSKU: Boolean? = null,
    val manufacturerModelNumber: String? = null,
    val firstDataSheet: String? = null,
    val icons: LinkedHashMap<String, List<ProductIcon>>? = null,
    val brand: String? = null,
    val uom: String? = null
) : Serializable, Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        parcel.readInt().let { if (it != 0) CpcCode.CREATOR.createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) {
                // a presence flag is followed by the element count
                val size = parcel.readInt()
                // The count preallocates the list, and the 1..size loop runs zero times when size
                // is 0, so an empty list comes back as empty rather than null.
                ArrayList<OsOrderedItemDetail>(size).apply {
                    for (i in 1..size) {
                        add(
                            OsOrderedItemDetail.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                    }
                }
            } else null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) {
                val size = parcel.readInt()
                LinkedHashMap<String, List<ProductIcon>>(size).apply {
                    // Each entry is a key string, then an icon count, then that many ProductIcon
                    // records; the !! throws if a null key is read.
                    for (i in 1..size) put(
                        parcel.readString()!!, ArrayList<ProductIcon>().apply {
                            // The icon count is read once when the range is built, so each list
                            // consumes exactly the records written for its key.
                            for (i in 1..parcel.readInt()) {
                                add(
                                    ProductIcon.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                        })
                }
            } else null
        },
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes the same sequence the Parcel constructor reads, field by field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(associatedLineNo)
        parcel.writeString(productDetailUrl)
        parcel.writeString(configurationID)
        parcel.writeString(description)
        parcel.writeString(pictureUrl)
        parcel.writeString(gsaSchedule)
        // A nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, false
        // writes 1 then 0.
        if (iscspAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (iscspAvailable) {
                1
            } else {
                0
            })
        }
        // After the presence flag the nested object writes itself, and the constructor reads it
        // back through CpcCode.CREATOR.
        if (cpcCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cpcCode.writeToParcel(parcel, flags)
        }
        parcel.writeString(taxExempt)
        parcel.writeString(poLineNumber)
        parcel.writeString(specialNotes)
        parcel.writeString(itemNumber)
        parcel.writeString(itemOrdered)
        parcel.writeString(itemCategory)
        parcel.writeString(lineNo)
        parcel.writeString(quantity)
        parcel.writeString(status)
        parcel.writeString(taxStatus)
        parcel.writeString(unitPrice)
        parcel.writeString(extendedAmount)
        parcel.writeString(tax)
        parcel.writeString(freight)
        parcel.writeString(totalAmount)
        parcel.writeString(formattedExtendedAmount)
        parcel.writeString(customerMaterialNumber)
        parcel.writeString(itemNotes)
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size follows the flag so the reader knows how many detail records to read; two
            // details write 1, 2, then both records.
            parcel.writeInt(details.size)
            for (i in details) {
                i.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(subtotal)
        parcel.writeString(pickupTime)
        // Same two-int encoding as iscspAvailable, and it must stay right after pickupTime to line
        // up with the reader.
        if (isSourcingProduct == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(if (isSourcingProduct) {
                1
            } else {
                0
            })
        }
        if (isSelectPlusSKU == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(if (isSelectPlusSKU) {
                1
            } else {
                0
            })
        }
        parcel.writeString(manufacturerModelNumber)
        parcel.writeString(firstDataSheet)
        if (icons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(icons.size)
            // A LinkedHashMap iterates in insertion order, so the rebuilt map lists its keys in
            // the same order as this one.
            for ((k, l) in icons) {
                parcel.writeString(k)
                parcel.writeInt(l.size)
                for (i in l) {
                    i.writeToParcel(parcel, flags)
                }
            }
        }
        // These two strings are the last values read by the constructor and must stay last here.
        parcel.writeString(brand)
        parcel.writeString(uom)
    }

    /**
     * Returns 0 because nothing written here is flagged as holding special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OsOrderedItem> {
        override fun createFromParcel(parcel: Parcel): OsOrderedItem {
            return OsOrderedItem(parcel)
        }

        /**
         * The array is filled with nulls; callers fill the slots themselves.
         */
        override fun newArray(size: Int): Array<OsOrderedItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OsOrderedItem> = Creator()
    }
}
