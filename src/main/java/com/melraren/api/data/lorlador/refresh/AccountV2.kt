/*
 * Holds a company name, an account number, a list of programs and a member-program flag, and
 * parcels the whole tree, each ProgramV2 included, so it can travel through an Android Parcel; it
 * is also Java-serializable. writeToParcel and Creator.createFromParcel mirror each other. An int
 * presence marker comes before the nullable list and the nullable boolean. The list is written as
 * a count followed by each element's own parcel data.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class AccountV2(
        var companyName: String? = null,
        var accountNumber: String? = null,
        var programs: List<ProgramV2>? = null,
        var hasMemberPrograms: Boolean? = null
) : Serializable, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(companyName)
                parcel.writeString(accountNumber)
                // An empty list writes 1, 0 and no elements, so it comes back empty rather than
                // null; a list of two programs writes 1, 2 and then two element blocks.
                if (programs == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // The !! is needed because programs is a var, which Kotlin won't
                        // smart-cast after the null check.
                        parcel.writeInt(programs!!.size)
                        programs!!.forEach {
                                it.writeToParcel(parcel, flags)
                        }
                }
                if (hasMemberPrograms == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (hasMemberPrograms!!) { 1 } else { 0 })
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<AccountV2> = Creator()
        }

        class Creator : Parcelable.Creator<AccountV2> {
                override fun createFromParcel(parcel: Parcel): AccountV2 {
                        return AccountV2(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt().let { programsRawValue ->
                                        if (programsRawValue == 0) null
                                        else {
                                                // Each element is rebuilt by ProgramV2.CREATOR,
                                                // which must read exactly what
                                                // ProgramV2.writeToParcel wrote, or every later
                                                // field is read from the wrong place.
                                                val size = parcel.readInt()
                                                val items = ArrayList<ProgramV2>(size)
                                                repeat(size) {
                                                        items.add(ProgramV2.CREATOR.createFromParcel(parcel))
                                                }
                                                items
                                        }
                                },
                                parcel.readInt().let { hasValue ->
                                        if (hasValue == 0) null
                                        else parcel.readInt() != 0
                                }
                        )
                }

                override fun newArray(size: Int): Array<AccountV2?> {
                        return arrayOfNulls(size)
                }
        }
}
