/*
 * Holds optional disabled, displayOrder, label and type values and flattens them into a Parcel.
 * Parcel has no nullable int or boolean, so each of the first two fields is written as a presence
 * int, followed by its value only when present. The two strings come last.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OMSApproverActionData(
        val disabled: Boolean? = null,
        val displayOrder: Int? = null,
        val label: String? = null,
        val type: String? = null
) : Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OMSApproverActionData> = object : Parcelable.Creator<OMSApproverActionData> {
            // Each presence int is read before its value, and the arguments are evaluated in the
            // order written. For example, disabled=true with displayOrder=null reads 1, 1, then 0,
            // then label and type.
            override fun createFromParcel(parcel: Parcel): OMSApproverActionData = OMSApproverActionData(
                disabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                displayOrder = if (parcel.readInt() == 0) null else parcel.readInt(),
                label = parcel.readString(),
                type = parcel.readString()
            )

            override fun newArray(size: Int): Array<OMSApproverActionData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.disabled == null) {
            parcel?.writeInt(0)
        } else {
            parcel?.writeInt(1)
            // Booleans travel as 1 or 0, and on read any nonzero value becomes true.
            parcel?.writeInt(if (disabled) {1} else {0})
        }

        if (this.displayOrder == null) {
            parcel?.writeInt(0)
        } else {
            parcel?.writeInt(1)
            parcel?.writeInt(this.displayOrder)
        }

        parcel?.writeString(this.label)
        parcel?.writeString(this.type)
    }

}
