/*
 * Holds a conflict's title, its type and an optional list of OrderConflictAction entries. In a
 * Parcel the list is written first, followed by the two strings. Each action writes itself through
 * its own writeToParcel, and Creator rebuilds each one from the same stream through
 * OrderConflictAction.CREATOR, so the two layouts must stay in step.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OrderConflictData(

    val actions: List<OrderConflictAction>? = null,

    val title: String? = null,

    val type: String? = null,

) : Serializable, Parcelable  {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderConflictData> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    // A leading 0/1 flag marks whether the action list is present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        actions?.let {
            parcel.writeInt(1)
            // The count follows the flag so the reader knows how many actions to decode. An empty
            // list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(it.size)
            it.forEach { action->
                action.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(type)
    }


    class Creator : Parcelable.Creator<OrderConflictData> {
        override fun createFromParcel(parcel: Parcel): OrderConflictData {
            return OrderConflictData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Example: the values 1 and 2 followed by two actions give a two-element list.
                    // title and type are read only after the loop has consumed every action.
                    val size = parcel.readInt()
                    val actions = ArrayList<OrderConflictAction>(size)
                    (0 until size).forEach { _->
                        actions.add(OrderConflictAction.CREATOR.createFromParcel(parcel))
                    }
                    actions
                },
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<OrderConflictData?> {
            return arrayOfNulls(size)
        }
    }
}
