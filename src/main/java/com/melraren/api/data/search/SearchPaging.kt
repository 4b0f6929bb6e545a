package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The Search Paging Data Class.
 *
 * @param pagingUrl  The pagingUrl of the Search Paging Data.
 * @param nextCursorMark  The nextCursorMark of the Search Paging Data.
 * @param searchPageSortByOptions  The searchPageSortByOptions of the Search Paging Data.
 * @param searchSortOrder  The searchSortOrder of the Search Paging Data.
 * @param totalRecords  The totalRecords of the Search Paging Data.
 * @param totalItems  The totalItems of the Search Paging Data.
 * @param currentPage  The currentPage of the Search Paging Data.
 * @param pageSize  The pageSize of the Search Paging Data.
 * @param numberOfPages  The numberOfPages of the Search Paging Data.
 */
public data class SearchPaging(
        public val currentPage: Int? = null,
        public val nextCursorMark: String? = null,
        public val numberOfPages: Int? = null,
        public val pageSize: Int? = null,
        public var pagingUrl: String? = null,
        public val searchPageSortByOptions: List<SearchPageSortByOption?>? = null,
        public val searchSortOrder: String? = null,
        public val totalItems: Int? = null,
        public val totalRecords: Int? = null) : Serializable, Parcelable {

    /**
     * Creates the Search Paging Data from the parcel.
     */
    private constructor(parcel: Parcel) :
            this(
                    if (parcel.readInt()==0) null else parcel.readInt(),
parcel.readString(),
if (parcel.readInt()==0) null else parcel.readInt(),
if (parcel.readInt()==0) null else parcel.readInt(),
parcel.readString(),
if (parcel.readInt()==0) null else ArrayList<SearchPageSortByOption?>().apply { val cnt = parcel.readInt(); for (i in 0 until cnt){ add(if(parcel.readInt()==0) null else SearchPageSortByOption.CREATOR.createFromParcel(parcel))}},
parcel.readString(),
if (parcel.readInt()==0) null else parcel.readInt(),
if (parcel.readInt()==0) null else parcel.readInt())

    /**
     * Describes the contents of the parcelable.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the Data Class to the Parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in exactly the order the parcel constructor reads them. Reordering or
        // adding a field here without the same change there shifts every later read.
        dest.apply {
            // A nullable Int is sent as a presence flag and then the value. For example,
            // currentPage = 3 writes 1, 3, while null writes only 0.
            if (currentPage == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(currentPage)
    }
// Strings carry their own null marker, so no presence flag is written before them.
writeString(nextCursorMark)
if (numberOfPages == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(numberOfPages)
    }
if (pageSize == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(pageSize)
    }
writeString(pagingUrl)
// The list is written as a flag, then its size, then a flag before each element. For example, [a,
// null] writes 1, 2, 1, then a's fields, then 0.
if (searchPageSortByOptions == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(searchPageSortByOptions.size)
searchPageSortByOptions.forEach{ i -> if (i == null) {
        writeInt(0)
    } else {
        writeInt(1)
        // The element is written inline with no class tag, so the reader must call
        // SearchPageSortByOption.CREATOR directly.
        i.writeToParcel(this, flags)
    } }

    }
writeString(searchSortOrder)
if (totalItems == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(totalItems)
    }
if (totalRecords == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(totalRecords)
    }

        }
    }

    /**
     * The Creator of the Class. Creates the Parcelable Class from the Search Paging Data.
     */
    public companion object {
        /**
         * The Creator of the Class. Creates the Parcelable Class from the Search Paging Data.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<SearchPaging> = object : Parcelable.Creator<SearchPaging> {
            /**
             * Creates the Parcelable Class from the Search Paging Data.
             *
             * @param parcel  The parcelable of the Search Paging Data.
             * @return  The SearchPaging parcelable.
             */
            override fun createFromParcel(parcel: Parcel): SearchPaging = SearchPaging(parcel)

            /**
             * Creates an array of SearchPaging parcelables.
             *
             * @param size  The size of the array of SearchPaging parcelables.
             * @return  The array of SearchPaging parcelables.
             */
            override fun newArray(size: Int): Array<SearchPaging?> = arrayOfNulls(size)
        }
    }
}
