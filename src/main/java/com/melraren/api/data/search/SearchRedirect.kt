package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The SearchRedirect Data Class.
 *
 * @param redirect  The redirect of the SearchRedirect.
 */
public data class SearchRedirect(
        public val redirect: Redirect? = null) : Serializable, Parcelable {

    /**
     * Creates the Parcelable Class from the SearchRedirect parcelable.
     */
    private constructor(parcel: Parcel) :
            this(
                    if (parcel.readInt()==0) null else Redirect.CREATOR.createFromParcel(parcel))

    /**
     * Describes the contents of the parcelable.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the Redirect Class to the Parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A presence flag of 0 or 1 comes before the nested object, because the reader checks
            // it before calling Redirect.CREATOR.
            if (redirect == null) {
        writeInt(0)
    } else {
        writeInt(1)
        // Redirect's fields are written inline with no class tag, so the reader must call
        // Redirect.CREATOR directly rather than a generic readParcelable. The flags are passed
        // through unchanged.
        redirect.writeToParcel(this, flags)
    }

        }
    }

    /**
     * The Creator of the Class. Creates the Parcelable Class from the SearchRedirect Data.
     */
    public companion object {
        /**
         * The Creator of the Class. Creates the Parcelable Class from the SearchRedirect Data.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<SearchRedirect> = object : Parcelable.Creator<SearchRedirect> {
            /**
             * Creates the Parcelable Class from the SearchRedirect Data.
             *
             * @param parcel  The parcelable of the Data.
             * @return  The SearchRedirect parcelable.
             */
            override fun createFromParcel(parcel: Parcel): SearchRedirect = SearchRedirect(parcel)

            /**
             * Creates an array of SearchRedirect parcelables.
             *
             * @param size  The size of the array of SearchRedirect parcelables.
             * @return  The array of SearchRedirect parcelables.
             */
            override fun newArray(size: Int): Array<SearchRedirect?> = arrayOfNulls(size)
        }
    }
}
