/*
 * Holds one product record read from JSON by Gson, where the accountSettings key fills
 * taxSettings, and carries it between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must visit all 24 fields in the same order. Nullable numbers, booleans
 * and nested objects are preceded by an int flag: 0 for null, 1 for present. Strings and string
 * lists skip the flag and use Parcel's own null handling. Nested category, compliance and tax
 * objects write their own fields inline and are rebuilt through their own CREATOR objects.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so the class also has a no-argument constructor, and a key
 * missing from the JSON leaves its field null.
 */
data class LorlaDorProduct(
    val sku: String? = null,
    val partNumber: String? = null,
    val productVendor: String? = null,
    val description: String? = null,
    val brandName: String? = null,
    val category: LorlaDorCategory? = null,
    val unitCode: String? = null,
    val unitDescription: String? = null,
    val pricingUnit: String? = null,
    val packageQuantity: Int? = null,
    val minimumSellPackQuantity: Int? = null,
    val minimumShipPackQuantity: Int? = null,
    val pictureUrl: String? = null,
    val salesStatus: List<String>? = null,
    val alternatePartNumbers: List<String>? = null,
    val productManagerCode: String? = null,
    val restrictedSalesCode: String? = null,
    val complianceAttributes: ComplianceAttributes? = null,
    val programFormattedPrice: String? = null,
    val programPrice: Double? = null,
    val hasConfirmedNonPotableUse: Boolean? = null,
    @field:SerializedName("accountSettings") val taxSettings: LorlaDorTaxSettings? = null,
    val isVanEligible: Boolean? = null,
    val isRefrigerant: Boolean? = null,
) : Parcelable, Serializable {

    class Creator : Parcelable.Creator<LorlaDorProduct> {
        override fun createFromParcel(parcel: Parcel): LorlaDorProduct {
            // Arguments are positional in constructor order, which is also the write order.
            // Reading one value out of place shifts every later field. For example,
            // packageQuantity 12 is written as 1 then 12, so the flag reads 1 and the next readInt
            // gives 12. A null is written as a lone 0 and uses up only one int.
            return LorlaDorProduct(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else LorlaDorCategory.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ComplianceAttributes.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else LorlaDorTaxSettings.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Parcel calls this when reading typed arrays; the slots start null and are filled
         * afterwards.
         */
        override fun newArray(size: Int): Array<LorlaDorProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LorlaDorProduct> = Creator()
    }

    /**
     * 0 means the contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(partNumber)
        parcel.writeString(productVendor)
        parcel.writeString(description)
        parcel.writeString(brandName)
        // The flag comes before the nested fields so the reader knows whether to call
        // LorlaDorCategory.CREATOR.
        category?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(unitCode)
        parcel.writeString(unitDescription)
        parcel.writeString(pricingUnit)
        packageQuantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        minimumSellPackQuantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        minimumShipPackQuantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(pictureUrl)
        // writeStringList records a null list itself, and createStringArrayList turns that back
        // into null, so no flag is written here.
        parcel.writeStringList(salesStatus)
        parcel.writeStringList(alternatePartNumbers)
        parcel.writeString(productManagerCode)
        parcel.writeString(restrictedSalesCode)
        complianceAttributes?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(programFormattedPrice)
        programPrice?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        // A Boolean takes two ints: true is written as 1,1, false as 1,0, and null as a lone 0.
        hasConfirmedNonPotableUse?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        taxSettings?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        isVanEligible?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // This is the last field. A new field must be added at the same position in both this
        // method and createFromParcel.
        isRefrigerant?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }
}
