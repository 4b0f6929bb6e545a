/*
 * Carries one program's identifiers and its list of found-and-purchasable scan results, so Android
 * can pass it between components in a Parcel or through Java serialization. writeToParcel flattens
 * the fields in a fixed order. The private Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two must change together.
 */
package com.melraren.api.data.lorlador.barcodelookup.v2

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSBarcodeLookupProgramOrderScanDatum(val programId: String? = null,
                                                val programName: String? = null,
                                                val accountNumber: String? = null,
                                                val orderScanFoundAndPurchasable: List<KSBarcodeLookupResponseOrderScanFoundAndPurchasable?>? = null
): Serializable, Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else mutableListOf<KSBarcodeLookupResponseOrderScanFoundAndPurchasable?>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                if (parcel.readInt() == 0) add(null) else add(KSBarcodeLookupResponseOrderScanFoundAndPurchasable.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programId)
        parcel.writeString(programName)
        parcel.writeString(accountNumber)
        orderScanFoundAndPurchasable.apply {
            if (this == null) parcel.writeInt(0) else {
                parcel.writeInt(1) /* indicate you are writing a list */
                parcel.writeInt(size)
                forEach { it.apply {
                    if (this == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        this.writeToParcel(parcel, flags)
                    }
                } }
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static field Android looks up when rebuilding this
     * object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<KSBarcodeLookupProgramOrderScanDatum> {
        override fun createFromParcel(parcel: Parcel) = KSBarcodeLookupProgramOrderScanDatum(parcel)
        override fun newArray(size: Int): Array<KSBarcodeLookupProgramOrderScanDatum?> = arrayOfNulls(size)
    }
}
