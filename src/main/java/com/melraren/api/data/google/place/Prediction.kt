/*
 * Writes a prediction's description, place id, optional structured formatting and type list to a
 * Parcel in that order, and the creator reads them back in the same order. Strings and the string
 * list use Parcel's own nullable encodings, while the nested formatting object gets an explicit
 * presence marker before its creator is called.
 */
package com.melraren.api.data.google.place

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Prediction(val description: String? = null, val place_id: String? = null,
                      val structured_formatting: StructuredFormatting? = null, val types: List<String>? = null) : Serializable, Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString handles null itself, so description and place id need no marker.
        dest.writeString(description)
        dest.writeString(place_id)
        if (structured_formatting == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            structured_formatting.writeToParcel(dest, flags)
        }
        // writeStringList encodes a null list differently from an empty one, and
        // createStringArrayList below restores that null.
        dest.writeStringList(types)
    }
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<Prediction> {
        override fun createFromParcel(source: Parcel): Prediction {
            var description = source.readString()
            var placeId = source.readString()
            var structuredFormatting: StructuredFormatting?
            if (source.readInt() == 0) {
                structuredFormatting = null
            } else {
                structuredFormatting = StructuredFormatting.CREATOR.createFromParcel(source)
            }
            // This returns an ArrayList, which fits the List<String> parameter of the constructor.
            var stringList = source.createStringArrayList()
            return Prediction(description, placeId, structuredFormatting, stringList)
        }

        override fun newArray(size: Int): Array<Prediction?> {
            return arrayOfNulls(size)
        }
    }
}
