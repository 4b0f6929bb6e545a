/*
 * Pairs an optional list of CheckedOutStatus entries with an optional program id, and makes both
 * passable as a Parcel or through Java serialization. Each nullable member is written as a 0/1
 * presence flag. The list also writes its size and hands every item to CheckedOutStatus's own
 * parceling, so reading back relies on that class consuming exactly what it writes.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DurableInfo(
        val checkedOutStatus: List<CheckedOutStatus>? = null,
        val programId: Int? = null
) : Parcelable, Serializable {
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DurableInfo> = object : Parcelable.Creator<DurableInfo> {

                        override fun createFromParcel(parcel: Parcel): DurableInfo {

                                // Presence flag, then item count, then each item
                                val checkedOutStatus:  ArrayList<CheckedOutStatus>? = if(parcel.readInt() == 0) null else {
                                        // For a two-item list and programId 7, the stream is 1, 2,
                                        // item, item, 1, 7. An empty list writes 1, 0 and comes
                                        // back as an empty list, not null.
                                        val numberOfThings = parcel.readInt()
                                        val list = ArrayList<CheckedOutStatus>(numberOfThings)

                                        for(i in 0 until numberOfThings) {
                                                list += CheckedOutStatus.CREATOR.createFromParcel(parcel)
                                        }
                                        list
                                }
                                // This must run after the whole list has been consumed, because
                                // the program id's flag comes right after the last item.
                                val programId =  if(parcel.readInt() == 0) null  else parcel.readInt()

                                return DurableInfo(
                                        checkedOutStatus = checkedOutStatus,
                                        programId = programId
                                )
                        }

                        override fun newArray(length: Int): Array<DurableInfo?> {
                                return arrayOfNulls(length)
                        }
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (checkedOutStatus == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(checkedOutStatus.size)
                        checkedOutStatus.forEach {
                                it.writeToParcel(parcel, flags)
                        }
                }
                // Uses the same scheme as the booleans, but with an Int: a lone 0 for null,
                // otherwise 1 followed by the value.
                if (programId == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(programId)
                }

        }
}
