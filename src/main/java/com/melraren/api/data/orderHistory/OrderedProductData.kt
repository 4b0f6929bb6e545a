/*
 * Holds one line item of an order history and lets it travel between Android components as a
 * Parcelable or be Java-serialized. Strings are written straight to the parcel. Each nullable Int,
 * Boolean, list or nested Parcelable is preceded by a flag int, 1 when present and 0 when null.
 * The private constructor must read fields in exactly the order writeToParcel writes them, and
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

/**
 * Every property defaults to null, so partial data is allowed; itemOrdered and productData are var
 * and can be replaced after construction.
 */
data class OrderedProductData(
    val camelizedStatus: String? = null,
    val carrierName: String? = null,
    val customerMaterialNumber: String? = null,
    val discontinued: Boolean? = null,
    val dudeEntryData: DudeEntryData? = null,
    val estimatedAvailableDate: String? = null,
    val expectedShipMessage: String? = null,
    val formattedFreight: String? = null,
    val formattedTotalAmount: String? = null,
    val formattedUnitPrice: String? = null,
    val freight: Int? = null,
    val gsaSchedDesc: String? = null,
    val gsaSchedule: String? = null,
    val itemCategory: String? = null,
    val itemNumber: String? = null,
    var itemOrdered: String? = null,
    val lastItemSubtotal: String? = null,
    val lastPaidPrice: String? = null,
    val ksBinLocation: String? = null,
    val orderedDate: String? = null,
    val osOrderedItemDetails: List<OsOrderedItemDetail>? = null,
    val parent: Boolean? = null,
    val poLineNumber: String? = null,
    var productData: Product? = null,
    val quantity: Int? = null,
    val salesOffice: String? = null,
    val showGsaSchedule: Boolean? = null,
    val sinNumber: String? = null,
    val specialNotes: String? = null,
    val status: String? = null,
    val taxExempt: String? = null,
    val totalAmount: Int? = null,
    val trackingNumber: String? = null,
    val trackingUrl: String? = null,
    val type: AbstractOrderEntryType? = null,
    val unitPrice: Int? = null,
    val uom: String? = null


) : Serializable, Parcelable {
    // Arguments are read positionally in declaration order. Each takeIf { it != 0 } consumes the
    // presence flag and reads a value only when the flag is nonzero, so a null field uses one int.
    // Adding, removing or reordering a property needs the same change here and in writeToParcel,
    // or every later field is read from the wrong position.
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let {
            // The nested object consumes its own bytes from the same parcel, so its CREATOR must
            // read exactly what its writeToParcel wrote.
            DudeEntryData.CREATOR.createFromParcel(
                parcel
            )
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let {
            // After the flag comes the element count and then that many elements. A null list is
            // written as 0, but an empty list is written as 1 followed by 0 and comes back as an
            // empty mutable list, not null.
            val len = parcel.readInt()
            mutableListOf<OsOrderedItemDetail>().apply {
                for (i in 0 until len) {
                    add(OsOrderedItemDetail.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { Product.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { AbstractOrderEntryType.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString()
    )

    // Returns 0, so no special contents such as file descriptors are reported.
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(camelizedStatus)
        parcel.writeString(carrierName)
        parcel.writeString(customerMaterialNumber)
        discontinued?.let {
            parcel.writeInt(1)
            // Turns true into 1 and false into 0 for the value int that follows the presence flag.
            parcel.writeInt(it.takeIf { it } ?.let { 1 } ?: 0)
        } ?: parcel.writeInt(0)
        if (dudeEntryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object is written inline right after its flag, matching the read at the
            // same position in the constructor.
            dudeEntryData.writeToParcel(parcel, flags)
        }
        parcel.writeString(estimatedAvailableDate)
        parcel.writeString(expectedShipMessage)
        parcel.writeString(formattedFreight)
        parcel.writeString(formattedTotalAmount)
        parcel.writeString(formattedUnitPrice)
        if (freight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(freight)
        }
        parcel.writeString(gsaSchedDesc)
        parcel.writeString(gsaSchedule)
        parcel.writeString(itemCategory)
        parcel.writeString(itemNumber)
        parcel.writeString(itemOrdered)
        parcel.writeString(lastItemSubtotal)
        parcel.writeString(lastPaidPrice)
        parcel.writeString(ksBinLocation)
        parcel.writeString(orderedDate)
        if (osOrderedItemDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows how many OsOrderedItemDetail
            // entries to rebuild.
            parcel.writeInt(osOrderedItemDetails.size)
            osOrderedItemDetails.forEach { it.writeToParcel(parcel, flags) }
        }
        parent?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.takeIf { it } ?.let { 1 } ?: 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(poLineNumber)
        if (productData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // productData is a var, so Kotlin cannot smart-cast it after the null check; !!
            // asserts it is non-null here.
            productData!!.writeToParcel(parcel, flags)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(salesOffice)
        showGsaSchedule?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.takeIf { it } ?.let { 1 } ?: 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(sinNumber)
        parcel.writeString(specialNotes)
        parcel.writeString(status)
        parcel.writeString(taxExempt)
        if (totalAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalAmount)
        }
        parcel.writeString(trackingNumber)
        parcel.writeString(trackingUrl)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // type is written in the same slot the constructor reads with
            // AbstractOrderEntryType.CREATOR, just before unitPrice.
            type.writeToParcel(parcel, flags)
        }
        if (unitPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(unitPrice)
        }
        parcel.writeString(uom)
    }

    // The companion is named CREATOR because Android looks up a static field of that name to
    // unparcel this type.
    companion object CREATOR : Parcelable.Creator<OrderedProductData> {
        override fun createFromParcel(parcel: Parcel): OrderedProductData {
            return OrderedProductData(parcel)
        }

        /**
         * Returns an array of the given size filled with nulls, for callers that unparcel arrays
         * of this type.
         */
        override fun newArray(size: Int): Array<OrderedProductData?> {
            return arrayOfNulls(size)
        }
    }
}
