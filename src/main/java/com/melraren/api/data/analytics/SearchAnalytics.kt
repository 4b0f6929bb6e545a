/*
 * Aggregates the optional cart, events, internal search, page, transaction and user parts into one
 * Parcelable and Serializable record. writeToParcel writes each field in declaration order,
 * putting a 0/1 presence int before each one. The event list also gets a size before its elements.
 * Creator.createFromParcel reads the fields back in exactly that order, handing the parcel to each
 * nested type's CREATOR. Adding or moving a field therefore needs matching changes in both
 * methods.
 */
package com.melraren.api.data.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

public data class SearchAnalytics(
    val cart: Cart?,
    val event: List<Event>?,
    val internalSearch: InternalSearch?,
    val page: Page?,
    val transaction: Transaction?,
    val user: User?
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (cart == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            cart.writeToParcel(out, flags)
        }

        // The list is encoded as flag, size, then each element. Two events write 1, 2, then both
        // events' data. An empty list writes 1, 0 and reads back as an empty list rather than
        // null.
        if (event == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(event.size)
            for (element: Event in event) {
                element.writeToParcel(out, flags)
            }
        }

        if (internalSearch == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            internalSearch.writeToParcel(out, flags)
        }

        if (page == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            page.writeToParcel(out, flags)
        }

        if (transaction == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            transaction.writeToParcel(out, flags)
        }

        if (user == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            user.writeToParcel(out, flags)
        }
    }

    public class Creator : Parcelable.Creator<SearchAnalytics> {
        override fun createFromParcel(parcel: Parcel): SearchAnalytics {
            // Arguments are evaluated left to right, so each flag read lines up with the matching
            // write above.
            return SearchAnalytics(
                if (parcel.readInt() == 0) null else Cart.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else  {
                    // The count is read only after a nonzero flag and is used to presize the list.
                    val count = parcel.readInt()
                    val eventList: MutableList<Event> = ArrayList(count)
                    for (n in 0 until count)
                        // Each call consumes one element's data, so elements come back in their
                        // written order.
                        eventList.add(Event.CREATOR.createFromParcel(parcel))
                    eventList
                },
                if (parcel.readInt() == 0) null else InternalSearch.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Page.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SearchAnalytics?> {
            return arrayOfNulls(size)
        }
    }

    public  companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SearchAnalytics> = Creator()
    }
}
