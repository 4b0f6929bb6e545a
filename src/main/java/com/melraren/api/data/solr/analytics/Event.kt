/*
 * Event pairs an optional EventInfo with a category string for parcelling. writeToParcel emits a
 * presence flag, the nested EventInfo when present, then the string. createFromParcel reads in
 * that same order.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Event(
    val eventInfo: EventInfo? = null,
    val primaryCategory: String? = null,
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (eventInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventInfo.writeToParcel(parcel, flags)
        }
        // writeString records null itself, so this field needs no separate flag.
        parcel.writeString(primaryCategory)
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            val eventInfoExists = parcel.readInt() != 0
            var eventInfo: EventInfo? = null
            if (eventInfoExists) {
                eventInfo = EventInfo.createFromParcel(parcel)
            }
            // The category string is read only after the optional EventInfo, so it lines up with
            // the write order.
            return Event(
                eventInfo,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
