/*
 * Holds an optional edit flag and optional product details, and writes them to an Android Parcel.
 * Each field goes out as a presence marker followed by its value, so the creator can rebuild
 * nulls.
 */
package com.melraren.api.data.lorlador.refresh

import com.melraren.mobile.android.data.KSProductDetails

data class AddSkuData(
        val isEdit: Boolean? = null, val ksProductDetails: KSProductDetails? = null) :
    android.os.Parcelable, java.io.Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // A 0 marker means null. Otherwise a 1 comes before the value, so isEdit=false writes 1
        // and then 0.
        if (isEdit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(isEdit) 1 else 0)
        }
        if (ksProductDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ksProductDetails.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AddSkuData> = object : android.os.Parcelable.Creator<AddSkuData> {
            // Reads the fields in the same order writeToParcel wrote them. Each marker that is
            // read decides whether a value follows.
            override fun createFromParcel(dest: android.os.Parcel): AddSkuData {
                return AddSkuData(
                        if (dest.readInt() == 0) null else dest.readInt() != 0,
                        if (dest.readInt() == 0) null else KSProductDetails.CREATOR.createFromParcel(dest))
            }

            override fun newArray(size: Int): Array<AddSkuData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
