/*
 * Bundles the attributes of one internal search for analytics, including nested NlsVendor and
 * Results objects, and parcels them as one flat sequence. writeToParcel and
 * Creator.createFromParcel form a pair that must handle the sixteen fields in the same order with
 * the same encoding. Inserting, dropping or reordering a field on only one side shifts every later
 * read.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

@SuppressLint("ParcelCreator")
data class InternalSearch(
    val autoCrrctVal: String?,
    val catalogueSearchScenario: String?,
    val endecaSearchTerm: String?,
    val internalSearchTerm: String?,
    val nlsVendor: NlsVendor?,
    val pageCount: Int?,
    val paginationValue: String?,
    val redirectedTerm: String?,
    val results: Results?,
    val resultsPgNum: Int?,
    val searchDuration: Double?,
    val searchTermType: String?,
    val searchTier: String?,
    val skuBoost: String?,
    val tierFourFilters: String?,
    val tieredSearchTreatmentType: String?
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternalSearch> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // String fields go through writeString, which encodes null itself, so they take no
            // presence flag.
            writeString(autoCrrctVal)
            writeString(catalogueSearchScenario)
            writeString(endecaSearchTerm)
            writeString(internalSearchTerm)
            // Nullable values are preceded by a 0/1 presence flag
            nlsVendor?.run { writeInt(1); writeToParcel(parcel, flags) } ?: writeInt(0)
            // Boxed numbers are written as a flag and then the value. A pageCount of 5 writes 1
            // and then 5, while null writes only 0, so the reader takes one int for null and two
            // otherwise.
            pageCount?.run { writeInt(1); writeInt(this) } ?: writeInt(0)
            writeString(paginationValue)
            writeString(redirectedTerm)
            results?.run { writeInt(1); writeToParcel(parcel, flags) } ?: writeInt(0)
            resultsPgNum?.run { writeInt(1); writeInt(this) } ?: writeInt(0)
            searchDuration?.run { writeInt(1); writeDouble(this) } ?: writeInt(0)
            writeString(searchTermType)
            writeString(searchTier)
            writeString(skuBoost)
            writeString(tierFourFilters)
            writeString(tieredSearchTreatmentType)
        }
    }

    class Creator : Parcelable.Creator<InternalSearch> {
        override fun createFromParcel(parcel: Parcel): InternalSearch =
            with(parcel) {
                // Constructor arguments are evaluated left to right, which keeps these reads
                // aligned with the write order; the last five strings map to searchTermType
                // through tieredSearchTreatmentType.
                InternalSearch(
                    readString(), //autoCrrctVal
                    readString(), //catalogueSearchScenario
                    readString(), //endecaSearchTerm
                    readString(), //internalSearchTerm
                    if (readInt() == 0) null else NlsVendor.CREATOR.createFromParcel(this), //nlsVendor
                    if (readInt() == 0) null else readInt(), //pageCount
                    readString(), //paginationValue
                    readString(), //redirectedTerm
                    if (readInt() == 0) null else Results.CREATOR.createFromParcel(this), //results
                    if (readInt() == 0) null else readInt(), //resultsPgNum
                    if (readInt() == 0) null else readDouble(), //searchDuration
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

        override fun newArray(size: Int): Array<InternalSearch?> = arrayOfNulls(size)
    }
}
