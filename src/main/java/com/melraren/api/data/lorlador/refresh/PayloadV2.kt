/*
 * Holds an optional company list and count that travel as Serializable or Parcel data, with each
 * CompanyV2 writing and reading its own record inside the stream.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PayloadV2(
        var companies: List<CompanyV2>? = null,
        var companyCount: Int? = null
) : Serializable, Parcelable {
    // Companies are stored as a presence flag, a size and each company in order
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { CompanyV2.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local val so the null check smart-casts, which a var property cannot do.
        val companies = this.companies
        if (companies == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size lets the reader's List(size) call read exactly that many company records,
            // so two companies give 1, 2, then both records.
            parcel.writeInt(companies.size)
            for (company in companies) {
                company.writeToParcel(parcel, flags)
            }
        }
        // Stored apart from the list and not derived from its size.
        val companyCount = this.companyCount
        if (companyCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(companyCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayloadV2> {
        override fun createFromParcel(parcel: Parcel): PayloadV2 {
            return PayloadV2(parcel)
        }

        override fun newArray(size: Int): Array<PayloadV2?> {
            return arrayOfNulls(size)
        }
    }
}
