/*
 * Holds one delivery mode's attributes as nullable fields and moves them between Android
 * components through Java serialization or a Parcel. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * must always change together. Each nullable Boolean and nested object is preceded by an int
 * presence flag: 0 for null, 1 for present. Nested objects are written and read by their own
 * writeToParcel and CREATOR.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every field defaults to null, so a caller can build an instance from any subset of values, and
 * data-class equality compares all sixteen fields.
 */
data class DeliveryModeData(
    val active: Boolean? = null,
    val carrier: ShippingCarrierData? = null,
    val carrierDeliveryModeData: Boolean? = null,
    val carrierOptions: CarrierOptions? = null,
    val chicagoDeliveryOptions: Boolean? = null,
    val code: String? = null,
    val description: String? = null,
    val expeditedShipping: Boolean? = null,
    val export: Boolean? = null,
    val groundShipping: Boolean? = null,
    val hazmatIndicator: String? = null,
    val pickup: Boolean? = null,
    val rushShipping: Boolean? = null,
    val serviceLevel: ShippingServiceLevelData? = null,
    val serviceLevelOptions: ServiceLevelOptions? = null,
    val ship: Boolean? = null
) : Serializable, Parcelable {

    /**
     * Returns 0, so no special content flags are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present value is followed by a second int. For example, true writes 1 then 1, false
        // writes 1 then 0, and null writes only 0, so each such field takes one or two ints.
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (active) 1 else 0)
        }
        if (carrier == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object's data follows its flag inline and receives the same flags, so the
            // reader must call the matching CREATOR right after reading the flag.
            carrier.writeToParcel(parcel, flags)
        }
        if (carrierDeliveryModeData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (carrierDeliveryModeData) 1 else 0)
        }
        if (carrierOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            carrierOptions.writeToParcel(parcel, flags)
        }
        if (chicagoDeliveryOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (chicagoDeliveryOptions) 1 else 0)
        }
        // Strings get no presence flag, because Parcel.writeString records null itself and
        // readString returns it.
        parcel.writeString(code)
        parcel.writeString(description)
        if (expeditedShipping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (expeditedShipping) 1 else 0)
        }
        if (export == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (export) 1 else 0)
        }
        if (groundShipping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (groundShipping) 1 else 0)
        }
        parcel.writeString(hazmatIndicator)
        if (pickup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pickup) 1 else 0)
        }
        if (rushShipping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (rushShipping) 1 else 0)
        }
        if (serviceLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            serviceLevel.writeToParcel(parcel, flags)
        }
        if (serviceLevelOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            serviceLevelOptions.writeToParcel(parcel, flags)
        }
        if (ship == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ship) 1 else 0)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Android
     * framework looks up to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryModeData> {
        override fun createFromParcel(parcel: Parcel): DeliveryModeData {
            // Named arguments are evaluated in the order written, which matches writeToParcel.
            // Each flagged field reads its flag first and reads a value only when the flag is
            // nonzero, and any nonzero second int becomes true.
            return DeliveryModeData(
                active = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                carrier = if (parcel.readInt() == 0) null else ShippingCarrierData.CREATOR.createFromParcel(parcel),
                carrierDeliveryModeData = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                carrierOptions = if (parcel.readInt() == 0) null else CarrierOptions.CREATOR.createFromParcel(parcel),
                chicagoDeliveryOptions = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                code = parcel.readString(),
                description = parcel.readString(),
                expeditedShipping = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                export = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                groundShipping = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                hazmatIndicator = parcel.readString(),
                pickup = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                rushShipping = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                serviceLevel = if (parcel.readInt() == 0) null else ShippingServiceLevelData.CREATOR.createFromParcel(parcel),
                serviceLevelOptions = if (parcel.readInt() == 0) null else ServiceLevelOptions.CREATOR.createFromParcel(parcel),
                ship = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which Parcel uses when reading
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<DeliveryModeData?> {
            return arrayOfNulls(size)
        }
    }
}
