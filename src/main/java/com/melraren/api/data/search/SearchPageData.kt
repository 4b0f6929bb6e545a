/*
 * Holds one search results page as a set of optional parts, which Gson fills from JSON (the
 * "analytics" key maps to searchAnalytics) and which can be passed through an Android Parcel.
 * writeToParcel flattens the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order to rebuild the object. Nested parts write themselves through their own
 * writeToParcel and are rebuilt through their CREATOR. The list and the map are written as a size
 * followed by their elements.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.analytics.SearchAnalytics
import com.melraren.api.data.solr.analytics.DigitalData
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

data class SearchPageData
constructor(
    @SerializedName("analytics") val searchAnalytics: SearchAnalytics? = null,
    val branchAvailability: String? = null,
    val breadCrumbData: BreadCrumbData? = null,
    val digitalData: DigitalData? = null,
    val pageMeta: PageMeta? = null,
    val productCategories: List<ProductCategory>? = null,
    val searchMessage: SearchMessage? = null,
    val searchPaging: SearchPaging? = null,
    val searchPpiWidgetData: SearchPpiWidgetData? = null,
    val searchResultData: SearchResultData? = null,
    val seoElement: SeoElement? = null,
    val userData: LinkedHashMap<String, String>? = null,
    val viewType: String? = null,
    val data: ZeroResultData? = null
) : Serializable, Parcelable {

    override fun describeContents() = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (searchAnalytics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            searchAnalytics.writeToParcel(parcel, flags)
        }
        // Plain strings need no presence flag, because writeString and readString carry null
        // themselves.
        parcel.writeString(branchAvailability)
        if (breadCrumbData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            breadCrumbData.writeToParcel(parcel, flags)
        }
        if (digitalData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            digitalData.writeToParcel(parcel, flags)
        }
        if (pageMeta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pageMeta.writeToParcel(parcel, flags)
        }
        if (productCategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Elements follow the count with no per-element flag, so each category must be
            // non-null. The reader relies on the count to know how many to rebuild.
            parcel.writeInt(productCategories.size)
            for (category in productCategories) {
                category.writeToParcel(parcel, flags)
            }
        }
        if (searchMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            searchMessage.writeToParcel(parcel, flags)
        }
        if (searchPaging == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            searchPaging.writeToParcel(parcel, flags)
        }
        if (searchPpiWidgetData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            searchPpiWidgetData.writeToParcel(parcel, flags)
        }
        if (searchResultData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            searchResultData.writeToParcel(parcel, flags)
        }
        if (seoElement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            seoElement.writeToParcel(parcel, flags)
        }
        if (userData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Pairs are written in the map's iteration order, key first. Because the reader also
            // fills a LinkedHashMap, the rebuilt map keeps the same entry order.
            parcel.writeInt(userData.size)
            for ((key, value) in userData) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeString(viewType)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    // Every read must mirror writeToParcel in both position and kind. For example, a null
    // searchAnalytics followed by branchAvailability "x" is written as int 0 and then the string.
    // The reader sees 0, skips the SearchAnalytics creator, and reads "x" next. A field added,
    // removed or reordered on one side only shifts every later read.
    class Creator : Parcelable.Creator<SearchPageData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SearchPageData {
            val searchAnalytics = if (parcel.readInt() == 0) null else SearchAnalytics.CREATOR.createFromParcel(parcel)
            val branchAvailability = parcel.readString()
            val breadCrumbData = if (parcel.readInt() == 0) null else BreadCrumbData.CREATOR.createFromParcel(parcel)
            val digitalData = if (parcel.readInt() == 0) null else DigitalData.CREATOR.createFromParcel(parcel)
            val pageMeta = if (parcel.readInt() == 0) null else PageMeta.CREATOR.createFromParcel(parcel)
            // The outer int is the presence flag, and the inner int is the element count.
            val productCategories = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is pre-sized to the count read just before it.
                val list = ArrayList<ProductCategory>(size)
                repeat(size) {
                    list.add(ProductCategory.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val searchMessage = if (parcel.readInt() == 0) null else SearchMessage.CREATOR.createFromParcel(parcel)
            val searchPaging = if (parcel.readInt() == 0) null else SearchPaging.CREATOR.createFromParcel(parcel)
            val searchPpiWidgetData =
                if (parcel.readInt() == 0) null else SearchPpiWidgetData.CREATOR.createFromParcel(parcel)
            val searchResultData =
                if (parcel.readInt() == 0) null else SearchResultData.CREATOR.createFromParcel(parcel)
            val seoElement = if (parcel.readInt() == 0) null else SeoElement.CREATOR.createFromParcel(parcel)
            val userData = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The types are nullable here because readString can return null.
                val map = LinkedHashMap<String?, String?>(size)
                repeat(size) {
                    // An indexed assignment evaluates its key before its value, so the key is read
                    // first, matching the write order.
                    map[parcel.readString()] = parcel.readString()
                }
                // The cast is not checked at run time because generic types are erased, which is
                // why the warning is suppressed above.
                map as LinkedHashMap<String, String>
            }
            val viewType = parcel.readString()
            val data = if (parcel.readInt() == 0) null else ZeroResultData.CREATOR.createFromParcel(parcel)
            return SearchPageData(
                searchAnalytics,
                branchAvailability,
                breadCrumbData,
                digitalData,
                pageMeta,
                productCategories,
                searchMessage,
                searchPaging,
                searchPpiWidgetData,
                searchResultData,
                seoElement,
                userData,
                viewType,
                data
            )
        }

        /**
         * The array is used by the framework when unparcelling arrays; each slot starts as null.
         */
        override fun newArray(size: Int): Array<SearchPageData?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable machinery
    // looks for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPageData> = Creator()
    }
}
