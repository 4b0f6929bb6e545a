/*
 * Wraps a single event name as a Serializable and Parcelable value, written as one string that
 * Creator reads back; Event embeds it after its own presence flag.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

@SuppressLint("ParcelCreator")
data class EventInfo(
    val eventName: String?
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventInfo> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // writeString accepts null, so a missing name round-trips as null without a separate
            // flag.
            writeString(eventName)
        }
    }

    class Creator : Parcelable.Creator<EventInfo> {
        override fun createFromParcel(parcel: Parcel): EventInfo =
            with(parcel) { EventInfo(readString()) }

        override fun newArray(size: Int): Array<EventInfo?> = arrayOfNulls(size)
    }
}
