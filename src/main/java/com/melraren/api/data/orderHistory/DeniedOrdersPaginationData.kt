/*
 * Carries one page of denied orders with account and paging totals, and writes it to a Parcel
 * field by field in declaration order. Strings go through writeString directly. The nullable
 * Boolean, the two Ints and the order list are each prefixed with a presence int of 1 or 0, so
 * null survives the round trip. createFromParcel reads back in exactly the same order. The nested
 * DeniedOrder elements are written and read through their own writeToParcel and CREATOR.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DeniedOrdersPaginationData(val accountNumber: String? = null,
                                     val allAccounts: Boolean? = null,
                                     val deniedOrders: List<DeniedOrder>? = null,
                                     val sourcingItemCannotReorderMessage: String? = null,
                                     val totalPages: Int? = null,
                                     val totalRecordCount: Int? = null): Serializable, Parcelable{

    // Parcelable implementation --------------------------------------------------------------------
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeniedOrdersPaginationData> = object : Parcelable.Creator<DeniedOrdersPaginationData> {
            override fun createFromParcel(source: Parcel): DeniedOrdersPaginationData {
                return DeniedOrdersPaginationData(
                        source.readString(),
                        source.run { if (readInt() == 0) null else readInt() != 0 },
                        source.run { if(readInt() == 0) null else arrayListOf<DeniedOrder>().apply { repeat(readInt()) { add(DeniedOrder.CREATOR.createFromParcel(source)) } } },
                        source.readString(),
                        source.run { if (readInt() == 0) null else readInt() },
                        source.run { if (readInt() == 0) null else readInt() })
            }

            override fun newArray(size: Int): Array<DeniedOrdersPaginationData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(accountNumber)
            // A Boolean costs two ints. For example, false writes 1 then 0, while null writes a
            // single 0, so the reader must check the flag before reading a value.
            allAccounts?.run { writeInt(1); writeInt(if (allAccounts) 1 else 0) } ?: writeInt(0)
            // The element count goes between the flag and the elements so the reader knows how
            // many DeniedOrder entries to create.
            deniedOrders?.run { writeInt(1); writeInt(size); forEach { it.writeToParcel(dest, flags)  } } ?: writeInt(0)
            writeString(sourcingItemCannotReorderMessage)
            totalPages?.run { writeInt(1); writeInt(totalPages) } ?: writeInt(0)
            totalRecordCount?.run { writeInt(1); writeInt(totalRecordCount) } ?: writeInt(0)
        }
    }
    //-----------------------------------------------------------------------------------------------
}
