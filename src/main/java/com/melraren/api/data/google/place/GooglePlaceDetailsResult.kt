/*
 * Writes an optional list of address components to a Parcel as a presence marker, then the element
 * count, then each element in order; the creator reads the same sequence back into a mutable list.
 * The marker keeps a null list apart from an empty one, which is written as marker 1 followed by
 * count 0.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class GooglePlaceDetailsResult(val address_components: List<AddressComponent>? = null) : Serializable, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (address_components == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes ahead of the elements so the reader knows how many nested records to
            // consume. For example, two components write 1, 2, then both records.
            dest.writeInt(address_components.size)
            for ((_, value) in address_components.withIndex()) {
                value.writeToParcel(dest, flags)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<GooglePlaceDetailsResult> {
        override fun createFromParcel(source: Parcel): GooglePlaceDetailsResult {
            var resultField: MutableList<AddressComponent>?
            val presenceMarker = source.readInt()
            // Any nonzero marker counts as present, though the writer only emits 0 or 1.
            if (presenceMarker == 0) {
                resultField = null
            } else {
                val size = source.readInt()
                resultField = mutableListOf()
                for (i in 0 until size) {
                    resultField.add(AddressComponent.CREATOR.createFromParcel(source))
                }
            }
            return GooglePlaceDetailsResult(resultField)
        }
        override fun newArray(size: Int): Array<GooglePlaceDetailsResult?> {
            return arrayOfNulls(size)
        }
    }
}
