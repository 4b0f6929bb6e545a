/*
 * Wraps one nullable title string for Parcel and Java serialization, and is nested inside Page.
 * Its write and read each handle exactly one string, so Page's reader consumes exactly what Page's
 * writer produced.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
public data class PageInfo(
    val contentTitle:String?
): Serializable, Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so no separate presence flag is
        // written.
        out.writeString(contentTitle)
    }

    public class Creator : Parcelable.Creator<PageInfo> {
        override fun createFromParcel(parcel: Parcel): PageInfo {
            return PageInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<PageInfo?> {
           return arrayOfNulls(size)
        }
    }

    public  companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PageInfo> = Creator()
    }
}
