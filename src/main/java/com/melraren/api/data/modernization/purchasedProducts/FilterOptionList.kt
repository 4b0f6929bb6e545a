/*
 * Bundles two filter groups into one Parcelable: a FilterOptions holding date ranges and a list of
 * AccountFilterOption. writeToParcel emits the date group first and the account list second, each
 * preceded by a 0/1 presence flag. The private constructor consumes them in that order, delegating
 * to FilterOptions.CREATOR and AccountFilterOption.CREATOR. Nested objects are written inline
 * without length markers, so every nested writer and reader must stay in step, or every later
 * value is misread.
 */
package com.melraren.api.data.modernization.purchasedProducts

import android.os.Parcel
import android.os.Parcelable

import com.melraren.api.data.modernization.orderHistory.AccountFilterOption
import com.melraren.api.data.modernization.orderHistory.CREATOR

import java.io.Serializable

class FilterOptionList(val dateRangeFilterOptions: FilterOptions? = null,
                       val accountFilterOptions: List<AccountFilterOption>? = null) : Serializable,
                                                                                      Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The date group is one nested object, so after flag 1 it appends FilterOptions' own
        // encoding, which begins with a presence flag of its own.
        if (dateRangeFilterOptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dateRangeFilterOptions.writeToParcel(out, flags)
        }
        // Example: a null date group plus one account option writes 0, then 1, 1, then that
        // option's fields.
        if (accountFilterOptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accountFilterOptions.size)
            accountFilterOptions.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Kotlin evaluates these arguments in the order written, so the date flag is read before the
     * account flag, matching writeToParcel.
     */
    private constructor(inp: Parcel) : this(dateRangeFilterOptions = if (inp.readInt() == 0) {
        null
    } else {
        FilterOptions.CREATOR.createFromParcel(inp)
    },
                                            accountFilterOptions = if (inp.readInt() == 0) {
                                                null
                                            } else {
                                                val accountFilterOptionsSize = inp.readInt()
                                                ArrayList<AccountFilterOption>(accountFilterOptionsSize).apply {
                                                    for (inAccountFilterOptions in 0 until accountFilterOptionsSize) {
                                                        add(AccountFilterOption.CREATOR.createFromParcel(
                                                                inp))
                                                    }
                                                }
                                            })

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FilterOptionList> = object : Parcelable.Creator<FilterOptionList> {
            override fun createFromParcel(parcel: Parcel): FilterOptionList {
                return FilterOptionList(parcel)
            }

            override fun newArray(size: Int): Array<FilterOptionList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
