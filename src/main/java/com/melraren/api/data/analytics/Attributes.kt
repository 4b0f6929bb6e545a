/*
 * Holds three optional analytics attributes and moves them by Java serialization or through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must agree on the field order: two
 * strings first, then the boolean.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
data class Attributes(
    val arsubscriber: String?,
    val melrarenTestAcct: String?,
    val isCpnUser: Boolean?
): Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(arsubscriber)
        dest.writeString(melrarenTestAcct)
        // A null flag is written as a single 0; otherwise a 1 marker followed by the value
        isCpnUser.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<Attributes> {

        override fun createFromParcel(source: Parcel): Attributes {
            // Reads the presence marker before the value. A stored 0 yields null, a stored 1,0
            // yields false, and 1,1 yields true; any nonzero second int reads as true.
            return Attributes(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Attributes?> {
            return arrayOfNulls(size)
        }
    }
}
