/*
 * Carries compliance warning details that can travel either as a Serializable or through an
 * Android Parcel. writeToParcel writes the fields in constructor order, and the nested Creator
 * reads them back in that same order, so the two must always change together. CREATOR is the
 * static entry Android uses to rebuild the object.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class LorlaDorComplianceDetails(
    val brandName: String = "",
    val companyId: String = "",
    val programId: String = "",
    val accountNumber: String = "",
    val sku: String? = null,
    val pictureUrl: String? = null,
    val productDescription: String? = null,
    val customerPartNumber: String? = null,
    val warningTitle: String = "",
    val warningMessage: String = "",
    val agreementMessage: String = "",
    val states: List<String> = listOf(),
    val ksProductType: KSProductType = KSProductType.NONE
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(brandName)
            writeString(companyId)
            writeString(programId)
            writeString(accountNumber)
            writeString(sku)
            writeString(pictureUrl)
            writeString(productDescription)
            writeString(customerPartNumber)
            writeString(warningTitle)
            writeString(warningMessage)
            writeString(agreementMessage)
            writeStringList(states)
            // The enum is stored by its name, and reading it back calls valueOf, which throws if
            // that name no longer matches a KSProductType constant.
            writeString(ksProductType.name)
        }
    }

    class Creator : Parcelable.Creator<LorlaDorComplianceDetails> {

        override fun createFromParcel(parcel: Parcel): LorlaDorComplianceDetails {
            // Arguments are positional, so each read must match the write order above. The !! on
            // the non-null string and list fields throws if the parcel holds null there.
            return LorlaDorComplianceDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                KSProductType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<LorlaDorComplianceDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LorlaDorComplianceDetails> = Creator()
    }
}
