/*
 * Carries one carrier's account and billing settings between Android components, either as a
 * Serializable or through a Parcel. writeToParcel puts the fields into the Parcel in a fixed
 * order. CREATOR.createFromParcel reads them back in that same order. Strings pass through
 * writeString as they are. Each nullable Boolean is written as a presence flag, then its value if
 * present.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every field defaults to null, so any subset may be filled. writeToParcel and createFromParcel
 * must handle the fields in the same order.
 */
data class BillingShippingCarrierData(
    val acctNum: String? = null,
    val carrierBilling: Boolean? = null,
    val carrierBillingLocked: Boolean? = null,
    val defaultShippingCarrier: Boolean? = null,
    val displayName: String? = null,
    val identifier: String? = null,
    val lockType: String? = null,
    val name: String? = null
) : Serializable, Parcelable {
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        with(parcel) {
            writeString(acctNum)
            // A nullable Boolean takes one or two ints: a lone 0 for null, or 1 then 1 or 0 for
            // true or false. For example, false writes 1, 0 and null writes just 0.
            if (carrierBilling == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (carrierBilling) 1 else 0)
            }
            if (carrierBillingLocked == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (carrierBillingLocked) 1 else 0)
            }
            if (defaultShippingCarrier == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (defaultShippingCarrier) 1 else 0)
            }
            // writeString records null itself, so these strings need no separate presence flag.
            writeString(displayName)
            writeString(identifier)
            writeString(lockType)
            writeString(name)
        }
    }

    /**
     * 0 means the Parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BillingShippingCarrierData> {
        override fun createFromParcel(parcel: Parcel): BillingShippingCarrierData {
            return with(parcel) {
                // Each Boolean's first readInt decides whether a second int is read. Any change in
                // read order shifts every later field.
                BillingShippingCarrierData(
                    acctNum = readString(),
                    carrierBilling = if (readInt() == 0) null else readInt() != 0,
                    carrierBillingLocked = if (readInt() == 0) null else readInt() != 0,
                    defaultShippingCarrier = if (readInt() == 0) null else readInt() != 0,
                    displayName = readString(),
                    identifier = readString(),
                    lockType = readString(),
                    name = readString(),
                )
            }
        }

        /**
         * Entries start as null for callers that fill typed arrays from a Parcel.
         */
        override fun newArray(size: Int): Array<BillingShippingCarrierData?> {
            return arrayOfNulls(size)
        }
    }
}
