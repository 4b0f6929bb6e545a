/*
 * Records an item's sales flags, with code as the only string, and carries them across an Android
 * Parcel as well as through Java serialization. Each nullable Boolean is stored as two ints, a
 * presence int and then 1 or 0, and is read back in the exact field order writeToParcel uses.
 * isDiscontinued combines the stored discontinued flag with a status string passed in by the
 * caller.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SalesStatus(
    val clearance: Boolean? = null,
    val code: String? = null,
    val customerInventory: Boolean? = null,
    var discontinued: Boolean? = null,
    val eligibleForBackOrder: Boolean? = null,
    val nonStocked: Boolean? = null,
    val readyToShip: Boolean? = null,
    val stocked: Boolean? = null,
    val thirdParty: Boolean? = null
) : Serializable, Parcelable {

    // Secondary constructor needed for Parcelable
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
    ) {
    }

    /**
     * Returns true when onlineAvailabilityStatus equals DISCONTINUEDDISPLAY in any letter case, or
     * when discontinued is true. A null status or a null discontinued counts as not matching, so
     * both being null yields false.
     */
    fun isDiscontinued(onlineAvailabilityStatus: String?): Boolean {
        return "DISCONTINUEDDISPLAY".equals(onlineAvailabilityStatus, ignoreCase = true) || discontinued == true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, clearance false writes 1 then 0, and clearance null writes only 0. The record's
     * length in the parcel therefore varies with how many fields are null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (clearance == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (clearance) 1 else 0)
        }
        parcel.writeString(code)
        if (customerInventory == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (customerInventory) 1 else 0)
        }
        // Because discontinued is a var, Kotlin cannot smart-cast the property after a null check.
        // The local copy lets the if below use it as a non-null Boolean.
        val discontinued = this.discontinued
        if (discontinued == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (discontinued) 1 else 0)
        }
        if (eligibleForBackOrder == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (eligibleForBackOrder) 1 else 0)
        }
        if (nonStocked == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (nonStocked) 1 else 0)
        }
        if (readyToShip == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (readyToShip) 1 else 0)
        }
        if (stocked == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (stocked) 1 else 0)
        }
        if (thirdParty == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (thirdParty) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SalesStatus> {
        override fun createFromParcel(parcel: Parcel): SalesStatus {
            return SalesStatus(parcel)
        }

        override fun newArray(size: Int): Array<SalesStatus?> {
            return arrayOfNulls(size)
        }
    }
}
