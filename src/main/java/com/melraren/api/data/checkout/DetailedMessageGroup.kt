/*
 * Carries a checkout message group, with its repair options and products, between Android
 * components by writing it to a Parcel and rebuilding it through CREATOR. writeToParcel and
 * createFromParcel must handle the fields in the same order. Each nullable nested object or list
 * starts with a 0/1 presence int, and each list then adds a count before its items. Nested values
 * are written and read through their own writeToParcel and CREATOR.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DetailedMessageGroup (
    val detailedMessagePair : UniqueIdMessagePair? = null,
    val repairOptions : List<RepairOption>? = null,
    val productRepairOptions : List<RepairOption>? = null,
    val products : List<ProductDTO>? = null,
    val formattedSubsid : String? = null,
    val analyticsViolationCode : String? = null,
    val detail : UniqueIdMessagePair? = null
) : Serializable, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DetailedMessageGroup> {
            override fun createFromParcel(parcel: Parcel): DetailedMessageGroup {
                // Kotlin evaluates constructor arguments left to right, so each read takes from
                // the parcel in exactly the order writeToParcel wrote it. Reordering either side
                // would shift every later field.
                return DetailedMessageGroup(
                    if(parcel.readInt() == 0) null else UniqueIdMessagePair.CREATOR.createFromParcel(parcel),
                    if(parcel.readInt() == 0) null else mutableListOf<RepairOption>().apply {
                        (0 until parcel.readInt()).forEach { _ ->
                            add(RepairOption.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if(parcel.readInt() == 0) null else mutableListOf<RepairOption>().apply {
                        (0 until parcel.readInt()).forEach { _ ->
                            add(RepairOption.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if(parcel.readInt() == 0) null else mutableListOf<ProductDTO>().apply {
                        (0 until parcel.readInt()).forEach { _ ->
                            add(ProductDTO.CREATOR.createFromParcel(parcel))
                        }
                    }, parcel.readString(), parcel.readString(),
                    if(parcel.readInt() != 0) UniqueIdMessagePair.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<DetailedMessageGroup?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (detailedMessagePair == null) out.writeInt(0) else {
            out.writeInt(1)
            detailedMessagePair.writeToParcel(out, flags)
        }
        // A null list writes only 0 and reads back as null, while an empty list writes 1 then 0
        // and reads back as an empty list. For example, two options write 1, then 2, then both
        // items.
        if (repairOptions == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(repairOptions.size)
            repairOptions.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (productRepairOptions == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(productRepairOptions.size)
            productRepairOptions.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (products == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(products.size)
            products.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // Parcel's string methods accept and return null themselves, so these two strings need no
        // presence flag.
        out.writeString(formattedSubsid)
        out.writeString(analyticsViolationCode)
        if(detail == null) out.writeInt(0) else {
            out.writeInt(1)
            detail.writeToParcel(out, flags)
        }
    }
}
