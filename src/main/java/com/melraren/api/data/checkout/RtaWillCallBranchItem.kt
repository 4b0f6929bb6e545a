/*
 * Holds one item's will-call branch availability and fulfillment details as nullable fields, and
 * lets Android move it between components as a Parcel. writeToParcel writes the fields in
 * constructor-parameter order, and the private Parcel constructor reads them back in that same
 * order. The companion CREATOR routes parcel reading to that constructor. Strings go through
 * writeString directly. Nullable Ints, Booleans and the DateStock list are written behind an extra
 * presence int, so adding, removing or reordering a property means changing both sides in step.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property defaults to null, so any subset can be supplied. The five var properties can
 * change after construction, and because equals and hashCode in a data class cover all constructor
 * properties, changing one also changes equality.
 */
data class RtaWillCallBranchItem(
                var atpQuantityFlag: String? = null,
                val balancePickupDate: String? = null,
                val balanceQuantity: Int? = null,
                val dropShipFlag: String? = null,
                val errorCode: Int? = null,
                val fulfillmentBranchID: String? = null,
                val fulfillmentCode: String? = null,
                val fulfillmentOptions: List<DateStock>? = null,
                val genMessageFlag: String? = null,
                val hasAvailability: Boolean? = null,
                val hasFullStockToday: Boolean? = null,
                val inclementWeatherMessage: String? = null,
                val isOutOfStock: Boolean? = null,
                var itemId: String? = null,
                val message: String? = null,
                val messageKey: String? = null,
                val pickupDate: String? = null,
                var quantityAvailable: Int? = null,
                var quantityRequested: Int? = null,
                var maxOrdQty: Int? = null,
                val returnPolicyMessage: String? = null,
                val sevenComboFlag: String? = null,
                val shipPackQty: Int? = null,
                val stopSaleFlag: String? = null,
                val totalAvailableQuantity: Int? = null
) : Serializable, Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RtaWillCallBranchItem> = object :Parcelable.Creator<RtaWillCallBranchItem> {
            override fun createFromParcel(parcel: Parcel): RtaWillCallBranchItem {
                // Delegates to the private constructor, so the read order lives in one place.
                return RtaWillCallBranchItem(parcel)
            }

            override fun newArray(size: Int): Array<RtaWillCallBranchItem?> {
                // Returns an array of the requested length filled with nulls, for the framework to
                // populate.
                return arrayOfNulls(size)
            }
        }
    }

    // Nullable values are preceded by a 0/1 presence marker, matching writeToParcel
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { len -> val tmp = ArrayList<DateStock>(len); for (i in 0 until len) tmp.add(DateStock.CREATOR.createFromParcel(parcel)); tmp },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * Each write here has a matching read at the same position in the private constructor, because
     * a Parcel is read sequentially with no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(atpQuantityFlag)
        parcel.writeString(balancePickupDate)
        // For example, balanceQuantity = 5 writes the ints 1 then 5, while null writes only 0. The
        // reader checks that first int before deciding whether to read a value.
        if (balanceQuantity == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(balanceQuantity)
        }
        parcel.writeString(dropShipFlag)
        if (errorCode == null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        }
        parcel.writeString(fulfillmentBranchID)
        parcel.writeString(fulfillmentCode)
        // For example, a list of two options writes 1, then 2, then each DateStock's own parcel
        // data in list order. The reader uses the count to call DateStock.CREATOR that many times.
        if (fulfillmentOptions == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fulfillmentOptions!!.size)
            fulfillmentOptions!!.forEach { o ->
                o.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(genMessageFlag)
        if (hasAvailability == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as ints after the presence marker: true gives 1,1, false gives
            // 1,0, and null gives a single 0. The reader turns any nonzero second int into true.
            parcel.writeInt(if (hasAvailability!!) 1 else 0)
        }
        if (hasFullStockToday == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasFullStockToday!!) 1 else 0)
        }
        parcel.writeString(inclementWeatherMessage)
        if (isOutOfStock == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOutOfStock!!) 1 else 0)
        }
        parcel.writeString(itemId)
        parcel.writeString(message)
        parcel.writeString(messageKey)
        parcel.writeString(pickupDate)
        // The three quantity fields and maxOrdQty are written in the same sequence the constructor
        // declares them, with maxOrdQty after quantityRequested.
        if (quantityAvailable == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantityAvailable!!)
        }
        if (quantityRequested == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantityRequested!!)
        }
        if (maxOrdQty == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxOrdQty!!)
        }
        parcel.writeString(returnPolicyMessage)
        parcel.writeString(sevenComboFlag)
        if (shipPackQty == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shipPackQty)
        }
        parcel.writeString(stopSaleFlag)
        if (totalAvailableQuantity == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalAvailableQuantity)
        }
    }

    /**
     * Returns 0 because the object writes no file descriptors into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
