/*
 * Describes one scanned item that was found and can be bought, with its location, quantity,
 * barcode and product. It parcels the item field by field in declaration order.
 */
package com.melraren.api.data.lorlador.barcodelookup.v2

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

class KSBarcodeLookupResponseOrderScanFoundAndPurchasable(
    val itemId: String? = null,
    val fixedLocation: String? = null,
    val quantity: Int? = 0,
    val barcode: String? = null,
    val product: Product? = null
): Serializable, Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(fixedLocation)
        // A quantity of 3 is written as 1 then 3, while null is written as a single 0, matching
        // the constructor's check.
        if (quantity == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        parcel.writeString(barcode)
        // The nested product uses its own writeToParcel layout, which Product.CREATOR must read
        // back exactly.
        if (product == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KSBarcodeLookupResponseOrderScanFoundAndPurchasable> {
        override fun createFromParcel(parcel: Parcel): KSBarcodeLookupResponseOrderScanFoundAndPurchasable {
            return KSBarcodeLookupResponseOrderScanFoundAndPurchasable(parcel)
        }

        override fun newArray(size: Int): Array<KSBarcodeLookupResponseOrderScanFoundAndPurchasable?> {
            return arrayOfNulls(size)
        }
    }
}
