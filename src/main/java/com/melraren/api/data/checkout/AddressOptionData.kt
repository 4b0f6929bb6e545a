/*
 * Describes one selectable address: an address record plus flags for availability, whether it is
 * the current or default choice, and the reasons it cannot be used. It is both Serializable and
 * Parcelable. writeToParcel writes the fields in declaration order, and the private Parcel
 * constructor, reached via CREATOR, reads them back in the same order. Each nullable Boolean and
 * the nested address are preceded by a presence int.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class AddressOptionData(
    val available: Boolean? = null,
    val currentOption: Boolean? = null,
    val data: AddressData? = null,
    val defaultOption: Boolean? = null,
    val identifier: String? = null,
    val type: String? = null,
    val unavailableReasons: List<String>? = null,
    val finalDestination: Boolean? = null,
    val myContactAddress: Boolean? = null,
) : Serializable, Parcelable {
    /**
     * The read sequence mirrors writeToParcel exactly. Changing one without the other shifts every
     * following field.
     */
    private constructor(parcel: Parcel) : this(
        available = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        currentOption = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        data = if (parcel.readInt() != 0) {
            AddressData.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        defaultOption = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        identifier = parcel.readString(),
        type = parcel.readString(),
        unavailableReasons = parcel.createStringArrayList(),
        finalDestination = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        myContactAddress = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
    )

    /**
     * For example, available = true writes 1 then 1, while currentOption = null writes a single 0,
     * so the reader skips the value int for that field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (available == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (available) 1 else 0)
        }
        if (currentOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (currentOption) 1 else 0)
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        if (defaultOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultOption) 1 else 0)
        }
        parcel.writeString(identifier)
        parcel.writeString(type)
        parcel.writeStringList(unavailableReasons)
        if (finalDestination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (finalDestination) 1 else 0)
        }
        if (myContactAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (myContactAddress) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressOptionData> = object : Parcelable.Creator<AddressOptionData> {
            override fun createFromParcel(parcel: Parcel): AddressOptionData {
                return AddressOptionData(parcel)
            }

            override fun newArray(size: Int): Array<AddressOptionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
