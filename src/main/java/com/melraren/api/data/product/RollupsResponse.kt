/*
 * Holds a rollup response (an optional id, a list of rollup attributes and a list of rollup
 * products) and moves it across an Android Parcel. Writing goes id, then attributes, then
 * products, and the Parcel constructor reads in that same order. Each part starts with a presence
 * int, where 0 means null. Products are written through RollupProduct.writeToParcel, so their
 * nested fields sit inline and must be consumed by RollupProduct's creator before the next item.
 */
package com.melraren.api.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class RollupsResponse(
    val id: Int? = null,
    val rollupAttributes: List<RollUpsAttribute>? = null,
    val rollupProducts: List<RollupProduct>? = null
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let {
            if (it == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<RollUpsAttribute>(size)
                for (i in 0 until size) {
                    list.add(RollUpsAttribute.CREATOR.createFromParcel(parcel))
                }
                list
            }
        },
        parcel.readInt().let {
            if (it == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<RollupProduct>(size)
                for (i in 0 until size) {
                    list.add(RollupProduct.CREATOR.createFromParcel(parcel))
                }
                list
            }
        }
    ) {
    }

    companion object CREATOR : Parcelable.Creator<RollupsResponse> {
        override fun createFromParcel(parcel: Parcel): RollupsResponse {
            return RollupsResponse(parcel)
        }

        override fun newArray(size: Int): Array<RollupsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }

        if (rollupAttributes == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(rollupAttributes.size)
            for (attribute in rollupAttributes) {
                attribute.writeToParcel(parcel, flags)
            }
        }

        // An empty list writes 1 then 0 and reads back as an empty list, while null writes only 0.
        if (rollupProducts == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(rollupProducts.size)
            for (product in rollupProducts) {
                product.writeToParcel(parcel, flags)
            }
        }
    }
}
