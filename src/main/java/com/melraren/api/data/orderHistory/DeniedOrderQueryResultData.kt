/*
 * Holds one order-history query result, made of a nullable error list and a nullable paginated
 * payload, and writes it to and reads it from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images. Each field is preceded by an int flag, 1 when
 * present and 0 when null, and the error list also stores its count before its elements. A change
 * to the order on one side must therefore be made on the other.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DeniedOrderQueryResultData(val error: List<HistoryQueryErrorData>? = null, val payload: DeniedOrdersPaginationData? = null): Serializable, Parcelable{

    // Parcelable implementation --------------------------------------------------------------------
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeniedOrderQueryResultData> = object : Parcelable.Creator<DeniedOrderQueryResultData> {
            override fun createFromParcel(source: Parcel): DeniedOrderQueryResultData {
                // Reads in the order writeToParcel wrote. The flag alone decides nullness, so an
                // error list written with count 0 comes back as an empty list, not null.
                return DeniedOrderQueryResultData(
                        source.run { if(readInt() != 0) arrayListOf<HistoryQueryErrorData>().apply { repeat(readInt()) { add(HistoryQueryErrorData.CREATOR.createFromParcel(source)) } } else null },
                        source.run { if(readInt() != 0) DeniedOrdersPaginationData.CREATOR.createFromParcel(source) else null }
                )
            }

            override fun newArray(size: Int): Array<DeniedOrderQueryResultData?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            error?.run {
                writeInt(1)
                writeInt(error.size)
                for(e in error){
                    e.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)

            payload?.run {
                writeInt(1)
                // Inside run the receiver is the payload, so this calls its own writeToParcel and
                // its fields follow the flag directly.
                writeToParcel(dest, flags)
            } ?: writeInt(0)
        }
    }
    //-----------------------------------------------------------------------------------------------
}
