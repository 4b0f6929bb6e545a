/*
 * Carries a barcode lookup result as two optional lists, program order scan data and
 * non-purchasable items, and moves it across Android Parcels. writeToParcel writes a presence flag
 * for each list, then its size, then a per-element flag followed by that element's own parcel
 * data. Creator reads the same sequence back in the same order, so a change to one side must be
 * mirrored on the other. Element encoding is delegated to each element type's writeToParcel and
 * CREATOR.
 */
package com.melraren.api.data.lorlador.barcodelookup.v2

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSBarcodeLookupResponsePayload(
    val lorlaDorProgramOrderScanData: List<KSBarcodeLookupProgramOrderScanDatum?>? = null,
    val nonPurchasableItems: List<KSBarcodeLookupResponseNonPurchasableItem?>? = null
) : Serializable,
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as an int flag (0 for null, 1 present), then its size, then for every
     * element a 0 or 1 flag with the element's data after a 1; for example, scan data [x, null]
     * writes 1, 2, 1, x's data, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (lorlaDorProgramOrderScanData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lorlaDorProgramOrderScanData.size)
            for (kSBarcodeLookupProgramOrderScanDatum in lorlaDorProgramOrderScanData) {
                if (kSBarcodeLookupProgramOrderScanDatum == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    kSBarcodeLookupProgramOrderScanDatum.writeToParcel(parcel, flags)
                }
            }
        }
        if (nonPurchasableItems == null) {
            parcel.writeInt(0)
            // The early return works only because this list is written last; a field appended
            // after it would be skipped whenever the list is null.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(nonPurchasableItems.size)
        for (kSBarcodeLookupResponseNonPurchasableItem in nonPurchasableItems) {
            if (kSBarcodeLookupResponseNonPurchasableItem == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                kSBarcodeLookupResponseNonPurchasableItem.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<KSBarcodeLookupResponsePayload> {
        override fun createFromParcel(parcel: Parcel): KSBarcodeLookupResponsePayload {
            // Scan data is read before the items because writeToParcel writes it first; swapping
            // the order would misread the ints as the wrong flags and counts.
            var nonPurchasableItems: ArrayList<KSBarcodeLookupResponseNonPurchasableItem?>? = null
            val scanData = if (parcel.readInt() == 0) null else {
                val scanDataCount = parcel.readInt()
                // The list is presized from the count read just before it, and null elements are
                // kept in their positions.
                val scanDataList = ArrayList<KSBarcodeLookupProgramOrderScanDatum?>(scanDataCount)
                for (i in 0 until scanDataCount) {
                    scanDataList.add(
                        if (parcel.readInt() == 0) null else KSBarcodeLookupProgramOrderScanDatum.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
                scanDataList
            }
            // Any nonzero flag counts as present; when the flag is 0, nonPurchasableItems stays
            // null rather than becoming an empty list.
            if (parcel.readInt() != 0) {
                val itemCount = parcel.readInt()
                nonPurchasableItems = ArrayList(itemCount)
                for (i in 0 until itemCount) {
                    nonPurchasableItems.add(
                        if (parcel.readInt() == 0) null else KSBarcodeLookupResponseNonPurchasableItem.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            }
            return KSBarcodeLookupResponsePayload(scanData, nonPurchasableItems)
        }

        override fun newArray(size: Int): Array<KSBarcodeLookupResponsePayload?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KSBarcodeLookupResponsePayload> = Creator()
    }
}
