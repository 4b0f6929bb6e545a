/*
 * Product record that Android can pass between components as a Parcelable, and that also
 * implements Serializable. writeToParcel and Creator.createFromParcel hand-code the same field
 * sequence, so the reader must consume exactly what the writer produced, in the same order.
 * Nullable Booleans, Ints and the nested PricingData and VendLocation each get an int presence
 * flag before their value. Strings and string lists use Parcel's own nullable encodings.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ProductDetails(
    val alternatePartNumbers: List<String>? = null,
    val brandName: String? = null,
    val description: String? = null,
    val isClearance: Boolean? = null,
    val isDiscontinued: Boolean? = null,
    val isRefrigerant: Boolean? = null,
    val isVanEligible: Boolean? = null,
    val minimumSellPackQuantity: Int? = null,
    val minimumShipPackQuantity: Int? = null,
    val packageQuantity: Int? = null,
    val partNumber: String? = null,
    val pictureUrl: String? = null,
    val pricingData: PricingData? = null,
    val pricingUnit: String? = null,
    val productManagerCode: String? = null,
    val productVendor: String? = null,
    val restrictedSalesCode: String? = null,
    val salesStatus: List<String>? = null,
    val sku: String? = null,
    val unitCode: String? = null,
    val unitDescription: String? = null,
    val vendLocation: VendLocation? = null,
): Parcelable, Serializable {

    /**
     * Returns true only when productVendor equals the companion's vendor code exactly, so a null
     * vendor yields false.
     */
    fun isMelrarenSku() = productVendor == melrarenVendorCode

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order. Creator reads them back positionally, so adding or
     * reordering a field must be done in both places, or every later field is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(alternatePartNumbers)
        out.writeString(brandName)
        out.writeString(description)
        // A nullable Boolean takes one or two ints: 0 alone for null, otherwise 1 followed by 1 or
        // 0. For example, isClearance = false writes 1 then 0.
        if (isClearance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isClearance) 1 else 0)
        }
        if (isDiscontinued == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDiscontinued) 1 else 0)
        }
        if (isRefrigerant == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isRefrigerant) 1 else 0)
        }
        if (isVanEligible == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isVanEligible) 1 else 0)
        }
        // A nullable Int uses the same presence flag. For example, packageQuantity = 12 writes 1
        // then 12, and null writes only 0.
        if (minimumSellPackQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minimumSellPackQuantity)
        }
        if (minimumShipPackQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(minimumShipPackQuantity)
        }
        if (packageQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(packageQuantity)
        }
        out.writeString(partNumber)
        out.writeString(pictureUrl)
        // The nested object is written inline after its flag, so its writeToParcel must emit
        // exactly what PricingData.CREATOR reads back.
        if (pricingData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            pricingData.writeToParcel(out, flags)
        }
        out.writeString(pricingUnit)
        out.writeString(productManagerCode)
        out.writeString(productVendor)
        out.writeString(restrictedSalesCode)
        // writeStringList stores a null list distinctly, and createStringArrayList on the read
        // side returns null for it.
        out.writeStringList(salesStatus)
        out.writeString(sku)
        out.writeString(unitCode)
        out.writeString(unitDescription)
        if (vendLocation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vendLocation.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<ProductDetails> {

        override fun createFromParcel(parcel: Parcel): ProductDetails {
            // Kotlin evaluates these arguments left to right, matching the write order. Each
            // conditional reads the flag first and reads a value only when the flag is nonzero.
            return ProductDetails(
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) { null } else { parcel.readInt() != 0 },
                if (parcel.readInt() == 0) { null } else { parcel.readInt() != 0 },
                if (parcel.readInt() == 0) { null } else { parcel.readInt() != 0 },
                if (parcel.readInt() == 0) { null } else { parcel.readInt() != 0 },
                if (parcel.readInt() == 0) { null } else { parcel.readInt() },
                if (parcel.readInt() == 0) { null } else { parcel.readInt() },
                if (parcel.readInt() == 0) { null } else { parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) { null } else {
                    // PricingData is parsed from the current parcel position, and the fields after
                    // it continue where it stops.
                    PricingData.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    VendLocation.CREATOR
                        .createFromParcel(parcel)
                } else {
                    null
                })
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<ProductDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetails> = Creator()

        /**
         * This is compared as a string, so the vendor value must match it character for character.
         */
        val melrarenVendorCode = "1967"
    }
}
