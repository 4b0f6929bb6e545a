/*
 * Carries one product record that can be saved through Java serialization or passed through an
 * Android Parcel. writeToParcel writes every property in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order as positional constructor arguments.
 * Nested category, compliance, pricing and sales-status objects write and read their own fields
 * through their own writeToParcel and CREATOR. Adding, removing or reordering a property means
 * changing both sides at the same position, or every later value is read from the wrong slot.
 */
package com.melraren.api.data.lorlador.redirect

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.lorlador.refresh.ComplianceAttributes
import com.melraren.api.data.lorlador.refresh.LorlaDorCategory
import com.melraren.api.data.lorlador.refresh.PricingData
import com.melraren.api.data.lorlador.refresh.SalesStatus
import java.io.Serializable

/**
 * Every property defaults to null, so callers can build a product from any subset of values.
 * isRefrigerant and refrigerant, like isVanEligible and vanEligible, are separate properties, each
 * written to and read from its own slot.
 */
data class LorlaDorExistingProduct(
    val alternatePartNumbers: List<String>? = null,
    val brandName: String? = null,
    val category: LorlaDorCategory? = null,
    val categoryId: String? = null,
    val complianceAttributes: ComplianceAttributes? = null,
    val description: String? = null,
    val isRefrigerant: Boolean? = null,
    val isVanEligible: Boolean? = null,
    val maximumQuantityFormatted: String? = null,
    val minimumQuantityFormatted: String? = null,
    val minimumSellPackQuantity: Int? = null,
    val minimumShipPackQuantity: Int? = null,
    val onHandQuantityFormatted: String? = null,
    val packageQuantity: Int? = null,
    val partNumber: String? = null,
    val pictureUrl: String? = null,
    val pricingData: PricingData? = null,
    val pricingUnit: String? = null,
    val productManagerCode: String? = null,
    val productVendor: String? = null,
    val refrigerant: Boolean? = null,
    val restrictedSalesCode: String? = null,
    val salesStatus: SalesStatus? = null,
    val sku: String? = null,
    val unitCode: String? = null,
    val unitDescription: String? = null,
    val vanEligible: Boolean? = null
) : Serializable, Parcelable {

    // Nullable values are written as a presence flag (0 or 1) followed by the value itself
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Strings and the string list need no presence flag, because Parcel records a null
            // string or list itself and createStringArrayList returns null for it.
            writeStringList(alternatePartNumbers)
            writeString(brandName)

            // The nested object's fields follow the flag inline, and no class name is written, so
            // the reader must call LorlaDorCategory.CREATOR directly and in this exact position.
            if (category == null) {
                writeInt(0)
            } else {
                writeInt(1)
                category.writeToParcel(this, flags)
            }
            writeString(categoryId)

            if (complianceAttributes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                complianceAttributes.writeToParcel(this, flags)
            }
            writeString(description)

            // A nullable Boolean takes up to two ints. For example, true writes 1 then 1, false
            // writes 1 then 0, and null writes a single 0, which the reader turns back into null.
            if (isRefrigerant == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isRefrigerant) 1 else 0)
            }
            if (isVanEligible == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isVanEligible) 1 else 0)
            }
            writeString(maximumQuantityFormatted)
            writeString(minimumQuantityFormatted)

            // The flag is needed because any int, including 0, is a valid quantity. For example,
            // 12 writes 1 then 12, and null writes only 0.
            if (minimumSellPackQuantity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minimumSellPackQuantity)
            }

            if (minimumShipPackQuantity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minimumShipPackQuantity)
            }
            writeString(onHandQuantityFormatted)

            if (packageQuantity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(packageQuantity)
            }
            writeString(partNumber)
            writeString(pictureUrl)

            // As with the category, the pricing fields follow the flag inline and are read back by
            // PricingData.CREATOR in this exact position.
            if (pricingData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                pricingData.writeToParcel(this, flags)
            }
            writeString(pricingUnit)
            writeString(productManagerCode)
            writeString(productVendor)

            // The refrigerant value has its own slot, separate from the isRefrigerant slot above
            // it, so a record can carry different values in the two.
            if (refrigerant == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (refrigerant) 1 else 0)
            }
            writeString(restrictedSalesCode)

            if (salesStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                salesStatus.writeToParcel(this, flags)
            }
            writeString(sku)
            writeString(unitCode)
            writeString(unitDescription)

            // This is the last value written, and it matches the final constructor argument that
            // createFromParcel reads.
            if (vanEligible == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (vanEligible) 1 else 0)
            }
        }
    }

    /**
     * Returning 0 states that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LorlaDorExistingProduct> {
            // Reads fields in the same order and flag format used by writeToParcel
            override fun createFromParcel(parcel: Parcel) = LorlaDorExistingProduct(
                parcel.createStringArrayList(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else LorlaDorCategory.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ComplianceAttributes.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PricingData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else SalesStatus.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            // The Parcel framework uses this to allocate arrays when it reads typed arrays of this
            // class. Each slot starts as null until it is filled.
            override fun newArray(size: Int) = arrayOfNulls<LorlaDorExistingProduct?>(size)
        }
    }
}
