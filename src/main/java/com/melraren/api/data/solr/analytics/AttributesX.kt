/*
 * Analytics model with no fields, Parcelable and Serializable, whose parcel form is one
 * placeholder int that is written and then read back and discarded.
 */
package com.melraren.api.data.solr.analytics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class AttributesX(
    
    
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
    // Must stay paired with the single readInt in createFromParcel, or later reads from a shared
    // parcel shift.
    out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AttributesX> {
        override fun createFromParcel(parcel: Parcel): AttributesX {
            parcel.readInt() // dummy read

            return AttributesX(
                
            )
        }

        override fun newArray(size: Int): Array<AttributesX?> = arrayOfNulls(size)
    }
}
