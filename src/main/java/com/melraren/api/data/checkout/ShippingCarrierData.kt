/*
 * Holds ten optional fields about a shipping carrier (account, naming, lock and selection flags)
 * and moves them through Android Parcels or Java serialization. writeToParcel writes the fields in
 * declaration order. Strings are written directly, and each nullable Boolean is written as a
 * presence flag followed by 0 or 1. Creator.createFromParcel reads them back in exactly that order
 * and rebuilds the object. The parcel carries no field names, so the two methods must always
 * change together, or every later field would be read from the wrong position.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ShippingCarrierData(
    val acctNum: String? = null,
    val asDefault: Boolean? = null,
    val authName: String? = null,
    val code: String? = null,
    val customized: Boolean? = null,
    val displayName: String? = null,
    val lockType: String? = null,
    val locked: Boolean? = null,
    val name: String? = null,
    val selected: Boolean? = null
): Serializable, Parcelable {
    override fun describeContents() = 0

    /**
     * Converting the object to a string shows only displayName, and a null displayName gives an
     * empty string rather than "null".
     */
    override fun toString() = displayName.orEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(acctNum)

        // Nullable booleans: a 0/1 presence flag, then the value as 0/1
        val itemasDefault = asDefault
        if (itemasDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            // For example, asDefault = false is written as 1 then 0, while null is written as a
            // single 0 with no second int.
            parcel.writeInt(if (itemasDefault) 1 else 0)
        }

        parcel.writeString(authName)

        parcel.writeString(code)

        val itemcustomized = customized
        if (itemcustomized == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeInt(if (itemcustomized) 1 else 0)
        }

        parcel.writeString(displayName)

        parcel.writeString(lockType)

        val itemlocked = locked
        if (itemlocked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeInt(if (itemlocked) 1 else 0)
        }

        parcel.writeString(name)

        val itemselected = selected
        if (itemselected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)

            parcel.writeInt(if (itemselected) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ShippingCarrierData> {
        override fun createFromParcel(parcel: Parcel): ShippingCarrierData{
            val shippingCarrierData: ShippingCarrierData?
            val acctNum: String?
            val asDefault: Boolean?
            val authName: String?
            val code: String?
            val customized: Boolean?
            val displayName: String?
            val lockType: String?
            val locked: Boolean?
            val name: String?
            val selected: Boolean?

            acctNum = parcel.readString()
            if (parcel.readInt() == 0) {
                asDefault = null
            } else {
                // The second int is read only when the flag is nonzero, matching the single 0
                // written for null, and any nonzero value decodes to true.
                asDefault = parcel.readInt() != 0
            }
            authName = parcel.readString()
            code = parcel.readString()
            if (parcel.readInt() == 0) {
                customized = null
            } else {
                customized = parcel.readInt() != 0
            }
            displayName = parcel.readString()
            lockType = parcel.readString()
            if (parcel.readInt() == 0) {
                locked = null
            } else {
                locked = parcel.readInt() != 0
            }
            name = parcel.readString()
            if (parcel.readInt() == 0) {
                selected = null
            } else {
                selected = parcel.readInt() != 0
            }
            // The arguments are passed by position, so reordering the constructor parameters would
            // silently swap fields that share a type.
            shippingCarrierData =
                ShippingCarrierData(
                    acctNum,
                    asDefault,
                    authName,
                    code,
                    customized,
                    displayName,
                    lockType,
                    locked,
                    name,
                    selected
                )

            return shippingCarrierData
        }

        override fun newArray(size: Int) = arrayOfNulls<ShippingCarrierData>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingCarrierData> = Creator()
    }
}
