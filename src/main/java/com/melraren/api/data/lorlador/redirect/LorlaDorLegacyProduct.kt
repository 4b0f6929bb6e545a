/*
 * Carries a product's legacy attributes, all of them optional, and flattens them into an Android
 * Parcel and back so the object can pass between components; it is also Java-serializable.
 * writeToParcel and the nested Creator must agree field by field. Strings are written directly,
 * while each nullable number or boolean is preceded by an int presence marker. The static CREATOR
 * field is how the platform finds the Creator when it rebuilds an instance.
 */
package com.melraren.api.data.lorlador.redirect

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class LorlaDorLegacyProduct(
    val billOfDistributionCode: String? = null,
    val grossWeight: Double? = null,
    val hazmatCode: String? = null,
    val height: Double? = null,
    val length: Double? = null,
    val manufacturerModelNumber: String? = null,
    val salesStatusCode: String? = null,
    val originCountry: String? = null,
    val taacompliant: Boolean? = null
) : Parcelable, Serializable {

    /**
     * Writes fields in constructor order, and createFromParcel reads them in that same order, so
     * reordering or adding a field here needs the same change there or every later field is
     * misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billOfDistributionCode)
        // A null Double can't be written directly, so null writes a lone 0 marker, while a value
        // writes 1 and then the number: 12.5 becomes 1, 12.5.
        if (grossWeight != null) {
            parcel.writeInt(1)
            parcel.writeDouble(grossWeight)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(hazmatCode)
        if (height != null) {
            parcel.writeInt(1)
            parcel.writeDouble(height)
        } else {
            parcel.writeInt(0)
        }
        if (length != null) {
            parcel.writeInt(1)
            parcel.writeDouble(length)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(manufacturerModelNumber)
        parcel.writeString(salesStatusCode)
        parcel.writeString(originCountry)
        // Three states fit in at most two ints: null gives 0, true gives 1, 1, and false gives 1,
        // 0.
        if (taacompliant != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (taacompliant) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LorlaDorLegacyProduct> = Creator()
    }

    class Creator : Parcelable.Creator<LorlaDorLegacyProduct> {
        override fun createFromParcel(parcel: Parcel): LorlaDorLegacyProduct {
            return LorlaDorLegacyProduct(
                parcel.readString(),
                parcel.readInt().let { hasValue ->
                    if (hasValue == 0) null
                    else parcel.readDouble()
                },
                parcel.readString(),
                parcel.readInt().let { hasValue ->
                    if (hasValue == 0) null
                    else parcel.readDouble()
                },
                parcel.readInt().let { hasValue ->
                    if (hasValue == 0) null
                    else parcel.readDouble()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { taaPresent ->
                    if (taaPresent != 0) parcel.readInt() != 0
                    else null
                }
            )
        }

        override fun newArray(size: Int): Array<LorlaDorLegacyProduct?> {
            return arrayOfNulls(size)
        }
    }
}
