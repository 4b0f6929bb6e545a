/*
 * Groups four history records into one value that can be Java-serialized or written to an Android
 * Parcel. writeToParcel hands the parcel to each field in a fixed order, and createFromParcel
 * reads the fields back in that same order. The parcel carries no field names, so this order is
 * the only thing that tells the fields apart.
 */
package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SharedSettings(val recentlyViewed: RecentlyViewed = RecentlyViewed(),
                           val itemScans: ItemScans = ItemScans(),
                           val barcodeScans: BarcodeScans = BarcodeScans(),
                           @JvmField val ksBarcodeScans: BarcodeScans = BarcodeScans()): Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        recentlyViewed.writeToParcel(parcel, flags)
        itemScans.writeToParcel(parcel, flags)
        barcodeScans.writeToParcel(parcel, flags)
        // This fourth write fills ksBarcodeScans. It is read back by the second
        // BarcodeScans.createFromParcel call, which has the same type as barcodeScans and is told
        // apart only by its position.
        ksBarcodeScans.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<SharedSettings> {
        override fun createFromParcel(parcel: Parcel): SharedSettings {
            return SharedSettings(
                RecentlyViewed.CREATOR.createFromParcel(parcel),
                ItemScans.createFromParcel(parcel),
                BarcodeScans.createFromParcel(parcel),
                BarcodeScans.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SharedSettings?> {
            return arrayOfNulls(size)
        }
    }
}
