/*
 * Describes one carrier option with its availability and current or default status. It can hold an
 * optional nested BillingShippingCarrierData and a list of reasons it is unavailable. It parcels
 * itself in declaration order, using the same nullable-Boolean scheme as
 * BillingShippingCarrierData: a 0 flag for null, otherwise 1 and then the value. The nested object
 * is written by its own writeToParcel. It is read back with
 * BillingShippingCarrierData.createFromParcel on the same Parcel, so the two classes' layouts are
 * chained inside one stream.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * All fields are nullable with null defaults. A value of false and an absent value survive a
 * Parcel round trip as different states.
 */
data class BillingShippingCarrierOptionData(
    val available: Boolean? = null,
    val currentAcctNum: String? = null,
    val currentAuthName: String? = null,
    val currentCarrierBilling: Boolean? = null,
    val currentOption: Boolean? = null,
    val data: BillingShippingCarrierData? = null,
    val defaultOption: Boolean? = null,
    val identifier: String? = null,
    val type: String? = null,
    val unavailableReasons: List<String>? = null
) : Serializable, Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        with(parcel) {
            if (available == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (available) 1 else 0)
            }
            writeString(currentAcctNum)
            writeString(currentAuthName)
            if (currentCarrierBilling == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (currentCarrierBilling) 1 else 0)
            }
            if (currentOption == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (currentOption) 1 else 0)
            }
            // The nested object follows its 1 flag directly, with no class name stored. Only
            // BillingShippingCarrierData.createFromParcel can read those bytes back.
            if (data == null) writeInt(0)
            else {
                writeInt(1)
                data.writeToParcel(this, flags)
            }
            if (defaultOption == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (defaultOption) 1 else 0)
            }
            writeString(identifier)
            writeString(type)
            // writeStringList also records a null list, so unavailableReasons needs no extra flag.
            writeStringList(unavailableReasons)
        }
    }

    /**
     * 0 means no file descriptors or other special objects are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillingShippingCarrierOptionData> {
        override fun createFromParcel(parcel: Parcel): BillingShippingCarrierOptionData {
            return with(parcel) {
                // Reads mirror writeToParcel step for step. After a data flag of 1, the nested
                // creator consumes its eight fields before defaultOption is read.
                // createStringArrayList gives back a null list as null and any other list as an
                // ArrayList.
                BillingShippingCarrierOptionData(
                    available = if (readInt() == 0) null else readInt() != 0,
                    currentAcctNum = readString(),
                    currentAuthName = readString(),
                    currentCarrierBilling = if (readInt() == 0) null else readInt() != 0,
                    currentOption = if (readInt() == 0) null else readInt() != 0,
                    data = if (readInt() == 0) null else BillingShippingCarrierData.createFromParcel(
                        this
                    ),
                    defaultOption = if (readInt() == 0) null else readInt() != 0,
                    identifier = readString(),
                    type = readString(),
                    unavailableReasons = createStringArrayList()
                )
            }
        }

        /**
         * Entries start as null for callers that fill typed arrays from a Parcel.
         */
        override fun newArray(size: Int): Array<BillingShippingCarrierOptionData?> {
            return arrayOfNulls(size)
        }
    }
}
