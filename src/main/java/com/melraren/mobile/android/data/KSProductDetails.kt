/*
 * Holds one product's program flags, identifiers, account and shipping text, and nested product,
 * SKU, bin and price objects. It can be serialized with Java Serializable or sent through an
 * Android Parcel. writeToParcel writes every field in declaration order, putting an int presence
 * flag before the nullable Booleans and nullable objects. Creator.createFromParcel reads them back
 * by position in that same order, so the two methods must change together. vendType reduces three
 * Boolean flags to one KSVendType, and the companion supplies the CREATOR that Android looks up
 * plus shared constants.
 */
package com.melraren.mobile.android.data

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.lorlador.refresh.Bin
import com.melraren.api.data.lorlador.refresh.KSPriceView
import com.melraren.api.data.lorlador.refresh.ProductDetails
import com.melraren.api.data.lorlador.refresh.SkuDetails
import java.io.Serializable

/**
 * Every parameter has a default, so callers may pass any subset by name; isVmv and isTrack default
 * to false rather than null, while sourcing defaults to null.
 */
data class KSProductDetails(
    val isVend: Boolean = false,
    val isCmi: Boolean = false,
    val isVmi: Boolean = false,
    val isVmv: Boolean? = false,
    val isTrack: Boolean? = false,
    val isConsignment: Boolean = false,
    val isVendConsignment: Boolean = false,
    val sourcing: Boolean? = null,
    val companyId: String = "",
    val programId: String = "",
    val programZip: String = "",
    val programState: String = "",
    val isCoilOrCarousel: Boolean = false,
    val accountNumber: String = "",
    val sku: String? = null,
    val programName: String = "",
    val productDetails: ProductDetails? = null,
    val ksProductItem: KSProductItem? = null,
    val skuDetails: SkuDetails? = null,
    val bins: List<Bin>? = null,
    val ksPriceView: KSPriceView? = null,
    val isAutoReplenishment: Boolean = false,
    val shippingCondition: String = "",
    val ksProgramTypeInfo: KSProgramTypeInfo = KSProgramTypeInfo()
) : Serializable, Parcelable {

    /**
     * Gets the vend type of the program, consignment types taking precedence
     * @return KSVendType
     */
    val vendType: KSVendType get() = when {
        // For example, isVend = true with isConsignment = true yields CONSIGNMENT, and all three
        // false yields NONE.
        isVendConsignment -> KSVendType.VEND_CONSIGNMENT
        isConsignment -> KSVendType.CONSIGNMENT
        isVend -> KSVendType.VEND

        else -> KSVendType.NONE
    }

    /**
     * The sequence of writes here is the wire format: each added, removed or reordered field needs
     * the same change at the same position in Creator.createFromParcel, or every later read lands
     * on the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(if (isVend) 1 else 0)
            writeInt(if (isCmi) 1 else 0)
            writeInt(if (isVmi) 1 else 0)
            // A null writes only the flag 0; a value writes 1 and then 0 or 1, so one nullable
            // Boolean takes one or two ints.
            if (isVmv == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isVmv) 1 else 0)
            }
            if (isTrack == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isTrack) 1 else 0)
            }
            writeInt(if (isConsignment) 1 else 0)
            writeInt(if (isVendConsignment) 1 else 0)
            if (sourcing == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (sourcing) 1 else 0)
            }
            // These strings are non-null properties, and the reader relies on that by applying !!
            // to readString.
            writeString(companyId)
            writeString(programId)
            writeString(programZip)
            writeString(programState)
            writeInt(if (isCoilOrCarousel) 1 else 0)
            writeString(accountNumber)
            // sku is nullable and gets no presence flag, because writeString records null itself
            // and readString returns it.
            writeString(sku)
            writeString(programName)
            if (productDetails == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Nested objects write straight into this parcel, so each one's CREATOR must read
                // back exactly what it wrote for the fields after it to line up.
                productDetails.writeToParcel(parcel, flags)
            }
            if (ksProductItem == null) {
                writeInt(0)
            } else {
                writeInt(1)
                ksProductItem.writeToParcel(parcel, flags)
            }
            if (skuDetails == null) {
                writeInt(0)
            } else {
                writeInt(1)
                skuDetails.writeToParcel(parcel, flags)
            }
            if (bins == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The element count goes before the elements so the reader can build a list of
                // that size with List(size) and call Bin.CREATOR once per entry.
                writeInt(bins.size)
                for (bin in bins) {
                    bin.writeToParcel(parcel, flags)
                }
            }
            if (ksPriceView == null) {
                writeInt(0)
            } else {
                writeInt(1)
                ksPriceView.writeToParcel(parcel, flags)
            }
            writeInt(if (isAutoReplenishment) 1 else 0)
            writeString(shippingCondition)
            // ksProgramTypeInfo is never null, so it is written with no presence flag, and the
            // reader calls its CREATOR unconditionally.
            ksProgramTypeInfo.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 sets no content-description flags, so the parcel is not marked as carrying file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<KSProductDetails> {
        /**
         * Arguments are positional and match the constructor's parameter order, which matches the
         * order of writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): KSProductDetails {
            // Nullable values are preceded by a presence flag, in the order writeToParcel writes them
            return KSProductDetails(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ProductDetails.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else KSProductItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SkuDetails.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Bin.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else KSPriceView.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()!!,
                KSProgramTypeInfo.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<KSProductDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val A6 = "A6"
        const val A9 = "A9"
        const val R9 = "R9"
        const val CMI = "CMI"
        const val VMI = "VMI"
        const val VMV = "VMV"
        const val SKU = "SKU"
        const val TRACK = "TRACK"
        const val DISCONTINUED = "discontinued"
        const val CLEARANCE = "clearance"
        const val KS_PRODUCT_DETAILS = "KS_PRODUCT_DETAILS"
        const val RELOAD_PROGRAM_DETAIL_DATA = 3

        @JvmField
        val CREATOR: Parcelable.Creator<KSProductDetails> = Creator()
    }
}
