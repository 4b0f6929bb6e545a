/*
 * Describes a search redirect whose fields are all optional, and moves it between Android
 * components either by Java serialization or through a Parcel. writeToParcel writes the seven
 * fields in declaration order, and Creator.createFromParcel reads them back in that same order.
 * Any field that is added, removed or reordered must therefore change in both places at once.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Redirect(
    val elementId: String? = null,
    val imageUrl: String? = null,
    val linkable: Boolean? = null,
    val name: String? = null,
    val url: String? = null,
    val urlAbsolute: Boolean? = null,
    val value: String? = null
) : Serializable, Parcelable {
    companion object {
        /**
         * Required field for all classes that implement the Parcelable interface.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Redirect> = Creator()
    }

    class Creator : Parcelable.Creator<Redirect> {
        // Nullable booleans are preceded by a flag: 0 means null.
        override fun createFromParcel(parcel: Parcel) = Redirect(
            elementId = parcel.readString(),
            imageUrl = parcel.readString(),
            linkable = when (parcel.readInt()) {
                // A zero flag uses up only one int. A nonzero flag is followed by the value int,
                // and any nonzero value there reads as true.
                0 -> null
                else -> parcel.readInt() != 0
            },
            name = parcel.readString(),
            url = parcel.readString(),
            urlAbsolute = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            },
            value = parcel.readString()
        )

        override fun newArray(size: Int) =
            arrayOfNulls<Redirect>(size)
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
        parcel.writeString(elementId)
        parcel.writeString(imageUrl)
        // For example, linkable = false writes 1 then 0, and true writes 1 then 1. Null writes
        // only a single 0, which is why the reader skips the second int when the flag is 0.
        if (null == linkable) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (linkable) 1 else 0)
        }
        parcel.writeString(name)
        parcel.writeString(url)
        if (null == urlAbsolute) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (urlAbsolute) 1 else 0)
        }
        parcel.writeString(value)
    }
}
