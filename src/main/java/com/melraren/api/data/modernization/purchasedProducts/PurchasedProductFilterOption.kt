/*
 * Represents one selectable filter entry with a label, a mutable selection state and a mutable
 * code, and moves it through Parcels. As a data class it also gets equals, hashCode and copy,
 * built from all three properties, mutable ones included.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class PurchasedProductFilterOption (val displayName: String? = null,
                                         var isSelected: Boolean? = null,
                                         var code: String?  = null): Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(displayName)
        // The nullable Boolean becomes two ints: null writes 0, true writes 1 then 1, false writes
        // 1 then 0.
        if (isSelected == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSelected==true) 1 else 0)
        }
        out.writeString(code)
    }

    /**
     * Any nonzero second int reads back as true, so only a literal 0 yields false. The trailing
     * code string is read last, matching the write order.
     */
    private constructor(inp: Parcel) : this(displayName = inp.readString(),
                                            isSelected = if (inp.readInt() == 0) {
                                                null
                                            } else {
                                                (inp.readInt() != 0)
                                            },
                                            code = inp.readString())

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasedProductFilterOption> = object : Parcelable.Creator<PurchasedProductFilterOption> {
            override fun createFromParcel(parcel: Parcel): PurchasedProductFilterOption {
                return PurchasedProductFilterOption(parcel)
            }

            override fun newArray(size: Int): Array<PurchasedProductFilterOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
