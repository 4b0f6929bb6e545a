package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The ppiWidgetData Data Class.
 *
 * @param label  The label of the ppiWidgetData Data.
 * @param renderPpiWidget  Whether the ppi widget is rendered.
 * @param url  The url of the ppiWidgetData Data.
 */
public data class SearchPpiWidgetData(
        public val label: String? = null,
        public val renderPpiWidget: Boolean? = null,
        public val url: String? = null) : Serializable, Parcelable {

    /**
     * Creates the Parcelable Class from the SearchPpiWidgetData parcelable.
     */
    private constructor(parcel: Parcel) :
            this(
                    parcel.readString(),
if (parcel.readInt()==0) null else parcel.readInt()!=0,
parcel.readString())

    /**
     * Describes the contents of the parcelable.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the Data Class to the Parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the parcel constructor: label, then the renderPpiWidget flag
        // and value, then url.
        dest.apply {
            writeString(label)
// The Boolean has three states, so a presence flag comes first. Null writes 0, false writes 1, 0,
// and true writes 1, 1.
if (renderPpiWidget == null) {
        writeInt(0)
    } else {
        writeInt(1)
        // The reader treats any nonzero value as true, so only 0 reads back as false.
        writeInt(if(renderPpiWidget) 1 else 0)
    }
writeString(url)

        }
    }

    /**
     * The Creator of the Class. Creates the Parcelable Class from the SearchPpiWidgetData Data.
     */
    public companion object {
        /**
         * The Creator of the Class. Creates the Parcelable Class from the SearchPpiWidgetData Data.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<SearchPpiWidgetData> = object : Parcelable.Creator<SearchPpiWidgetData> {
            /**
             * Creates the Parcelable Class from the ppiWidgetData Data.
             *
             * @param parcel  The parcelable of the ppiWidgetData Data.
             * @return  The ppiWidgetData parcelable.
             */
            override fun createFromParcel(parcel: Parcel): SearchPpiWidgetData = SearchPpiWidgetData(parcel)

            /**
             * Creates an array of ppiWidgetData parcelables.
             *
             * @param size  The size of the array of ppiWidgetData parcelables.
             * @return  The array of ppiWidgetData parcelables.
             */
            override fun newArray(size: Int): Array<SearchPpiWidgetData?> = arrayOfNulls(size)
        }
    }
}
