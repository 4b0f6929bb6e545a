/*
 * Wraps one optional shipping cost for analytics and carries it through a Parcel or Java
 * serialization.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Cart(
    val shippingCost: Double? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
    // writeDouble cannot express null, so a presence flag comes first: null writes just 0, and
    // 4.99 writes 1 then 4.99. createFromParcel reads the double only when the flag is nonzero.
    if (shippingCost == null) out.writeInt(0) else { out.writeInt(1); out.writeDouble(shippingCost) }

    }

    companion object CREATOR : Parcelable.Creator<Cart> {
        override fun createFromParcel(parcel: Parcel): Cart {
            return Cart(
                shippingCost = when (parcel.readInt()) { 0 -> null; else -> parcel.readDouble() }

            )
        }

        override fun newArray(size: Int): Array<Cart?> = arrayOfNulls(size)
    }
}
