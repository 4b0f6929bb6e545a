/*
 * Carries search result counts and two string fields for Parcel and Java serialization. Strings
 * are written directly, because Parcel strings can be null. Each nullable Int is written as a
 * presence int followed by the value when present. Creator rebuilds the object by reading the same
 * sequence.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Results(
    val leafCategoryFlag: String?,
    val numCategoriesReturned: Int?,
    val numLeafCategoriesReturned: Int?,
    val numProductsReturned: Int?,
    val resultsView: String?
): Serializable, Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(leafCategoryFlag)
        // Example: numCategoriesReturned = 5 writes 1 then 5, while null writes only 0. The same
        // pattern repeats for the next two counts.
        if (numCategoriesReturned == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(numCategoriesReturned)
        }
        if (numLeafCategoriesReturned == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(numLeafCategoriesReturned)
        }
        if (numProductsReturned == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(numProductsReturned)
        }
        out.writeString(resultsView)
    }

    public class Creator : Parcelable.Creator<Results> {
        override fun createFromParcel(parcel: Parcel): Results {
            // Kotlin evaluates arguments left to right, so the reads follow the write order: a
            // string, three flag/value pairs, then a string. Reordering fields on one side without
            // the other misaligns every later read.
            return Results(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Results?> {
            return arrayOfNulls(size)
        }
    }

    public  companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Results> = Creator()
    }
}
