/*
 * Holds a program's identity, owning account, location and ordering flags in var properties, so
 * holders can change a program in place after it is built. Parcel transfer serializes the whole
 * object, and CREATOR casts back a new object. A change made afterwards to one copy does not reach
 * the other.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.lorlador.program.summary.LocationData
import com.melraren.mobile.android.data.KSProgramTypeInfo
import java.io.Serializable

/**
 * A program the user can order from, with the account and location it belongs to. It travels
 * through Parcels in its Serializable form.
 */
data class ProgramV2(
    var accountNumber: String? = null,
    var companyId: String? = null,
    var ksProgramTypeInfo: KSProgramTypeInfo? = null,
    var locationData: LocationData? = null,
    var programId: String? = null,
    var programName: String? = null,
    var spotBuyToken: String? = null,
    var vend: Boolean? = null,
    var isSelectionDisabled: Boolean? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Non-null ksProgramTypeInfo and locationData values must be Serializable as well, or this
        // write throws.
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramV2> = object : Parcelable.Creator<ProgramV2> {
            override fun createFromParcel(parcel: Parcel): ProgramV2 = parcel.readSerializable() as ProgramV2

            override fun newArray(size: Int): Array<ProgramV2?> = arrayOfNulls(size)
        }
    }
}
