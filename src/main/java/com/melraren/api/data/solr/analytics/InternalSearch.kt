/*
 * Holds the analytics fields of one internal search so they can travel through Android Parcels or
 * Java serialization. The parcel constructor reads values in exactly the order writeToParcel
 * writes them. Strings are written directly, because Parcel string calls already carry null. Every
 * other nullable value, whether a nested object or a number, is preceded by an int flag: 0 means
 * null, and 1 means the value follows. The CREATOR companion is how the platform rebuilds
 * instances from a parcel.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class InternalSearch(
    val autoCrrctVal: String? = null,
    val catalogueSearchScenario: String? = null,
    val endecaSearchTerm: String? = null,
    val filter: Filter? = null,
    val internalSearchTerm: String? = null,
    val nlsVendor: NlsVendor? = null,
    val pageCount: Int? = null,
    val paginationValue: String? = null,
    val redirectedTerm: String? = null,
    val results: Results? = null,
    val resultsPgNum: Int? = null,
    val searchDuration: Double? = null,
    val searchTermType: String? = null,
    val searchTier: String? = null,
    val skuBoost: String? = null,
) : Serializable, Parcelable {
    /**
     * The reads are positional and map onto the fifteen primary-constructor parameters in order.
     * Adding or moving a field here without the same change in writeToParcel shifts every later
     * read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else Filter.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else NlsVendor.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else Results.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must mirror the parcel constructor field by field. Nested objects write
     * their own data right after their flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(autoCrrctVal)
        parcel.writeString(catalogueSearchScenario)
        parcel.writeString(endecaSearchTerm)
        if (filter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filter.writeToParcel(parcel, flags)
        }
        parcel.writeString(internalSearchTerm)
        if (nlsVendor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nlsVendor.writeToParcel(parcel, flags)
        }
        // If pageCount is 3, this writes 1 and then 3. If pageCount is null, it writes only 0, and
        // the reader sees the 0 and skips the second readInt.
        if (pageCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pageCount)
        }
        parcel.writeString(paginationValue)
        parcel.writeString(redirectedTerm)
        if (results == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            results.writeToParcel(parcel, flags)
        }
        if (resultsPgNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resultsPgNum)
        }
        // A duration of 0.25 becomes the int 1 followed by the double 0.25. Without the flag, a
        // null duration could not be told apart from a missing double.
        if (searchDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(searchDuration)
        }
        parcel.writeString(searchTermType)
        parcel.writeString(searchTier)
        parcel.writeString(skuBoost)
    }

    /**
     * Returns 0 because none of the written values are file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InternalSearch> {
        override fun createFromParcel(parcel: Parcel): InternalSearch {
            return InternalSearch(parcel)
        }

        override fun newArray(size: Int): Array<InternalSearch?> {
            return arrayOfNulls(size)
        }
    }
}
