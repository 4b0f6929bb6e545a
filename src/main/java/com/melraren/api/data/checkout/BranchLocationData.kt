/*
 * Holds a branch location's details as a Gson-mapped data class that can also travel through
 * Android Parcels. The secondary constructor fills it from a BranchLocationInfo and leaves null
 * every field that type does not supply. writeToParcel writes the fields in declaration order, and
 * each nullable non-string value is preceded by an int presence flag: 0 means null and 1 means a
 * value follows. Creator.createFromParcel reads them back in exactly that order, so adding,
 * removing or reordering a field means changing both methods together. hybrisBranchTitle builds a
 * display title from the address city and the branch code.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import com.melraren.mobile.android.data.branch.BranchLocationInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so Kotlin also generates a no-argument constructor; the JSON
 * key branchURL is mapped onto branchUrl.
 */
data class BranchLocationData(
    var availability: String? = null,
    var availabilityMessage: String? = null,
    var branchAddress: AddressData? = null,
    var branchCode: String? = null,
    @SerializedName("branchURL") var branchUrl: String? = null,
    var defaultBranch: String? = null,
    var defaultPickupBranch: Boolean? = null,
    var curbsideEnabled: Boolean? = null,
    var displayName: String? = null,
    var distance: Double? = null,
    var fax: String? = null,
    var isEmployeeOnly: Boolean? = null,
    var isUPSBranchSelected: Boolean? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var saturdayHours: String? = null,
    var specialEvent: List<SpecialEventData>? = null,
    var telephone: String? = null,
    var timezone: String? = null,
    var tollFreeNumber: String? = null,
    var weekdayHours: String? = null,
    var distMilesFromMyLocation: Float? = null,
    var productCount: String? = null,
    var restricted: Boolean? = null,
) : Serializable, Parcelable {
    /**
     * Builds branch data from a [BranchLocationInfo]; weekend hours are stored as Saturday hours.
     */
    constructor(branchLocationInfo: BranchLocationInfo) : this(
        null,
        branchLocationInfo.message,
        branchLocationInfo.addressData,
        branchLocationInfo.branchCode,
        branchLocationInfo.branchUrl,
        null,
        branchLocationInfo.defaultPickupBranch,
        branchLocationInfo.curbsideEnabled,
        branchLocationInfo.displayName,
        branchLocationInfo.distance,
        null,
        null,
        null,
        branchLocationInfo.coordinates.latitude,
        branchLocationInfo.coordinates.longitude,
        branchLocationInfo.weekendHours,
        null,
        branchLocationInfo.telephone,
        null,
        null,
        branchLocationInfo.weekDayHours,
        null,
        null,
        null
    )

    /**
     * Writes the data of this object to a parcel for serialization
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings are written directly because Parcel.writeString encodes null itself and
        // readString returns it; only non-string values need the separate presence flag.
        parcel.writeString(availability)
        parcel.writeString(availabilityMessage)
        if (branchAddress == null) {
            // A null address writes only the 0 flag, and nothing of AddressData follows it in the
            // parcel.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // AddressData writes its own fields inline right after the 1 flag, and the reader
            // hands the same parcel position to AddressData.CREATOR.
            branchAddress?.writeToParcel(parcel, flags)
        }
        parcel.writeString(branchCode)
        parcel.writeString(branchUrl)
        parcel.writeString(defaultBranch)
        if (defaultPickupBranch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans become two ints: null writes 0; true writes 1 then 1; false writes 1 then
            // 0, which the reader turns back into false through readInt() != 0.
            parcel.writeInt(if (defaultPickupBranch == true) 1 else 0)
        }
        if (curbsideEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (curbsideEnabled == true) 1 else 0)
        }
        parcel.writeString(displayName)
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The elvis fallback is there only to satisfy the compiler, because a mutable property
            // cannot be smart-cast; this branch runs only when distance was non-null at the check.
            parcel.writeDouble(distance ?: 0.0)
        }
        parcel.writeString(fax)
        if (isEmployeeOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEmployeeOnly == true) 1 else 0)
        }
        if (isUPSBranchSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isUPSBranchSelected == true) 1 else 0)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Latitude and longitude each carry their own flag, so one can be null while the other
            // is present.
            parcel.writeDouble(latitude ?: 0.0)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude ?: 0.0)
        }
        parcel.writeString(saturdayHours)
        if (specialEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The list is written as flag, count, then each element; an empty list writes 1 then
            // 0, so it reads back as an empty list rather than null.
            parcel.writeInt(specialEvent!!.size)
            specialEvent!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(telephone)
        parcel.writeString(timezone)
        parcel.writeString(tollFreeNumber)
        parcel.writeString(weekdayHours)
        if (distMilesFromMyLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This is the only Float field, so it must be read back with readFloat rather than
            // readDouble, or every later value would shift.
            parcel.writeFloat(distMilesFromMyLocation ?: 0f)
        }
        parcel.writeString(productCount)
        if (restricted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (restricted == true) 1 else 0)
        }
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable instance's marshaled
     * representation
     */
    override fun describeContents(): Int {
        // 0 tells Android that the marshaled form contains no file descriptors.
        return 0
    }

    /**
     * Rebuilds instances from a parcel written by [writeToParcel]
     */
    class Creator : Parcelable.Creator<BranchLocationData> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each presence flag is consumed
         * just before its value, and the parameter order matches the write order.
         */
        override fun createFromParcel(parcel: Parcel): BranchLocationData =
            BranchLocationData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AddressData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                // Elements are written back to back after the count, without per-item markers
                if (parcel.readInt() == 0)
                    null
                else {
                    // The count comes from the parcel, so a list written with 3 events yields a
                    // size of 3 and exactly three element reads.
                    val size = parcel.readInt()
                    // Presizing to the count avoids regrowing the list while elements are added.
                    val list = ArrayList<SpecialEventData>(size)
                    for (i in 0 until size) {
                        list.add(SpecialEventData.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        /**
         * Parcel uses this to allocate typed arrays when a whole array of BranchLocationData is
         * unparceled.
         */
        override fun newArray(size: Int): Array<BranchLocationData?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BranchLocationData> = Creator()
    }

    /**
     * Returns a branch title formatted as '<city> Branch #<branchCode>', or ' Branch #<branchCode>'
     * when the city is blank
     */
    val hybrisBranchTitle: String
        get() =
            if (!branchAddress?.city.isNullOrBlank()) {
                "${branchAddress?.city} Branch #${branchCode}"
            } else if (!branchCode.isNullOrBlank()) {
                " Branch #${branchCode}"
            } else ""
}
