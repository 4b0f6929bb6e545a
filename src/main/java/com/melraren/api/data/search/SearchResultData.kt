/*
 * Carries one search response as nullable fields and passes it between Android components through
 * a Parcel; it also declares Java Serializable. A Parcel holds no field names, so the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Nullable booleans,
 * ints, objects, lists and maps go through companion helpers that first write a 0/1 presence flag,
 * so the reader knows whether a value follows. Android rebuilds instances through CREATOR, which
 * calls the Parcel constructor.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable

/**
 * Every property defaults to null, so callers name only the fields a response actually has;
 * equals, hashCode and copy cover all of them.
 */
data class SearchResultData(
        val aggregatedSearch: Boolean? = null,
        val breadcrumbCatId: String? = null,
        val categoryPath: String? = null,
        val crossCategory: Boolean? = null,
        val currentAccount: String? = null,
        val currentSearchUrl: String? = null,
        val currentUser: String? = null,
        val invalidSearchWithInFilter: String? = null,
        val featuredCategories: List<String>? = null,
        val isTableViewAvailable: Boolean? = null,
        val isViewMoreLinkEnabledForTieredCategories: Boolean? = null,
        val multiLevelCategoriesBreadth: List<HierarchicalCategoriesData>? = null,
        val newSearch: Boolean? = null,
        val nonFeaturedCategories: List<String>? = null,
        val orderedCategoyBreadth: List<OrderedCategoyBreadth>? = null,
        val orderedNavigationGroups: List<Category>? = null,
        val parentProduct: Product? = null,
        val products: MutableList<Product>? = null,
        val searchContentData: SearchContentData? = null,
        val searchListView: Boolean? = null,
        val searchNavigationPaths: SearchNavigationPaths? = null,
        val searchRedirect: SearchRedirect? = null,
        val searchWithInResults: String? = null,
        val sortKey: String? = null,
        val sortOrder: String? = null,
        val tableOfContentsFlag: Boolean? = null,
        val tier: String? = null,
        val totalItems: Int? = null,
        val totalResults: Int? = null,
        val tsAttributes: LinkedHashMap<String, String>? = null,
        val viewMoreUrl: String? = null,
        val webParents: List<WebParent>? = null,
        val xRefMatch: Boolean? = null
) : Serializable, Parcelable {
    // Arguments follow writeToParcel position by position. Adding, removing or reordering one
    // field on only one side shifts every later read onto the wrong values. products comes back as
    // an ArrayList, which satisfies its MutableList type.
    constructor(parcel: Parcel) : this(
            readNullableBoolean(parcel),
            parcel.readString(),
            parcel.readString(),
            readNullableBoolean(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            readNullableBoolean(parcel),
            readNullableBoolean(parcel),
            readNullableList(parcel, HierarchicalCategoriesData.CREATOR),
            readNullableBoolean(parcel),
            parcel.createStringArrayList(),
            readNullableList(parcel, OrderedCategoyBreadth.CREATOR),
            readNullableList(parcel, Category.CREATOR),
            readNullable(parcel, Product.CREATOR),
            readNullableList(parcel, Product.CREATOR),
            readNullable(parcel, SearchContentData.CREATOR),
            readNullableBoolean(parcel),
            readNullable(parcel, SearchNavigationPaths.CREATOR),
            readNullable(parcel, SearchRedirect.CREATOR),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            readNullableBoolean(parcel),
            parcel.readString(),
            readNullableInt(parcel),
            readNullableInt(parcel),
            readNullableStringMap(parcel),
            parcel.readString(),
            readNullableList(parcel, WebParent.CREATOR),
            readNullableBoolean(parcel))

    // flags is passed unchanged to each nested Parcelable. Plain strings use Parcel's own
    // writeString, which records null by itself, so no presence flag is added for them.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeNullableBoolean(parcel, aggregatedSearch)
        parcel.writeString(breadcrumbCatId)
        parcel.writeString(categoryPath)
        writeNullableBoolean(parcel, crossCategory)
        parcel.writeString(currentAccount)
        parcel.writeString(currentSearchUrl)
        parcel.writeString(currentUser)
        parcel.writeString(invalidSearchWithInFilter)
        // writeStringList records a null list itself, and createStringArrayList in the constructor
        // turns that back into null, so this field needs no extra flag.
        parcel.writeStringList(featuredCategories)
        writeNullableBoolean(parcel, isTableViewAvailable)
        writeNullableBoolean(parcel, isViewMoreLinkEnabledForTieredCategories)
        writeNullableList(parcel, multiLevelCategoriesBreadth, flags)
        writeNullableBoolean(parcel, newSearch)
        parcel.writeStringList(nonFeaturedCategories)
        writeNullableList(parcel, orderedCategoyBreadth, flags)
        writeNullableList(parcel, orderedNavigationGroups, flags)
        writeNullable(parcel, parentProduct, flags)
        writeNullableList(parcel, products, flags)
        writeNullable(parcel, searchContentData, flags)
        writeNullableBoolean(parcel, searchListView)
        writeNullable(parcel, searchNavigationPaths, flags)
        writeNullable(parcel, searchRedirect, flags)
        parcel.writeString(searchWithInResults)
        parcel.writeString(sortKey)
        parcel.writeString(sortOrder)
        writeNullableBoolean(parcel, tableOfContentsFlag)
        parcel.writeString(tier)
        writeNullableInt(parcel, totalItems)
        writeNullableInt(parcel, totalResults)
        writeNullableStringMap(parcel, tsAttributes)
        parcel.writeString(viewMoreUrl)
        writeNullableList(parcel, webParents, flags)
        writeNullableBoolean(parcel, xRefMatch)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Android calls createFromParcel to unparcel a single object and newArray to allocate a typed
    // array of nulls that it fills afterwards.
    class Creator : Parcelable.Creator<SearchResultData> {
        override fun createFromParcel(parcel: Parcel): SearchResultData {
            return SearchResultData(parcel)
        }

        override fun newArray(size: Int): Array<SearchResultData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultData> = Creator()

        // Every nullable value is preceded by a 0/1 flag telling whether it is present
        private fun readNullableBoolean(parcel: Parcel): Boolean? =
                if (parcel.readInt() == 0) null else parcel.readInt() != 0

        /**
         * Uses the same layout as booleans. A null costs one int (0), and a value costs two ints
         * (1, then the value).
         */
        private fun readNullableInt(parcel: Parcel): Int? =
                if (parcel.readInt() == 0) null else parcel.readInt()

        /**
         * Reads only the flag here and leaves the rest to the creator. That creator must consume
         * exactly the bytes the matching writeToParcel produced in writeNullable.
         */
        private fun <T> readNullable(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
                if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)

        /**
         * Layout is flag, size, then each item back to back. For example, two products are read as
         * 1, 2, product A, product B. An empty list, written as 1, 0, comes back as an empty list
         * rather than null.
         */
        private fun <T> readNullableList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            for (i in 0 until size) {
                list.add(creator.createFromParcel(parcel))
            }
            return list
        }

        /**
         * Reads each entry as a key string followed by a value string. Inserting them in order
         * keeps the LinkedHashMap's iteration order as it was when written. Because of !!, a null
         * key or value read back throws NullPointerException.
         */
        private fun readNullableStringMap(parcel: Parcel): LinkedHashMap<String, String>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val map = LinkedHashMap<String, String>(size)
            for (i in 0 until size) {
                map[parcel.readString()!!] = parcel.readString()!!
            }
            return map
        }

        /**
         * Examples: true is written as 1, 1; false as 1, 0; and null as a single 0.
         */
        private fun writeNullableBoolean(parcel: Parcel, value: Boolean?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (value) 1 else 0)
            }
        }

        private fun writeNullableInt(parcel: Parcel, value: Int?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(value)
            }
        }

        /**
         * The nested object writes its own fields straight after the flag into the same Parcel.
         * readNullable reverses this with the matching CREATOR.
         */
        private fun writeNullable(parcel: Parcel, value: Parcelable?, flags: Int) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                value.writeToParcel(parcel, flags)
            }
        }

        /**
         * Typed lists such as List<Product> are accepted here because List is covariant. The size
         * goes before the items so the reader knows how many createFromParcel calls to make.
         */
        private fun writeNullableList(parcel: Parcel, list: List<Parcelable>?, flags: Int) {
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (item in list) {
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        /**
         * Iterating a LinkedHashMap follows insertion order, so key/value pairs are written in the
         * order readNullableStringMap restores them.
         */
        private fun writeNullableStringMap(parcel: Parcel, map: LinkedHashMap<String, String>?) {
            if (map == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(map.size)
                for ((key, value) in map) {
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }
    }
}
