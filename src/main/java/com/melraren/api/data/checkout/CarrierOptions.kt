/*
 * Holds a delivery mode's carrier choices, every field optional. writeToParcel writes the whole
 * object as one Java-serialized value rather than field by field, and CREATOR reads that value
 * back and casts it.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The carriers a delivery mode offers and the one chosen. It travels through Parcels in its
 * Serializable form.
 */
data class CarrierOptions(
    val carrierAccountNumber: String? = null,
    val carriers: List<ShippingCarrierData>? = null,
    val displayCarrierOption: Boolean? = null,
    val haveCarrierBillMe: Boolean? = null,
    val selectedCarrierCode: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarrierOptions> = object : Parcelable.Creator<CarrierOptions> {
            // The cast throws ClassCastException if the Parcel holds some other serialized type at
            // this position.
            override fun createFromParcel(parcel: Parcel): CarrierOptions = parcel.readSerializable() as CarrierOptions

            override fun newArray(size: Int): Array<CarrierOptions?> = arrayOfNulls(size)
        }
    }
}
