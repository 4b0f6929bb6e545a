/*
 * Holds the alert message lists, order conflicts, an untyped payload, a redirect URL and an
 * optional nested Alerts, and parcels them by hand. A Parcel stores no field names, so
 * writeToParcel and the private constructor must handle fields in the same order. CREATOR rebuilds
 * an instance, and readList and writeList put a flag and a count before each list's items.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Alerts(
    val alerts: Alerts? = null,
    val error: List<BaseMessage>? = null,
    val fail: List<BaseMessage>? = null,
    val orderConflicts: List<OrderConflictData>? = null,
    val payload: Any? = null,
    val redirectUrl: String? = null,
    val success: List<BaseMessage>? = null,
    val warn: List<BaseMessage>? = null
) : Serializable, Parcelable {

    // Nested alerts and lists are each preceded by a presence flag (0 = null, 1 = present)
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CREATOR.createFromParcel(parcel),
        readList(parcel, BaseMessage.CREATOR),
        readList(parcel, BaseMessage.CREATOR),
        readList(parcel, OrderConflictData.CREATOR),
        parcel.readValue(Alerts::class.java.classLoader),
        parcel.readString(),
        readList(parcel, BaseMessage.CREATOR),
        readList(parcel, BaseMessage.CREATOR)
    )

    /**
     * Reordering any write here without changing the constructor makes every later read land on
     * the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (alerts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This recurses, so a two-level chain writes 1, the inner fields, then 0 for the
            // innermost alerts.
            alerts.writeToParcel(parcel, flags)
        }
        writeList(parcel, error, flags)
        writeList(parcel, fail, flags)
        writeList(parcel, orderConflicts, flags)
        // writeValue tags the payload with its type so readValue can rebuild it, which works only
        // for types Parcel supports.
        parcel.writeValue(payload)
        parcel.writeString(redirectUrl)
        writeList(parcel, success, flags)
        writeList(parcel, warn, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Alerts> {
            override fun createFromParcel(parcel: Parcel): Alerts {
                return Alerts(parcel)
            }

            override fun newArray(size: Int): Array<Alerts?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A flag of 0 gives null, but a flag of 1 with count 0 gives an empty list, so null and
         * empty survive the round trip as different values.
         */
        private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            for (i in 0 until size) {
                list.add(creator.createFromParcel(parcel))
            }
            return list
        }

        private fun <T : Parcelable> writeList(parcel: Parcel, list: List<T>?, flags: Int) {
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For two warnings the Parcel holds 1, 2, then each message's id and text.
                parcel.writeInt(list.size)
                for (item in list) {
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
