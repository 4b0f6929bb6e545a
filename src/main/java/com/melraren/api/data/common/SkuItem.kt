/*
 * Carries one SKU line, a code and quantity kept as strings plus optional config, bin, order and
 * scanned-entry fields, so it can travel by Java serialization or an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel must keep the same layout: five strings in property order, then the
 * nullable Boolean encoded as ints.
 */
package com.melraren.api.data.common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SkuItem (
    val code: String,
    val qty: String,
    val configId: String? = null,
    val ksBinLocation: String? = null,
    val ksOrderNumber: String? = null,
    val ksScannedOrderEntry: Boolean? = null
): Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkuItem> {
            // Reads fields in the order writeToParcel wrote them; code and qty are asserted
            // non-null because they are written from non-null properties.
            override fun createFromParcel(parcel: Parcel): SkuItem {
                // For the last field, a leading 0 gives null; otherwise the next int is the value,
                // so the pair 1,1 decodes to true and 1,0 to false.
                return SkuItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SkuItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(code)
            writeString(qty)
            writeString(configId)
            writeString(ksBinLocation)
            writeString(ksOrderNumber)
            // presence flag, followed by the value when present
            if (ksScannedOrderEntry == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (ksScannedOrderEntry) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
