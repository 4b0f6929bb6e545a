/*
 * Holds a message and a barcode for an item that cannot be purchased, and parcels them as two
 * strings in that order. It also converts to and from the mutable class of the same name one
 * package up.
 */
package com.melraren.api.data.lorlador.barcodelookup.v2

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSBarcodeLookupResponseNonPurchasableItem(val message: String? = null,
                                                     val barcode: String? = null)
    : Serializable, Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(barcode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a new instance with the no-argument constructor and copies both fields across, so
     * later setter calls on the result leave this object unchanged.
     */
    fun toJavaCounterpart(): com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponseNonPurchasableItem {
        val same = com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponseNonPurchasableItem()
        same.message = this.message
        same.barcode = this.barcode
        return same
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KSBarcodeLookupResponseNonPurchasableItem> {
            override fun createFromParcel(parcel: Parcel): KSBarcodeLookupResponseNonPurchasableItem {
                return KSBarcodeLookupResponseNonPurchasableItem(parcel)
            }

            override fun newArray(size: Int): Array<KSBarcodeLookupResponseNonPurchasableItem?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponseNonPurchasableItem.toKotlinCounterpart(): KSBarcodeLookupResponseNonPurchasableItem {
            return KSBarcodeLookupResponseNonPurchasableItem(this.message, this.barcode)
        }
    }
}
