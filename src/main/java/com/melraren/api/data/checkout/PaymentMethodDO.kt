/*
 * Holds one payment method's card and status fields and turns them into an Android Parcel and
 * back; the class is also Serializable. writeToParcel writes the fields in declaration order. The
 * private Parcel constructor, reached through CREATOR, reads them back in that same order, so the
 * two must always change together. Strings are written directly, while the nested CreditCardInfo
 * and each Boolean are preceded by an int presence flag.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so PaymentMethodDO() builds an empty instance,
 * and the data class equality and copy cover all sixteen properties.
 */
data class PaymentMethodDO(
    var binNumber: String? = null,
    var creditCardInfo: CreditCardInfo? = null,
    var defaultPaymentMethod: Boolean? = null,
    var deletable: Boolean? = null,
    var encryptedCCNumber: String? = null,
    var encryptedToken: String? = null,
    var encryptionKSN: String? = null,
    var identifier: String? = null,
    var isAuthorized: Boolean? = null,
    var lockType: String? = null,
    var notDeletableReasonCode: String? = null,
    var notUpdatableReasonCode: String? = null,
    var number: String? = null,
    var paymentName: String? = null,
    var paymentType: String? = null,
    var updatable: Boolean? = null) : Serializable, Parcelable {

    // Nullable values are preceded by a presence flag (0 = null)
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else  CreditCardInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }


    /**
     * For example, deletable = false writes 1 then 0, while deletable = null writes only 0, so the
     * reader skips the second read for null values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(binNumber)
        if (creditCardInfo == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            // The nested object's data follows its flag directly, so CreditCardInfo.CREATOR must
            // read exactly what this writes.
            creditCardInfo!!.writeToParcel(parcel, flags)
        }
        if (defaultPaymentMethod == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultPaymentMethod!!) 1 else 0)
        }
        if (deletable == null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (deletable!!) 1 else 0)
        }
        parcel.writeString(encryptedCCNumber)
        parcel.writeString(encryptedToken)
        parcel.writeString(encryptionKSN)
        parcel.writeString(identifier)
        if (isAuthorized == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAuthorized!!) 1 else 0)
        }
        parcel.writeString(lockType)
        parcel.writeString(notDeletableReasonCode)
        parcel.writeString(notUpdatableReasonCode)
        parcel.writeString(number)
        parcel.writeString(paymentName)
        parcel.writeString(paymentType)
        if (updatable == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            parcel.writeInt(if (updatable!!) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    class Creator : Parcelable.Creator<PaymentMethodDO> {
        override fun createFromParcel(source: Parcel): PaymentMethodDO {
            return  PaymentMethodDO(source)
        }

        override fun newArray(size: Int): Array<PaymentMethodDO?> {
            // Returns an array of nulls for the Parcel machinery to fill.
            return  arrayOfNulls(size);
        }
    }

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<PaymentMethodDO> = Creator()
    }
}
