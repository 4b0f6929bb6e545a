/*
 * Carries one checkout order's flags, recipient details and cart groupings, and lets it move
 * between Android components either through Java serialization or as a Parcelable. writeToParcel
 * flattens the properties in declaration order, and CREATOR.createFromParcel reads them back in
 * that same order. Because a Parcel holds values by position and not by name, the writer and the
 * reader must always be changed together. Each nullable Boolean is stored as a presence int
 * followed by a 0/1 value, strings rely on the null handling of writeString, and the grouping list
 * is stored as a marker, a count and then each element.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property defaults to null, so callers can build an instance from only the fields they
 * know, and a null in any field comes back as null after a parcel round trip.
 */
data class EzOrderInfo(
    val benmanOrder: Boolean? = null,
    val cartGroupings: List<CartGroupingData>? = null,
    val enableDefaultPayment: Boolean? = null,
    val exportCountry: String? = null,
    val forcedNewAddress: Boolean? = null,
    val hideCarrier: Boolean? = null,
    val isCentralPurchaser: Boolean? = null,
    val orderCode: String? = null,
    val orderStatus: String? = null,
    val orderType: String? = null,
    val recipientFirstName: String? = null,
    val recipientLastName: String? = null,
    val recipientPhone: String? = null,
    val recipientPhoneExt: String? = null,
    val shipToHome: Boolean? = null,
    val showDSIForEntries: Boolean? = null,
    val singleLockedAddress: Boolean? = null,
    val warrantyAllowed: Boolean? = null,
    val willExport: Boolean? = null
) :Serializable, Parcelable  {

    /**
     * Zero tells the framework that the parcel form holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order below is the wire format, and createFromParcel depends on it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (benmanOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes one or two ints: true writes 1 then 1, false writes 1 then 0, and
            // null writes a single 0 with no value after it.
            parcel.writeInt(if (benmanOrder) 1 else 0)
        }
        if (cartGroupings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the elements so the reader knows how many to read. An
            // empty list writes 1 then 0, and it is read back as an empty list rather than null.
            parcel.writeInt(cartGroupings.size)
            for (current in cartGroupings) {
                // Each grouping writes its own format, which must match what
                // CartGroupingData.CREATOR reads.
                current.writeToParcel(parcel, flags)
            }
        }
        if (enableDefaultPayment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enableDefaultPayment) 1 else 0)
        }
        // writeString records null by itself, so strings need no separate presence marker.
        parcel.writeString(exportCountry)
        if (forcedNewAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (forcedNewAddress) 1 else 0)
        }
        if (hideCarrier == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hideCarrier) 1 else 0)
        }
        if (isCentralPurchaser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCentralPurchaser) 1 else 0)
        }
        parcel.writeString(orderCode)
        parcel.writeString(orderStatus)
        parcel.writeString(orderType)
        parcel.writeString(recipientFirstName)
        parcel.writeString(recipientLastName)
        parcel.writeString(recipientPhone)
        parcel.writeString(recipientPhoneExt)
        if (shipToHome == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (shipToHome) 1 else 0)
        }
        if (showDSIForEntries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showDSIForEntries) 1 else 0)
        }
        if (singleLockedAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (singleLockedAddress) 1 else 0)
        }
        if (warrantyAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (warrantyAllowed) 1 else 0)
        }
        if (willExport == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (willExport) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EzOrderInfo> = object :
            Parcelable.Creator<EzOrderInfo> {
            override fun createFromParcel(parcel: Parcel): EzOrderInfo {
                // Reads must consume ints in exactly the order writeToParcel produced them.
                val benmanOrderMarker = parcel.readInt()
                val benmanOrderAbsent = benmanOrderMarker == 0
                var absentValue: Boolean? = null
                val benmanOrder =
                    if (benmanOrderAbsent) null else java.lang.Boolean.valueOf(parcel.readInt() != 0)
                val cartGroupingsAbsent = parcel.readInt() == 0
                var cartGroupings: ArrayList<CartGroupingData>?
                if (cartGroupingsAbsent) {
                    cartGroupings = null
                } else {
                    val size = parcel.readInt()
                    // The capacity is sized from the stored count, and the loop then reads exactly
                    // that many elements.
                    val readGroupings = ArrayList<CartGroupingData>(size)
                    var i = 0
                    while (i < size) {
                        readGroupings.add(CartGroupingData.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    cartGroupings = readGroupings
                }
                // Kotlin evaluates these arguments left to right, so each inline read takes the
                // next marker, and its value when present, in constructor order, which matches the
                // write order.
                return EzOrderInfo(
                    benmanOrder,
                    cartGroupings,
                    if (parcel.readInt() == 0) null else java.lang.Boolean.valueOf(parcel.readInt() != 0),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else java.lang.Boolean.valueOf(parcel.readInt() != 0),
                    if (parcel.readInt() == 0) null else java.lang.Boolean.valueOf(parcel.readInt() != 0),
                    if (parcel.readInt() == 0) null else java.lang.Boolean.valueOf(parcel.readInt() != 0),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else java.lang.Boolean.valueOf(parcel.readInt() != 0),
                    if (parcel.readInt() == 0) null else java.lang.Boolean.valueOf(parcel.readInt() != 0),
                    if (parcel.readInt() == 0) null else java.lang.Boolean.valueOf(parcel.readInt() != 0),
                    if (parcel.readInt() == 0) null else java.lang.Boolean.valueOf(parcel.readInt() != 0),
                    if (parcel.readInt() != 0) java.lang.Boolean.valueOf(
                        parcel.readInt() != 0
                    ) else absentValue
                )
            }

            // The framework uses this to allocate arrays of this type, with every slot left null.
            override fun newArray(i: Int): Array<EzOrderInfo?> {
                return arrayOfNulls(i)
            }
        }
    }
}
