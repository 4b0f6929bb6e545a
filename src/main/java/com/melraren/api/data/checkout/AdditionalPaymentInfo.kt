/*
 * Carries the details of one payment method, such as card data, expiry, lock state and billing
 * address, as an immutable value that can go through Java serialization or an Android Parcel.
 * writeToParcel flattens every field into the parcel in declaration order. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Nullable Booleans and
 * the nested address are each prefixed with a presence int so that null survives the round trip.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class AdditionalPaymentInfo(
    val accountHolderName: String? = null,
    val billingAddress: AddressData? = null,
    val cardType: String? = null,
    val expiryAlert: Boolean? = null,
    val expiryMonth: String? = null,
    val expiryYear: String? = null,
    val identifier: String? = null,
    val isAuthorized: Boolean? = null,
    val lastFourDigits: String? = null,
    val lockType: String? = null,
    val locked: Boolean? = null,
    val nickName: String? = null,
    val name: String? = null,
    val number: String? = null,
    val paymentName: String? = null,
) : Serializable, Parcelable {
    /**
     * Reads must match writeToParcel field for field. Inserting, removing or reordering a field on
     * only one side makes every later field read the wrong data.
     */
    private constructor(parcel: Parcel) : this(
        accountHolderName = parcel.readString(),
        billingAddress = if (parcel.readInt() != 0) {
            AddressData.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        cardType = parcel.readString(),
        expiryAlert = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        expiryMonth = parcel.readString(),
        expiryYear = parcel.readString(),
        identifier = parcel.readString(),
        isAuthorized = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        lastFourDigits = parcel.readString(),
        lockType = parcel.readString(),
        locked = if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        nickName = parcel.readString(),
        name = parcel.readString(),
        number = parcel.readString(),
        paymentName = parcel.readString(),
    )

    /**
     * Strings need no presence flag because writeString stores null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountHolderName)
        if (billingAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billingAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(cardType)
        if (expiryAlert == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (expiryAlert) 1 else 0)
        }
        parcel.writeString(expiryMonth)
        parcel.writeString(expiryYear)
        parcel.writeString(identifier)
        if (isAuthorized == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAuthorized) 1 else 0)
        }
        parcel.writeString(lastFourDigits)
        parcel.writeString(lockType)
        if (locked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (locked) 1 else 0)
        }
        parcel.writeString(nickName)
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeString(paymentName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalPaymentInfo> = object : Parcelable.Creator<AdditionalPaymentInfo> {
            override fun createFromParcel(parcel: Parcel): AdditionalPaymentInfo {
                return AdditionalPaymentInfo(parcel)
            }

            override fun newArray(size: Int): Array<AdditionalPaymentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
