package com.melraren.api.data.localization

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RecentlyViewed(
    var dateCreated: String = "",
    var dateModified: String = "",
    val items: MutableList<String> = ArrayList()
) : Serializable, Parcelable {

    companion object {
        @Keep
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecentlyViewed> {
            // The `!!` assumes the writer never stores a null string or list in these slots.
            override fun createFromParcel(parcel: Parcel) = RecentlyViewed(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<RecentlyViewed>(size)
        }

        private const val MAX_RECENTLY_VIEWED_ITEMS = 8
    }

    /**
     * A null sku is ignored. Because an existing sku is moved rather than added again, the list
     * never holds duplicates, and moving one never evicts another.
     */
    fun addRecentlyViewedItem(sku: String?) {
        if (sku != null) {
            if (items.contains(sku)) {
                // We want the latest viewed items to be first in the list
                // So we remove the item and re-add it to the top
                items.remove(sku)
            } else {
                // If we are at the cap (8 items) then we remove the last viewed item
                if (items.size == MAX_RECENTLY_VIEWED_ITEMS) {
                    items.removeLast()
                }
            }
            // Add the new item to the top of the list
            items.add(0, sku)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dateCreated)
        dest.writeString(dateModified)
        dest.writeStringList(items)
    }
}
