/*
 * Carries an analytics event, an optional EventInfo plus a category string, and flattens it for
 * Android parceling; writeToParcel fixes a field order that Creator must read back identically,
 * handing the nested object to EventInfo's own write and CREATOR.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Event(
    val eventInfo: EventInfo?,
    val primaryCategory: String?
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A leading 0/1 flag marks whether the nested object follows
            eventInfo?.run { writeInt(1); writeToParcel(parcel, flags) } ?: writeInt(0)
            writeString(primaryCategory)
        }
    }

    class Creator : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event =
            with(parcel) {
                // Arguments are evaluated left to right, so the flag is consumed first, and a flag
                // of 0 yields null without reading any EventInfo data.
                Event(
                    if (readInt() == 0) null else EventInfo.CREATOR.createFromParcel(this),
                    readString()
                )
            }

        override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
    }
}
