/*
 * Holds one approver limit record and passes it between Android components as a Parcelable, while
 * also being Serializable. writeToParcel writes all thirteen properties in declaration order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so any added, removed or
 * reordered property must change both methods together.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so a record can be built from any subset of
 * fields.
 */
data class OmsApproverLimitData(
    val pk: String? = null,
    val limitId: String? = null,
    val limit: Double? = null,
    val formattedLimit: String? = null,
    val limitPeriod: String? = null,
    val limitPeriodText: String? = null,
    val usedByUsers: Boolean? = null,
    val customized: Boolean? = null,
    val useMessageCode: Boolean? = null,
    val messageCode: String? = null,
    val limitType: String? = null,
    val spendingDescription: String? = null,
    val approvalDescription: String? = null,
) : Serializable, Parcelable {

    // Nullable values are preceded by an int flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(limitId)
        // Example: a limit of 250.0 writes int 1 then double 250.0, while null writes only int 0,
        // so the reader must skip the double read.
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(limit)
        }
        parcel.writeString(formattedLimit)
        parcel.writeString(limitPeriod)
        parcel.writeString(limitPeriodText)
        if (usedByUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean becomes a second int: false writes 1 then 0, true writes 1 then 1, and
            // null writes a lone 0.
            parcel.writeInt(if (usedByUsers) 1 else 0)
        }
        if (customized == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (customized) 1 else 0)
        }
        if (useMessageCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (useMessageCode) 1 else 0)
        }
        parcel.writeString(messageCode)
        parcel.writeString(limitType)
        parcel.writeString(spendingDescription)
        parcel.writeString(approvalDescription)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OmsApproverLimitData> {
        override fun createFromParcel(parcel: Parcel): OmsApproverLimitData {
            // Arguments are positional in constructor order; one read out of place shifts every
            // later value into the wrong property.
            return OmsApproverLimitData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Supplies empty typed arrays that the Parcelable framework fills when it unparcels
         * several records.
         */
        override fun newArray(size: Int): Array<OmsApproverLimitData?> {
            return arrayOfNulls(size)
        }
    }

}
