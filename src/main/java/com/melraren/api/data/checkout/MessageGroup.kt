/*
 * Represents one message group, with locale and type text, two optional UniqueIdMessagePair
 * entries and two optional DetailedMessageGroup lists, and flattens it into a Parcel. Nested
 * objects are written through their own writeToParcel and read back through their CREATOR, so this
 * layout depends on theirs. Every nullable nested value is preceded by an int flag, 0 for null and
 * 1 for present, and each list adds its size after the flag.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class MessageGroup(
    val locale: String? = null,
    val ruleDebugMsg: String? = null,
    val mainMessageType: String? = null,
    val top: UniqueIdMessagePair? = null,
    val mainMessage: UniqueIdMessagePair? = null,
    val details: List<DetailedMessageGroup>? = null,
    val detailedMessageGroup: List<DetailedMessageGroup>? = null,
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(locale)
        parcel.writeString(ruleDebugMsg)
        parcel.writeString(mainMessageType)
        // The reader checks this flag with readInt before deciding whether to call
        // UniqueIdMessagePair.CREATOR, so leaving it out would shift every later read.
        if (top == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            top.writeToParcel(parcel, flags)
        }
        if (mainMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mainMessage.writeToParcel(parcel, flags)
        }
        // An empty list writes 1 then size 0, so it comes back empty rather than null; two details
        // write 1, then 2, then both items.
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(details.size)
            details.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
        if (detailedMessageGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(detailedMessageGroup.size)
            detailedMessageGroup.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MessageGroup> {
        override fun createFromParcel(parcel: Parcel): MessageGroup {
            // Reads must follow the write order exactly: three strings, then top, mainMessage,
            // details and detailedMessageGroup, with each conditional argument taking its flag
            // before its payload.
            return MessageGroup(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else UniqueIdMessagePair.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else UniqueIdMessagePair.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else mutableListOf<DetailedMessageGroup>().apply {
                    repeat(parcel.readInt()) { add(DetailedMessageGroup.CREATOR.createFromParcel(parcel)) }
                },
                if (parcel.readInt() == 0) null else mutableListOf<DetailedMessageGroup>().apply {
                    repeat(parcel.readInt()) { add(DetailedMessageGroup.CREATOR.createFromParcel(parcel)) }
                },
            )
        }

        override fun newArray(size: Int): Array<MessageGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageGroup> = Creator()
    }
}
