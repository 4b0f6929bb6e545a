/*
 * Carries twenty optional strings for Java serialization or an Android Parcel: yL1 through yL10,
 * each paired with a matching ID. writeToParcel writes every field as a string, and
 * CREATOR.createFromParcel reads twenty strings straight into the constructor in the same order.
 * The parcel holds no field names, so only their positions tie values to fields.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Category(
    val yL1: String?,
    val yL10: String?,
    val yL10ID: String?,
    val yL1ID: String?,
    val yL2: String?,
    val yL2ID: String?,
    val yL3: String?,
    val yL3ID: String?,
    val yL4: String?,
    val yL4ID: String?,
    val yL5: String?,
    val yL5ID: String?,
    val yL6: String?,
    val yL6ID: String?,
    val yL7: String?,
    val yL7ID: String?,
    val yL8: String?,
    val yL8ID: String?,
    val yL9: String?,
    val yL9ID: String?
): Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order follows the constructor, not the numbers: yL1, yL10, yL10ID, yL1ID, then yL2
     * onward. The reads below depend on exactly this sequence, and swapping two writes would
     * silently swap those values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(yL1)
        dest.writeString(yL10)
        dest.writeString(yL10ID)
        dest.writeString(yL1ID)
        dest.writeString(yL2)
        dest.writeString(yL2ID)
        dest.writeString(yL3)
        dest.writeString(yL3ID)
        dest.writeString(yL4)
        dest.writeString(yL4ID)
        dest.writeString(yL5)
        dest.writeString(yL5ID)
        dest.writeString(yL6)
        dest.writeString(yL6ID)
        dest.writeString(yL7)
        dest.writeString(yL7ID)
        dest.writeString(yL8)
        dest.writeString(yL8ID)
        dest.writeString(yL9)
        dest.writeString(yL9ID)
    }

    companion object CREATOR: Parcelable.Creator<Category> {

        override fun createFromParcel(source: Parcel): Category {
            // Each readString fills the next constructor parameter by position, so the twentieth
            // read lands in yL9ID. A null written for any field comes back as null.
            return Category(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString())
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }

    }
}
