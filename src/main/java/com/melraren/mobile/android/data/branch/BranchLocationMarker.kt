/*
 * Describes one map marker for a branch: its code, a tag, a display type and its position. It is
 * parcelled as three strings followed by the coordinates. A secondary constructor builds a marker
 * from a BranchLocationInfo and a selection flag.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class BranchLocationMarker(
    val branchCode: String = "",
    val tag: String = "",
    val type: BranchLocationMarkerType = BranchLocationMarkerType.DEFAULT,
    val coordinates: LatLng
): Serializable, Parcelable {
    /**
     * Leaves tag at its default and maps isSelected true to SELECTED_MARKER and false to
     * UNSELECTED_MARKER, so DEFAULT is never chosen here.
     */
    constructor(
        branchLocationInfo: BranchLocationInfo,
        isSelected: Boolean
    ): this(
        branchCode = branchLocationInfo.branchCode,
        type = if (isSelected) BranchLocationMarkerType.SELECTED_MARKER else BranchLocationMarkerType.UNSELECTED_MARKER,
        coordinates = branchLocationInfo.coordinates
    )

    /**
     * Reads fields in the order writeToParcel writes them. A null string or null coordinates
     * throws, and valueOf throws on an unknown type name.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        BranchLocationMarkerType.valueOf(parcel.readString()!!),
        parcel.readParcelable(BranchLocationMarker::class.java.classLoader)!!
    ) {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(branchCode)
        parcel.writeString(tag)
        parcel.writeString(type.name)
        parcel.writeParcelable(coordinates, flags)
    }

    companion object CREATOR : Parcelable.Creator<BranchLocationMarker> {

        override fun createFromParcel(parcel: Parcel): BranchLocationMarker {
            return BranchLocationMarker(parcel)
        }

        override fun newArray(size: Int): Array<BranchLocationMarker?> = arrayOfNulls(size)

    }
}
