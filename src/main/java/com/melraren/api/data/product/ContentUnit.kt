/*
 * Carries five nullable values (code, name, quantity, unitType, pricingUnit) that can be parcelled
 * or serialized, and reduces itself to a PdpContentUnit built from the quantity alone.
 * writeToParcel and Creator.createFromParcel share one field order, with the nullable quantity
 * prefixed by a presence flag.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ContentUnit(
    val code: String? = null,
    val name: String? = null,
    val quantity: Int? = null,
    val unitType: String? = null,
    val pricingUnit: String? = null,
) : Parcelable, Serializable {
    fun toPdpContentUnit(): PdpContentUnit {
        return PdpContentUnit(quantity)
    }

    class Creator : Parcelable.Creator<ContentUnit> {
        override fun createFromParcel(parcel: Parcel): ContentUnit {
            return ContentUnit(
                parcel.readString(),
                parcel.readString(),
                (if (parcel.readInt() == 0) null else Integer.valueOf(parcel.readInt())),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContentUnit?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.code)
        parcel.writeString(this.name)
        // Quantity 5 writes 1 then 5, while null writes only 0; the reader takes the flag first
        // and reads a second int only when it is non-zero, which keeps the two following strings
        // aligned.
        if (this.quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.quantity)
        }
        parcel.writeString(this.unitType)
        parcel.writeString(this.pricingUnit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentUnit> = Creator()
    }
}
