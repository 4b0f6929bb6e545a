/*
 * Carries one branch's will-call pickup details so they can move through Java serialization or
 * inside an Android Parcel. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so any change must be
 * made to both. Each nullable number and the item list is preceded by an int flag: 0 for null, 1
 * for present.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RtaWillCallBranch(
    val allAvailableFlag: String? = null,
    val branchId: String? = null,
    val distance: Int? = null,
    val errorCode: Int? = null,
    val inclementWeatherMessage: String? = null,
    val items: List<RtaWillCallBranchItem>? = null,
    val message: String? = null,
    val messageKey: String? = null,
    val pickupDate: String? = null,
    val wcEndHours: String? = null,
    val wcStartHours: String? = null
) : Serializable, Parcelable {
    constructor(parcel: Parcel) : this(
        allAvailableFlag = parcel.readString(),
        branchId = parcel.readString(),
        distance = if (parcel.readInt() == 0) null else parcel.readInt(),
        errorCode = if (parcel.readInt() == 0) null else parcel.readInt(),
        inclementWeatherMessage = parcel.readString(),
        // Size-prefixed list; items carry no per-item null flag
        items = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<RtaWillCallBranchItem>(size)
            for (i in 0 until size) {
                // Each item reads its own fields starting at the shared parcel position, so the
                // items are taken one after another in list order.
                list.add(RtaWillCallBranchItem.CREATOR.createFromParcel(parcel))
            }
            list
        } else null,
        message = parcel.readString(),
        messageKey = parcel.readString(),
        pickupDate = parcel.readString(),
        wcEndHours = parcel.readString(),
        wcStartHours = parcel.readString()
    )

    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(allAvailableFlag)
        parcel.writeString(branchId)
        // A null value writes only the flag, so the reader never takes a number that was not
        // written.
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(distance)
        }
        if (errorCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        }
        parcel.writeString(inclementWeatherMessage)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the items so the reader knows how many to create. An empty
            // list writes 1 then 0 and comes back as an empty list, not as null.
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(message)
        parcel.writeString(messageKey)
        parcel.writeString(pickupDate)
        parcel.writeString(wcEndHours)
        parcel.writeString(wcStartHours)
    }

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RtaWillCallBranch> {
        override fun createFromParcel(parcel: Parcel): RtaWillCallBranch {
            return RtaWillCallBranch(parcel)
        }

        override fun newArray(size: Int): Array<RtaWillCallBranch?> {
            return arrayOfNulls(size)
        }
    }
}
