/*
 * Holds one item's name, SKU, unit labels, quantities and shipping condition, and can pass between
 * Android components either by Java serialization or as a Parcelable. A parcel is read back by
 * position only, so writeToParcel and createFromParcel must handle the fields in the same order
 * with the same encoding.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class KSInventoryGuidelinesParamData (
    val name: String = "",
    val sku: String = "",
    val uomLabel: String = "",
    val unitQuantity: Int = 0,
    val quantity: Int = 0,
    val unitCode: String = "",
    val shipPackageQuantity : Int? = null,
    val sellPackageQuantity : Int? = null,
    val shippingCondition : String = ""
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(sku)
            writeString(uomLabel)
            writeInt(unitQuantity)
            writeInt(quantity)
            writeString(unitCode)
            // Each nullable package quantity is written as a presence flag: 0 for null, or 1
            // followed by the value. This keeps null distinct from a real 0.
            if(shipPackageQuantity == null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(shipPackageQuantity)
            }
            if(sellPackageQuantity == null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(sellPackageQuantity)
            }
            writeString(shippingCondition)
        }
    }

    companion object CREATOR : Parcelable.Creator<KSInventoryGuidelinesParamData> {
        override fun createFromParcel(parcel: Parcel): KSInventoryGuidelinesParamData {
            // Arguments are read in exactly the order writeToParcel wrote them. For each package
            // quantity, the first readInt takes the flag, and the value is read only when that
            // flag is nonzero.
            return KSInventoryGuidelinesParamData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!

            )
        }

        override fun newArray(size: Int): Array<KSInventoryGuidelinesParamData?> {
            return arrayOfNulls(size)
        }
    }
}
