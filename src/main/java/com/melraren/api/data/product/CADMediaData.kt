/*
 * Records whether 2D and 3D CAD media exist and where the 2D file is, for Java serialization or
 * Parcelable transport. Each nullable flag is parcelled as a presence int, then 1 or 0 when
 * present. createFromParcel reads the ints and the string in exactly the order writeToParcel
 * writes them.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CADMediaData(
    val cad2dAvailable: Boolean? = null,
    val cad3dAvailable: Boolean? = null,
    val cad2dUrl: String? = null,
): Serializable, Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, cad2dAvailable = true and cad3dAvailable = null write the ints 1, 1, 0 before
     * the URL string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (cad2dAvailable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (cad2dAvailable) 1 else 0)
        }

        if (cad3dAvailable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (cad3dAvailable) 1 else 0)
        }

        writeString(cad2dUrl)
    }

    class Creator : android.os.Parcelable.Creator<CADMediaData> {
        override fun createFromParcel(parcel: Parcel): CADMediaData =
            with(parcel) {
                CADMediaData(
                    cad2dAvailable = if (readInt() == 0) null else readInt() != 0,
                    cad3dAvailable = if (readInt() == 0) null else readInt() != 0,
                    cad2dUrl = readString()
                )
            }

        override fun newArray(size: Int): Array<CADMediaData?> {
            return arrayOfNulls(size)
        }
    }
}
