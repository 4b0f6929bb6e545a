/*
 * DigitalData groups optional analytics sections (cart, events, internal search, page,
 * transaction, user) and can be flattened into an Android Parcel and rebuilt from one, besides
 * Java serialization. writeToParcel writes the six fields in a fixed order, each led by an int
 * flag, 1 when present and 0 when null. CREATOR.createFromParcel reads that same sequence back, so
 * both methods must change together or every later field is misread.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DigitalData(
    val cart: Cart? = null,
    val event: List<Event>? = null,
    val internalSearch: InternalSearch? = null,
    val page: Page? = null,
    val transaction: Transaction? = null,
    val user: User? = null,
) : Serializable, Parcelable {
    /**
     * Zero means the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets the reader tell a null section from a present one, since the nested
        // writers only handle non-null values.
        if (cart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cart.writeToParcel(parcel, flags)
        }
        if (event == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader knows how many Event records
            // follow; an empty list writes 1 then 0 and comes back as an empty list, not null.
            parcel.writeInt(event.size)
            event.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (internalSearch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            internalSearch.writeToParcel(parcel, flags)
        }
        if (page == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            page.writeToParcel(parcel, flags)
        }
        if (transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            transaction.writeToParcel(parcel, flags)
        }
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DigitalData> {
        override fun createFromParcel(parcel: Parcel): DigitalData {
            // Any nonzero flag counts as present, matching the 1 written by writeToParcel.
            val cartExists = parcel.readInt() != 0
            var cart: Cart? = null
            if (cartExists) {
                cart = Cart.createFromParcel(parcel)
            }
            val eventExists = parcel.readInt() != 0
            var event: MutableList<Event>? = null
            if (eventExists) {
                // For example, two events are written as 1, 2 and then two Event records, so this
                // loop calls Event.createFromParcel twice.
                val eventSize = parcel.readInt()
                event = mutableListOf()
                for (i in 0 until eventSize) {
                    event.add(Event.createFromParcel(parcel))
                }
            }
            val internalSearchExists = parcel.readInt() != 0
            var internalSearch: InternalSearch? = null
            if (internalSearchExists) {
                internalSearch = InternalSearch.createFromParcel(parcel)
            }
            val pageExists = parcel.readInt() != 0
            var page: Page? = null
            if (pageExists) {
                page = Page.createFromParcel(parcel)
            }
            val transactionExists = parcel.readInt() != 0
            var transaction: Transaction? = null
            if (transactionExists) {
                transaction = Transaction.CREATOR.createFromParcel(parcel)
            }
            val userExists = parcel.readInt() != 0
            var user: User? = null
            if (userExists) {
                user = User.CREATOR.createFromParcel(parcel)
            }
            // Arguments are positional and follow the constructor's order, which is not the only
            // order that matters: the reads above must follow the write order.
            return DigitalData(
                cart,
                event,
                internalSearch,
                page,
                transaction,
                user,
            )
        }

        override fun newArray(size: Int): Array<DigitalData?> {
            return arrayOfNulls(size)
        }
    }
}
