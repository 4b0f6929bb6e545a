/*
 * Records one previously purchased item. It holds order identifiers, the last order's date, type
 * and quantity, the description captured at purchase time and an optional nested Product.
 * writeToParcel sends the strings directly and relies on Parcel's own null handling for them. The
 * Int, the Long and the Product are each guarded by a 0/1 presence flag, because those writes have
 * no null form. The private constructor reads the same fields in the same order.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable

import com.melraren.api.data.product.Product

import java.io.Serializable

class PurchasedProduct(val sapOrderNumber: String? = null,
                       val itemNumber: String? = null,
                       val lastOrderDate: String? = null,
                       val lastOrderType: String? = null,
                       val lastOrderedQty: Int? = null,
                       val productDescriptionTimeOfPurchase: String? = null,
                       val orderNumber: Long? = null,
                       val productData: Product? = null) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sapOrderNumber)
        out.writeString(itemNumber)
        out.writeString(lastOrderDate)
        out.writeString(lastOrderType)
        // The flag keeps null and zero apart: null writes 0, while a quantity of 0 writes 1 then
        // 0.
        if (lastOrderedQty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(lastOrderedQty)
        }
        out.writeString(productDescriptionTimeOfPurchase)
        // The value is written with writeLong, so the reader must use readLong to consume the same
        // width; a narrower read would misalign every field after it.
        if (orderNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(orderNumber)
        }
        // After flag 1 the Product writes its own encoding inline. Anything added after it is read
        // correctly only if Product reads back exactly what it writes.
        if (productData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            productData.writeToParcel(out, flags)
        }
    }

    /**
     * Each conditional reads its flag first and only then the value, step for step with
     * writeToParcel.
     */
    private constructor(inp: Parcel) : this(sapOrderNumber = inp.readString(),
                                            itemNumber = inp.readString(),
                                            lastOrderDate = inp.readString(),
                                            lastOrderType = inp.readString(),
                                            lastOrderedQty = if (inp.readInt() == 0) {
                                                null
                                            } else {
                                                inp.readInt()
                                            },
                                            productDescriptionTimeOfPurchase = inp.readString(),
                                            orderNumber = if (inp.readInt() == 0) {
                                                null
                                            } else {
                                                inp.readLong()
                                            },
                                            productData = if (inp.readInt() == 0) {
                                                null
                                            } else {
                                                Product.CREATOR.createFromParcel(inp)
                                            })

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasedProduct> = object : Parcelable.Creator<PurchasedProduct> {
            override fun createFromParcel(parcel: Parcel): PurchasedProduct {
                return PurchasedProduct(parcel)
            }

            override fun newArray(size: Int): Array<PurchasedProduct?> {
                return arrayOfNulls(size)
            }
        }
    }
}
