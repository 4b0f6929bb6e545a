/*
 * Carries the settings for one branch map: key, tag, animation, padding, an optional bounding
 * rectangle, location markers and button and rendering flags. It travels either by Java
 * serialization or as a Parcel. The private Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. Booleans are stored as 0/1 ints, the rectangle is preceded by a
 * presence flag, and the markers are preceded by their count.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BranchMapData(
    val mapKey: String = "EMPTY MAP",
    val tag: String = "EMPTY MAP",
    val animate: Boolean = false,
    val boundingRectangle: BranchMapRectangle? = null,
    val padding: Int = 0,
    val isBoundingRectangleVisible: Boolean = false,
    val locationMarkers: List<BranchLocationMarker> = emptyList(),
    val showSearchThisAreaButton: Boolean = false,
    val skipRendering: Boolean = false
) : Serializable, Parcelable {
    /**
     * Both strings must have been written non-null, or the !! throws while rebuilding.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        0 != parcel.readInt(),
        if (0 == parcel.readInt()) null else BranchMapRectangle.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        0 != parcel.readInt(),
        parcel.readInt().let { count ->
            ArrayList<BranchLocationMarker>(count).apply {
                repeat(count) {
                    add(BranchLocationMarker.CREATOR.createFromParcel(parcel))
                }
            }
        },
        0 != parcel.readInt(),
        0 != parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(mapKey)
        writeString(tag)
        writeInt(if (animate) 1 else 0)
        // A 0 flag marks a missing rectangle. Otherwise a 1 flag is followed by the rectangle's
        // own fields, written inline with no class header, so the constructor reads them straight
        // through the rectangle's CREATOR.
        if (boundingRectangle == null) 0.also { writeInt(it) }
        else with(parcel) {
            1.also { writeInt(it) }
            boundingRectangle.writeToParcel(parcel, flags)
        }
        writeInt(padding)
        writeInt(if (isBoundingRectangleVisible) 1 else 0)
        // The size must come first so the reader knows where the markers end and the two trailing
        // flags begin.
        writeInt(locationMarkers.size)
        locationMarkers.forEach { it.writeToParcel(parcel, flags) }
        writeInt(if (showSearchThisAreaButton) 1 else 0)
        writeInt(if (skipRendering) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BranchMapData> {
        override fun createFromParcel(parcel: Parcel) = BranchMapData(parcel)
        override fun newArray(size: Int): Array<BranchMapData?> = arrayOfNulls(size)
    }
}
