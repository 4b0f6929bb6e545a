/*
 * Holds an optional PageInfo that can travel through Java serialization or an Android Parcel.
 * writeToParcel writes a 0/1 presence int and then, only when present, the PageInfo fields.
 * Creator.createFromParcel reads that int to decide whether to call PageInfo.CREATOR, so writer
 * and reader must keep the same order.
 */
package com.melraren.api.data.analytics

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("ParcelCreator")
public data class Page(
    val pageInfo: PageInfo?
): Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null pageInfo writes only 0; otherwise 1 precedes PageInfo's own data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (pageInfo == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            pageInfo.writeToParcel(out, flags)
        }
    }

    public class Creator : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // Any nonzero flag is taken as present.
            return Page(if (parcel.readInt() == 0) null else PageInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }

    public  companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Page> = Creator()
    }
}
