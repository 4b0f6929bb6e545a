/*
 * Bundles a search result page: slot lists keyed by string, cross-category slots, the current
 * category and page metadata, all optional. writeToParcel and Creator.createFromParcel must walk
 * the fields in the same order. Nested SearchContentSlotData and ProductCategory values are
 * written through their own writeToParcel and read back through their own CREATOR, so the formats
 * of those types must stay in step too. The nullable collections and the category each get a
 * presence int, and the collections then get a size, which the reader uses to know how many nested
 * records to read.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SearchContentData(
    val contentMap: LinkedHashMap<String, MutableList<SearchContentSlotData>>? = null,
    val contentPage: String? = null,
    val crossCategoryData: MutableList<SearchContentSlotData>? = null,
    val currentCategoryData: ProductCategory? = null,
    val pageDescription: String? = null,
    val pageId: String? = null,
    val pageKeywords: String? = null,
    val pageTitle: String? = null
) : Serializable, Parcelable {
    companion object {
        /**
         * Required field for all classes that implement the Parcelable interface.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchContentData> = Creator()
    }

    class Creator : Parcelable.Creator<SearchContentData> {
        // Nullable values are preceded by a flag: 0 means null.
        override fun createFromParcel(parcel: Parcel): SearchContentData {
            // A map {"a": [s1, s2]} is laid out as 1, 1, "a", 2, s1, s2. The LinkedHashMap keeps
            // insertion order, so entries come back in the order they were written.
            val contentMap = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val contentMapSize = parcel.readInt()
                    LinkedHashMap<String, MutableList<SearchContentSlotData>>(contentMapSize).apply {
                        for (index in 0 until contentMapSize) {
                            val key = parcel.readString()
                            val slotDataListSize = parcel.readInt()
                            // readString returns a nullable String while the map's declared key
                            // type is non-null, so the cast is what lets the read key be stored as
                            // it is.
                            @Suppress("UNCHECKED_CAST")
                            (this as MutableMap<String?, MutableList<SearchContentSlotData>>)[key] =
                                MutableList(slotDataListSize) {
                                    SearchContentSlotData.CREATOR.createFromParcel(parcel)
                                }
                        }
                    }
                }
            }
            val contentPage = parcel.readString()
            val crossCategoryData = when(parcel.readInt()) {
                0 -> null
                else -> {
                    val crossCategoryDataSize = parcel.readInt()
                    MutableList(crossCategoryDataSize) {
                        SearchContentSlotData.CREATOR.createFromParcel(parcel)
                    }
                }
            }
            val currentCategory = when(parcel.readInt()) {
                0 -> null
                else -> ProductCategory.CREATOR.createFromParcel(parcel)
            }
            // The page strings are read inside this constructor call, after the category.
            // Arguments are evaluated in the order written here, so the parcel is consumed as
            // pageDescription, pageId, pageKeywords, pageTitle, which matches the write order.
            return SearchContentData(
                contentMap = contentMap,
                contentPage = contentPage,
                crossCategoryData = crossCategoryData,
                currentCategoryData = currentCategory,
                pageDescription = parcel.readString(),
                pageId = parcel.readString(),
                pageKeywords = parcel.readString(),
                pageTitle = parcel.readString()
            )
        }

        override fun newArray(size: Int) =
            arrayOfNulls<SearchContentData>(size)
    }

    /**
     * Required method for all classes that implement the Parcelable interface.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Required method for all classes that implement the Parcelable interface.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (null == contentMap) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(contentMap.size)
            contentMap.entries.forEach {
                parcel.writeString(it.key)
                parcel.writeInt(it.value.size)
                // No per-item flag is written, so the reader calls SearchContentSlotData.CREATOR
                // exactly size times for each key.
                it.value.forEach { slotData -> slotData.writeToParcel(parcel, flags) }
            }
        }
        parcel.writeString(contentPage)
        if (null == crossCategoryData) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(crossCategoryData.size)
            crossCategoryData.forEach { slotData -> slotData.writeToParcel(parcel, flags) }
        }
        // The category flag comes after crossCategoryData and before the page strings, matching
        // where createFromParcel checks it.
        if (null == currentCategoryData) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            currentCategoryData.writeToParcel(parcel, flags)
        }
        parcel.writeString(pageDescription)
        parcel.writeString(pageId)
        parcel.writeString(pageKeywords)
        parcel.writeString(pageTitle)
    }
}
