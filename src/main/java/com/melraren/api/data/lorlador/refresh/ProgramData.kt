/*
 * Holds one program's account, company, flags, shipping, vending and SKU data, filled from JSON by
 * Gson and moved between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the fields in the same order. Each nullable non-string field is
 * written as a 0/1 presence int, followed by its value only when the int is 1. The companion
 * supplies the CREATOR that Android uses to rebuild instances, plus a minimal instance built from
 * cart data.
 */
package com.melraren.api.data.lorlador.refresh

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.lorlador.cart.CartData
import com.melraren.mobile.android.data.KSProgramTypeInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "programType" fills ksProgramTypeInfo. Every other property takes its JSON key from
 * its own name.
 */
data class ProgramData(
    val accountNumber: String? = null,
    val companyId: String? = null,
    val companyName: String? = null,
    val consignment: Boolean? = null,
    val customFields: CustomFields? = null,
    val programId: String? = null,
    val programName: String? = null,
    val programNickName: String? = null,
    val replan: Boolean? = null,
    val roadNetId: String? = null,
    val serviceType: String? = null,
    val shippingDetails: KSShippingDetails? = null,
    val skus: List<ProductInfo>? = null,
    val sourcing: Boolean? = null,
    val vend: Boolean? = null,
    val vendConsignment: Boolean? = null,
    val vendingDetails: VendingDetails? = null,
    @field:SerializedName("programType")
    val ksProgramTypeInfo: KSProgramTypeInfo? = null
) : Serializable, Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A nullable Boolean reads a
     * presence int first: flag 0 gives null and reads nothing more, while flag 1 followed by 0
     * gives false. Strings are read directly because writeString already encodes null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else CustomFields.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else KSShippingDetails.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let {
            // The list arrives as flag, count, then that many ProductInfo entries. A list written
            // with flag 1 and count 0 comes back as an empty list, not null.
            if (it == 0) null else mutableListOf<ProductInfo>().apply {
                repeat(parcel.readInt()) {
                    add(
                        ProductInfo.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            }
        },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else VendingDetails.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else KSProgramTypeInfo.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Recomputed on each access. A null vend, consignment or vendConsignment counts as false.
     * serviceType must equal "VMI" exactly, with matching case. sourcing is passed through
     * unchanged and may be null.
     */
    val defaultKsProgramTypeInfo
        get() = KSProgramTypeInfo.getKSProgramType(
            vend ?: false,
            consignment ?: false,
            vendConsignment ?: false,
            serviceType == "VMI",
            sourcing
        )

    /**
     * Any field added here must be read at the same position in the Parcel constructor. Otherwise
     * every later field is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(companyId)
        parcel.writeString(companyName)
        if (consignment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (consignment) 1 else 0)
        }
        if (customFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customFields.writeToParcel(parcel, flags)
        }
        parcel.writeString(programId)
        parcel.writeString(programName)
        parcel.writeString(programNickName)
        if (replan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (replan) 1 else 0)
        }
        parcel.writeString(roadNetId)
        parcel.writeString(serviceType)
        if (shippingDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shippingDetails.writeToParcel(parcel, flags)
        }
        // The size is written before the elements so the reader knows how many ProductInfo entries
        // to consume.
        if (skus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(skus.size)
            skus.forEach { productInfo ->
                productInfo.writeToParcel(parcel, flags)
            }
        }
        if (sourcing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sourcing) 1 else 0)
        }
        if (vend == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (vend) 1 else 0)
        }
        if (vendConsignment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (vendConsignment) 1 else 0)
        }
        if (vendingDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vendingDetails.writeToParcel(parcel, flags)
        }
        if (ksProgramTypeInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ksProgramTypeInfo.writeToParcel(parcel, flags)
        }
    }

    /**
     * A value of 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Only programId and accountNumber are set, and every other field stays null. A null
         * cartData gives a ProgramData with all fields null. ksProgramId is turned into a string
         * with toString.
         */
        @JvmStatic
        fun getProgramDataForKSCartEditing(cartData: CartData?): ProgramData {
            return ProgramData(programId = cartData?.ksProgramId?.toString(), accountNumber = cartData?.melrarenAcctNo)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProgramData> {
            override fun createFromParcel(parcel: Parcel): ProgramData {
                return ProgramData(parcel)
            }

            override fun newArray(size: Int): Array<ProgramData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
