package com.melraren.api.data.quotes

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The header of a special order quote: who asked for it, for which account and until when it
 * holds. It travels through Parcels in its Serializable form.
 */
data class SoiQuoteDetails(
    val accountNumber: String? = null,
    val comments: List<String>? = null,
    val daysToExpire: Long? = null,
    val expirationDateDisplay: String? = null,
    val projectJobNumber: String? = null,
    val requestedDateDisplay: String? = null,
    val sourcingQuoteId: String? = null,
    val userFirstName: String? = null,
    val userId: String? = null,
    val userLastName: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoiQuoteDetails> = object : Parcelable.Creator<SoiQuoteDetails> {
            override fun createFromParcel(parcel: Parcel): SoiQuoteDetails = parcel.readSerializable() as SoiQuoteDetails

            override fun newArray(size: Int): Array<SoiQuoteDetails?> = arrayOfNulls(size)
        }
    }
}
