/*
 * Describes an attribute with an optional id, name, dropdown flag and list of RollUpAttributeValue
 * entries, and parcels them in a fixed sequence that createFromParcel reads back in the same
 * order. Each nullable id, flag or list gets a 0/1 presence int before its data, and list entries
 * are written inline by RollUpAttributeValue itself, so this format also depends on that class's
 * layout.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

public data class RollUpsAttribute (
    public val id : Int? = null,
    public val name : String? = null,
    public val dropdown : Boolean? = null,
    public val attributeValues : List<RollUpAttributeValue>? = null

) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable fields are written as a presence flag followed by the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        if (dropdown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            parcel.writeInt(if (dropdown) 1 else 0)
        }
        if (attributeValues == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size precedes the elements so the reader knows how many to read; an empty list
            // writes 1, 0 and reads back as an empty list, not null.
            parcel.writeInt(attributeValues.size)
            for (value in attributeValues) {
                value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RollUpsAttribute> {
        override fun createFromParcel(parcel: Parcel): RollUpsAttribute {
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val name = parcel.readString()
            val dropdown = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            var attributeValues: ArrayList<RollUpAttributeValue>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<RollUpAttributeValue>(size)
                for (i in 0 until size) {
                    list.add(RollUpAttributeValue.CREATOR.createFromParcel(parcel))
                }
                attributeValues = list
            }
            return RollUpsAttribute(id, name, dropdown, attributeValues)
        }

        override fun newArray(size: Int): Array<RollUpsAttribute?> {
            return arrayOfNulls(size)
        }
    }
}
