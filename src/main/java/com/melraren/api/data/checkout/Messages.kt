/*
 * Sorts message groups into confirmation, error and warn lists and parcels them, passing each
 * MessageGroup to its own writeToParcel and CREATOR. The three lists are written and read in that
 * fixed order. Each list is a 0 flag for null, or a 1 flag followed by its size and its items.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Messages(
    val confirmation: List<MessageGroup>? = null,
    val error: List<MessageGroup>? = null,
    val warn: List<MessageGroup>? = null,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (confirmation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(confirmation.size)
            confirmation.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
        // With error null and warn holding one group, the stream after confirmation is 0, then 1,
        // 1 and that group's own data.
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(error.size)
            error.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
        if (warn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(warn.size)
            warn.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Messages> {
        override fun createFromParcel(parcel: Parcel): Messages {
            // Kotlin evaluates these arguments left to right, which keeps the reads lined up with
            // confirmation, error and warn as they were written.
            return Messages(
                if (parcel.readInt() == 0) null else mutableListOf<MessageGroup>().apply {
                    repeat(parcel.readInt()) { add(MessageGroup.CREATOR.createFromParcel(parcel)) }
                },
                if (parcel.readInt() == 0) null else mutableListOf<MessageGroup>().apply {
                    repeat(parcel.readInt()) { add(MessageGroup.CREATOR.createFromParcel(parcel)) }
                },
                if (parcel.readInt() == 0) null else mutableListOf<MessageGroup>().apply {
                    repeat(parcel.readInt()) { add(MessageGroup.CREATOR.createFromParcel(parcel)) }
                },
            )
        }

        override fun newArray(size: Int): Array<Messages?> {
            // Only allocates a null-filled array for the framework to fill.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Messages> = Creator()
    }
}
