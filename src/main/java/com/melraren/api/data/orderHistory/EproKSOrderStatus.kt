/*
 * Pairs a nullable code with a nullable type and writes both to a Parcel as two strings, code
 * first and then type. createFromParcel reads them in that same order, so both sides must change
 * together.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class EproKSOrderStatus(val code: String? = null,
                             val type: String? = null):Serializable, Parcelable{

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EproKSOrderStatus> = object : Parcelable.Creator<EproKSOrderStatus> {
            override fun createFromParcel(source: Parcel): EproKSOrderStatus {
                // Reads by position: the first string becomes code and the second becomes type.
                return EproKSOrderStatus(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<EproKSOrderStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(type)
    }
}
