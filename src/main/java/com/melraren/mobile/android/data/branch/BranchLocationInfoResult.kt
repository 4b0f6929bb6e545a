/*
 * Holds the outcome of a branch location lookup: optional centre coordinates, an optional bounding
 * rectangle, the matched branches and the result type. It can be passed as a Serializable or
 * through an Android Parcel. writeToParcel and the private Parcel constructor must stay in
 * lockstep. Both handle the coordinates, then a presence flag and the rectangle, then a count and
 * each branch, then the result type's name. CREATOR is what Android calls to rebuild instances.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class BranchLocationInfoResult(
    val proximityCoordinates: LatLng? = null,
    val boundingSquare: BranchMapRectangle? = null,
    val branchLocationInfoList: List<BranchLocationInfo> = listOf(),
    val resultType: BranchLocationInfoResultType = BranchLocationInfoResultType.NONE
): Serializable, Parcelable {
    /**
     * Joins the branch codes with joinToString's default ", " separator, so codes A1 and B2 give
     * "A1, B2".
     */
    val branchCodes: String
    get() = branchLocationInfoList.joinToString { it.branchCode }

    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(BranchLocationInfoResult::class.java.classLoader),
        if (parcel.readInt() == 0) null else BranchMapRectangle.CREATOR.createFromParcel(parcel),
        mutableListOf<BranchLocationInfo>().also {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(BranchLocationInfo.CREATOR.createFromParcel(parcel))
            }
        },
        BranchLocationInfoResultType.valueOf(parcel.readString()!!)
    ) {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(proximityCoordinates, flags)
        // A 0/1 flag precedes the rectangle so the reader knows whether one follows.
        if (boundingSquare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            boundingSquare.writeToParcel(parcel, flags)
        }
        parcel.writeInt(branchLocationInfoList.size)
        for (branchInfo in branchLocationInfoList) {
            branchInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(resultType.name)
    }

    companion object CREATOR : Parcelable.Creator<BranchLocationInfoResult> {
        override fun createFromParcel(parcel: Parcel): BranchLocationInfoResult =
            BranchLocationInfoResult(parcel)

        override fun newArray(size: Int): Array<BranchLocationInfoResult?> = arrayOfNulls(size)

    }
}
