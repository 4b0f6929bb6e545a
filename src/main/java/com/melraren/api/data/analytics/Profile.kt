/*
 * Holds an optional Attributes value that can be Java-serialized or written to a Parcel.
 * writeToParcel writes a 0/1 presence int and then, only when present, whatever Attributes writes.
 * Creator reads the flag first and passes the parcel on to Attributes.CREATOR, so the byte order
 * must match on both sides.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
public data class Profile(
    val attributes: Attributes?
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null value writes only 0, and the reader then reads nothing more for this field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (attributes == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            attributes.writeToParcel(out, flags)
        }
    }

    public class Creator : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            // Reading the flag advances the parcel so that Attributes.CREATOR starts on its own
            // data.
            return Profile(if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }

    public  companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Profile> = Creator()
    }
}
