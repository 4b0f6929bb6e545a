/*
 * Names the screen a branch flow started from and parcels it by its constant name.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable

enum class BranchOriginatedView : Parcelable {
    AVAILABILITY,
    CART,
    CHECKOUT_SETTING,
    CURBSIDE,
    OMS,
    UNKNOWN;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * valueOf throws for a name that matches no constant, and the !! throws for a null name.
     */
    companion object CREATOR : Parcelable.Creator<BranchOriginatedView> {
        override fun createFromParcel(parcel: Parcel) =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<BranchOriginatedView?> =
            arrayOfNulls(size)
    }
}
