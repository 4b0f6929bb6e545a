/*
 * Holds one purchased item from order history as an immutable record of nullable fields, and lets
 * it be passed as a Java Serializable or as an Android Parcel. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back in that same order, so the two
 * must change together. Strings go through writeString and readString, which carry null
 * themselves. Each nullable Int, Boolean and nested item is preceded by an Int flag, 0 for null
 * and 1 for present, and Booleans travel as Ints, 1 for true and 0 for false.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property defaults to null, so callers can build an instance from any subset of fields.
 */
data class PurchasedItemData(
    val averageRating: String? = null,
    val brandName: String? = null,
    val channel: String? = null,
    val code: String? = null,
    val cpcCode: String? = null,
    val discontinued: Boolean? = null,
    val formattedProductPrice: String? = null,
    val groupCount: Int? = null,
    val isSelectPlusSKU: Boolean? = null,
    val item: OrderHistorySolrItemResultData? = null,
    val name: String? = null,
    val numberOfReviews: Int? = null,
    val productDetailUrl: String? = null,
    val scene7ErrorUrl: String? = null,
    val scene7ErrorUrlLarge: String? = null,
    val scene7ImageUrl: String? = null,
    val scene7ImageUrlLarge: String? = null,
    val showCheckAvailabilityLink: Boolean? = null,
    val showGsaSchedule: Boolean? = null,
    val showManageDropdown: Boolean? = null,
    val sourcedItem: Boolean? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(averageRating)
        parcel.writeString(brandName)
        parcel.writeString(channel)
        parcel.writeString(code)
        parcel.writeString(cpcCode)
        // For example, discontinued = false writes 1 then 0, while null writes only 0, so the
        // reader must check the flag before reading a value.
        if (discontinued == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (discontinued) 1 else 0)
        }
        parcel.writeString(formattedProductPrice)
        if (groupCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groupCount)
        }
        if (isSelectPlusSKU == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelectPlusSKU) 1 else 0)
        }
        // The nested item appends its own fields inline after the flag, so the reader must hand
        // the parcel to OrderHistorySolrItemResultData.CREATOR at exactly this point.
        if (item == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        if (numberOfReviews == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numberOfReviews)
        }
        parcel.writeString(productDetailUrl)
        parcel.writeString(scene7ErrorUrl)
        parcel.writeString(scene7ErrorUrlLarge)
        parcel.writeString(scene7ImageUrl)
        parcel.writeString(scene7ImageUrlLarge)
        if (showCheckAvailabilityLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showCheckAvailabilityLink) 1 else 0)
        }
        if (showGsaSchedule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showGsaSchedule) 1 else 0)
        }
        if (showManageDropdown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showManageDropdown) 1 else 0)
        }
        if (sourcedItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sourcedItem) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PurchasedItemData> {
        // Nullable fields are preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): PurchasedItemData {
            // Arguments are positional and Kotlin evaluates them left to right, so each flag is
            // read before its value. For example, a groupCount written as 1, 5 yields 5, and a
            // groupCount written as 0 yields null without consuming a second Int.
            return PurchasedItemData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else OrderHistorySolrItemResultData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * The framework uses this when unparcelling arrays and fills the slots itself.
         */
        override fun newArray(size: Int): Array<PurchasedItemData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasedItemData> = Creator()
    }
}
