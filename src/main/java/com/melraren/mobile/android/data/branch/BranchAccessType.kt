/*
 * Lists three ways of reaching branch screens. Each value is made Parcelable by writing the
 * constant's name as a string and reading it back through valueOf.
 */
package com.melraren.mobile.android.data.branch

import android.os.Parcel
import android.os.Parcelable

enum class BranchAccessType : Parcelable {
    OMS,
    CART,
    FIND_A_BRANCH ;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<BranchAccessType> {
        /**
         * A null string, or a name that is not in this enum, throws here.
         */
        override fun createFromParcel(parcel: Parcel): BranchAccessType = valueOf(
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<BranchAccessType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BranchAccessType> = Creator()
    }
}
