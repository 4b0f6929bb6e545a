/*
 * Collects a product's compliance data and passes it through an Android Parcel, with Gson mapping
 * the JSON key californiaProp65 onto isCaliforniaProp65. The nullable Boolean and the nested
 * warnings each get a presence flag, while the strings and the state list rely on Parcel's own
 * null handling. The constructor reads everything back in the same order.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * ComplianceAttributes
 * @property hazmatLevel Hazmat Level of product.
 * @property isCaliforniaProp65 An indicator to determine if this product requires a California Proposition warning to be displayed.
 */
data class ComplianceAttributes(
    @SerializedName("californiaProp65")
    val isCaliforniaProp65: Boolean? = null,
    val californiaProp65Warnings: CaliforniaProp65Warnings? = null,
    val hazmatLevel: String? = null,
    val restrictedSalesCode: String? = null,
    val restrictedStates: List<String>? = null
) : Parcelable, Serializable {

    /**
     * The nested warnings are read by their own CREATOR right after a nonzero flag, so their
     * layout sits inline within this parcel.
     */
    private constructor(parcel: Parcel) : this(
        isCaliforniaProp65 = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        californiaProp65Warnings = if (parcel.readInt() == 0) null else CaliforniaProp65Warnings.CREATOR.createFromParcel(parcel),
        hazmatLevel = parcel.readString(),
        restrictedSalesCode = parcel.readString(),
        restrictedStates = parcel.createStringArrayList()
    )

    /**
     * True writes 1 then 1, false writes 1 then 0, and null writes only 0, so all three states
     * survive the trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isCaliforniaProp65==null) {
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCaliforniaProp65) 1 else 0)
        }
        if (californiaProp65Warnings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            californiaProp65Warnings.writeToParcel(parcel, flags)
        }
        parcel.writeString(hazmatLevel)
        parcel.writeString(restrictedSalesCode)
        // A null list and an empty list round-trip separately, since createStringArrayList returns
        // null for what writeStringList wrote for a null list.
        parcel.writeStringList(restrictedStates)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ComplianceAttributes> {
        override fun createFromParcel(parcel: Parcel) = ComplianceAttributes(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ComplianceAttributes>(size)

        const val HAZMAT_FULL = "full"
    }
}
