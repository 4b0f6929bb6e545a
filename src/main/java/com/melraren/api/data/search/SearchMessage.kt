/*
 * Describes a search message that can hold a nested fallback message of the same type, and
 * flattens it to and from a parcel. Nullable Int, list and nested fields each get a 0/1 presence
 * flag before their data, while strings are written directly. The reader in CREATOR mirrors the
 * writer step for step, so both must change together.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SearchMessage(

    val messageType: String? = null,

    val messageTypeLevel: Int? = null,

    val messages: List<List<Message>>? = null,

    val noResultsTwoColumnsMessage: SearchMessage? = null,

    val rtaMessage: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType)
        // A leading 0 marks a null value, 1 a present one
        if (messageTypeLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(messageTypeLevel)
        }
        // The nested lists are written as the outer count, then each inner list's count followed
        // by that many Message entries; for example, [[a,b],[c]] writes 1, 2, 2, a, b, 1, c after
        // the flag.
        if (messages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(messages.size)
            for (list in messages) {
                parcel.writeInt(list.size)
                for (message in list) {
                    message.writeToParcel(parcel, flags)
                }
            }
        }
        if (noResultsTwoColumnsMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested message reuses this same method, so a chain of fallback messages is
            // written depth first and ends at the first null link.
            noResultsTwoColumnsMessage.writeToParcel(parcel, flags)
        }
        parcel.writeString(rtaMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchMessage> {
        override fun createFromParcel(parcel: Parcel): SearchMessage {
            val messageType = parcel.readString()
            // The value is read only when the flag is nonzero, which matches the writer's 0/1
            // marker.
            val messageTypeLevel = if (parcel.readInt() == 0) null else parcel.readInt()
            val messages: ArrayList<List<Message>>?
            if (parcel.readInt() == 0) {
                messages = null
            } else {
                val outerSize = parcel.readInt()
                // Sizes come from the parcel, so each ArrayList is preallocated to the count the
                // writer recorded.
                messages = ArrayList(outerSize)
                for (i in 0 until outerSize) {
                    val innerSize = parcel.readInt()
                    val inner = ArrayList<Message>(innerSize)
                    for (j in 0 until innerSize) {
                        inner.add(Message.CREATOR.createFromParcel(parcel))
                    }
                    messages.add(inner)
                }
            }
            // This calls the same createFromParcel recursively to rebuild the nested message
            // before reading rtaMessage, which the writer placed after it.
            val noResultsTwoColumnsMessage = if (parcel.readInt() != 0) createFromParcel(parcel) else null
            val rtaMessage = parcel.readString()
            return SearchMessage(messageType, messageTypeLevel, messages, noResultsTwoColumnsMessage, rtaMessage)
        }

        override fun newArray(size: Int): Array<SearchMessage?> {
            return arrayOfNulls(size)
        }
    }


}
