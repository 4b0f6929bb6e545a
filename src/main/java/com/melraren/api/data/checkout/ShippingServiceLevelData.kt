/*
 * Describes one shipping service level with its flags and its preformatted cost and message texts,
 * each field optional so that partial responses still build. Parcel transfer writes the object as
 * a single serialized value and reads back a new object.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One shipping service level, with its price as shown. It travels through Parcels in its
 * Serializable form.
 */
data class ShippingServiceLevelData(
    val availabilityMessage: String? = null,
    val defaultServiceLevel: Boolean? = null,
    val formattedDeliveryCost: String? = null,
    val groundShipping: Boolean? = null,
    val identifier: String? = null,
    val locked: Boolean? = null,
    val name: String? = null,
    val recommended: Boolean? = null,
    val serviceLevelAltText: String? = null,
    val serviceLevelMessage: String? = null,
    val shipType: String? = null,
    val selected: Boolean? = null,
    val oceanFreight: Boolean? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingServiceLevelData> = object : Parcelable.Creator<ShippingServiceLevelData> {
            // The Parcel must hold a value written by writeToParcel at this position, or the cast
            // fails.
            override fun createFromParcel(parcel: Parcel): ShippingServiceLevelData =
                parcel.readSerializable() as ShippingServiceLevelData

            override fun newArray(size: Int): Array<ShippingServiceLevelData?> = arrayOfNulls(size)
        }
    }
}
