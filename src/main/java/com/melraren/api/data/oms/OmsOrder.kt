/*
 * Carries an order summary, with dates, submitter, line count, subtotal, approval flags and
 * products, and flattens it to and from an Android Parcel. createFromParcel reads fields by
 * position in exactly the order writeToParcel writes them, so adding or reordering a field means
 * changing both. Nullable numbers, booleans and the product list each get a 0/1 presence int
 * first, and strings are written directly.
 */
package com.melraren.api.data.oms

import android.os.Parcel
import android.os.Parcelable

import com.melraren.api.data.product.Product

import java.io.Serializable

class OmsOrder (val formattedOrderDate: String? = null,
                val orderNumber: String? = null,
                val orderedByName: String? = null,
                val orderLines: Int? = null,
                val subtotal: Double? = null,
                val orderType: String? = null,
                val needsEdit: Boolean? = null,
                val isReadyForApproval: Boolean? = null,
                val exceedsApprovalLimit: Boolean? = null,
                val orderDate: String? = null,
                val currentApproverName: String? = null,
                val products: List<Product>? = null,
                val ksProgramName: String? = null,
                val orderSubmitterPK: String? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(formattedOrderDate)
        dest.writeString(orderNumber)
        dest.writeString(orderedByName)

        // A null orderLines writes only 0, while a value such as 5 writes 1 then 5. The reader
        // consumes the second int only when the first is non-zero.
        if (orderLines == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(orderLines)
        }
        if (subtotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(subtotal)
        }

        dest.writeString(orderType)
        if (needsEdit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // compareTo(false) gives 1 for true and 0 for false, and the reader restores the flag
            // with != 0.
            dest.writeInt(needsEdit.compareTo(false))
        }

        if (isReadyForApproval == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(isReadyForApproval.compareTo(false))
        }

        if (exceedsApprovalLimit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(exceedsApprovalLimit.compareTo(false))
        }

        dest.writeString(orderDate)
        dest.writeString(currentApproverName)

        // This writes the presence flag, then the count, then each product. Two products give 1, 2
        // and two product records. An empty list gives 1, 0 and reads back as an empty list rather
        // than null.
        if (products == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(products.size)
            for (prod in products) {
                // Each product writes itself, so its layout must match what Product.CREATOR reads
                // in the loop below.
                prod.writeToParcel(dest, flags)
            }
        }
        dest.writeString(ksProgramName)
        dest.writeString(orderSubmitterPK)
    }

    companion object CREATOR : Parcelable.Creator<OmsOrder> {
        override fun createFromParcel(parcel: Parcel): OmsOrder {
            // The arguments follow the constructor order, which equals the write order. Kotlin
            // evaluates them left to right, so each presence int and its value are read in
            // sequence.
            return OmsOrder(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // The stored count sizes the list, and with a count of zero the loop does
                        // not run.
                        val count = parcel.readInt()
                        val prodList = ArrayList<Product>(count)
                        for (i in 0 until count) {
                            prodList.add(Product.CREATOR.createFromParcel(parcel))
                        }
                        prodList
                    },
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<OmsOrder?> {
            return arrayOfNulls(size)
        }
    }
}
