/*
 * Holds twenty optional strings, yL1 through yL10, each paired with an ID field, and passes them
 * through a Parcel or Java serialization. Each value is written with writeString and read with
 * readString, so null survives the round trip without a separate flag. The parcel order follows
 * the declaration order, which is lexicographic rather than numeric: yL10 and yL10ID come right
 * after yL1, before yL1ID.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Category (
     val yL1: String? = null,
     val yL10: String? = null,
     val yL10ID: String? = null,
     val yL1ID: String? = null,
     val yL2: String? = null,
     val yL2ID: String? = null,
     val yL3: String? = null,
     val yL3ID: String? = null,
     val yL4: String? = null,
     val yL4ID: String? = null,
     val yL5: String? = null,
     val yL5ID: String? = null,
     val yL6: String? = null,
     val yL6ID: String? = null,
     val yL7: String? = null,
     val yL7ID: String? = null,
     val yL8: String? = null,
     val yL8ID: String? = null,
     val yL9: String? = null,
     val yL9ID: String? = null
) : Serializable, Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
    // Write order must mirror createFromParcel exactly. Adding, removing or reordering a field
    // here without the same change there shifts every later string into the wrong property. An
    // all-null Category still writes twenty entries.
    out.writeString(yL1)
    out.writeString(yL10)
    out.writeString(yL10ID)
    out.writeString(yL1ID)
    out.writeString(yL2)
    out.writeString(yL2ID)
    out.writeString(yL3)
    out.writeString(yL3ID)
    out.writeString(yL4)
    out.writeString(yL4ID)
    out.writeString(yL5)
    out.writeString(yL5ID)
    out.writeString(yL6)
    out.writeString(yL6ID)
    out.writeString(yL7)
    out.writeString(yL7ID)
    out.writeString(yL8)
    out.writeString(yL8ID)
    out.writeString(yL9)
    out.writeString(yL9ID)

    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // Named arguments pick the property, but the readString calls still run top to bottom,
            // and that order is what must match writeToParcel. Swapping two of these lines
            // silently exchanges their values.
            return Category(
                yL1 = parcel.readString(),
                yL10 = parcel.readString(),
                yL10ID = parcel.readString(),
                yL1ID = parcel.readString(),
                yL2 = parcel.readString(),
                yL2ID = parcel.readString(),
                yL3 = parcel.readString(),
                yL3ID = parcel.readString(),
                yL4 = parcel.readString(),
                yL4ID = parcel.readString(),
                yL5 = parcel.readString(),
                yL5ID = parcel.readString(),
                yL6 = parcel.readString(),
                yL6ID = parcel.readString(),
                yL7 = parcel.readString(),
                yL7ID = parcel.readString(),
                yL8 = parcel.readString(),
                yL8ID = parcel.readString(),
                yL9 = parcel.readString(),
                yL9ID = parcel.readString()
            )
        }

        /**
         * Lets the framework allocate typed arrays when it unparcels arrays of Category. The slots
         * start as null.
         */
        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
    }
}
