/*
 * Holds one item's availability and shipping result and carries it between Android components by
 * writing its fields into a Parcel in a fixed order, which the Parcel constructor reads back in
 * that same order. Nullable Int and Boolean fields and both lists are written behind a presence
 * flag, while strings rely on Parcel's own null handling for writeString and readString. The
 * splitLines list nests more items of this same type, so reading and writing recurse through
 * CREATOR and writeToParcel.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The Parcel constructor and writeToParcel must stay in step position by position, so adding,
 * removing or reordering a property means changing both in the same way.
 */
data class RtaResponseShipItem(
    var atpQuantityFlag: String? = null,
    var itemId: String? = null,
    var quantityRequested: Int? = null,
    var maxOrdQty: Int? = null,
    val dropShipFlag: String? = null,
    val sevenComboFlag: String? = null,
    val shipPackQty: Int? = null,
    val genMessageFlag: String? = null,
    var quantityAvailable: Int? = null,
    val hasAvailability: Boolean? = null,
    val fulfillmentCode: String? = null,
    val message: String? = null,
    val messageKey: String? = null,
    val inclementWeatherMessage: String? = null,
    val numberofRTAdays: String? = null,
    val returnPolicyMessage: String? = null,
    val fulfillmentOptions: List<DateStock>? = null,
    val date1: String? = null,
    val date2: String? = null,
    val deliveryPlantId: String? = null,
    val isGlobalAvailabilityResponse: Boolean? = null,
    val splitLines: List<RtaResponseShipItem>? = null
) : Serializable, Parcelable {
    // Nullable values are preceded by a flag: 0 for null, 1 for a value that follows.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The element count follows the presence flag: a list of two is read as flag 1, size
            // 2, then two DateStock records, while an empty list arrives as 1 then 0 and comes
            // back as an empty list, not null.
            val size = parcel.readInt()
            ArrayList<DateStock>(size).apply {
                repeat(size) {
                    add(DateStock.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<RtaResponseShipItem>(size).apply {
                repeat(size) {
                    // Each nested item carries its own full field sequence, including its own
                    // splitLines flag, so the recursion ends where a child wrote 0 for that flag
                    // or a size of 0.
                    add(CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    /**
     * The order of writes here must match the reads in the Parcel constructor exactly, or every
     * later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(atpQuantityFlag)
        parcel.writeString(itemId)
        quantityRequested?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        maxOrdQty?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(dropShipFlag)
        parcel.writeString(sevenComboFlag)
        shipPackQty?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(genMessageFlag)
        quantityAvailable?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // A Boolean takes two ints when present: false writes 1 then 0, and true writes 1 then 1.
        // Null writes a single 0, and the reader checks that flag before reading a second int.
        hasAvailability?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(fulfillmentCode)
        parcel.writeString(message)
        parcel.writeString(messageKey)
        parcel.writeString(inclementWeatherMessage)
        parcel.writeString(numberofRTAdays)
        parcel.writeString(returnPolicyMessage)
        fulfillmentOptions?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                // Each DateStock writes itself inline, so its own reader must consume exactly what
                // it writes here, or the fields after the list shift.
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(date1)
        parcel.writeString(date2)
        parcel.writeString(deliveryPlantId)
        isGlobalAvailabilityResponse?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        splitLines?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    /**
     * A result of 0 tells Android that the parcel holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RtaResponseShipItem> {
        override fun createFromParcel(parcel: Parcel): RtaResponseShipItem = RtaResponseShipItem(parcel)
        override fun newArray(size: Int): Array<RtaResponseShipItem?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, the name Android looks up to rebuild a
         * Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RtaResponseShipItem> = Creator()
    }
}
