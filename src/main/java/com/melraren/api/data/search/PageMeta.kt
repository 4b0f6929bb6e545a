/*
 * Holds page level and page type, passed by Java serialization or as a Parcelable. Its layout is a
 * 0/1 flag, the level only when the flag is 1, then the type string.
 */
package com.melraren.api.data.search

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PageMeta(
    val pageLevel: Int? = null,
    val pageType: String? = null
) : Serializable , Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (pageLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageLevel)
        }
        dest.writeString(pageType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PageMeta> {
            override fun createFromParcel(source: Parcel): PageMeta {
                // A parcel holding 1 then 3 restores pageLevel = 3, while a lone 0 restores null
                // and moves straight on to the string.
                return PageMeta(
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<PageMeta?> {
                return arrayOfNulls(size)
            }
        }
    }

}
