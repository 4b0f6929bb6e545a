/*
 * Groups a company's id and name with an optional list of AccountV2 records and passes them
 * through an Android Parcel, writing the accounts as a flag, a count and then each account in
 * turn.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class CompanyV2(
    var companyId: String? = null,
    var companyName: String? = null,
    var accounts: List<AccountV2>? = null
) : Serializable, Parcelable {
    // Accounts are read as a presence flag, then the size and the accounts, as written by writeToParcel
    private constructor(parcel: Parcel) : this(
        companyId = parcel.readString(),
        companyName = parcel.readString(),
        accounts = if (parcel.readInt() == 0) null else List(parcel.readInt()) { AccountV2.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        parcel.writeString(companyName)
        // The property is a var, so Kotlin cannot smart-cast it after the null check, and the
        // local copy keeps the flag, the size and the loop on one snapshot.
        val accounts = this.accounts
        if (accounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(accounts.size)
            for (account in accounts) {
                account.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CompanyV2> {
        override fun createFromParcel(parcel: Parcel) = CompanyV2(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CompanyV2>(size)
    }
}
