/*
 * Carries one program-associated item record as nullable fields and lets it pass between Android
 * components through Java serialization or through a Parcel. writeToParcel writes the fields in
 * declaration order, and the nested Creator reads them back in exactly that order through the
 * positional constructor, so both lists must change together. The nested InventoryData and
 * DurableLocation values are written by their own writeToParcel and rebuilt by their own CREATOR.
 */
package com.melraren.api.data.lorlador.programsAssociated

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every field defaults to null, so a record can be built from any subset of named arguments. Java
 * serialization of a record whose nested values are non-null succeeds only if those nested types
 * are themselves Serializable.
 */
data class ProgramsAssociated(
    val companyId: String? = null,
    val programId: String? = null,
    val programName: String? = null,
    val itemId: String? = null,
    val itemNumber: String? = null,
    val brand: String? = null,
    val fixedLocation: String? = null,
    val description: String? = null,
    val contentUnitCode: String? = null,
    val inventoryData: InventoryData? = null,
    val categoryDescription: String? = null,
    val taxCodeDescription: String? = null,
    val active: String? = null,
    val image: String? = null,
    val created: String? = null,
    val durableLocation: DurableLocation? = null,
    val modifiedUserId: String? = null,
    val defaultQty: String? = null,
    val vendorPartNumber: String? = null,
    val vendorDescription: String? = null,
    val customerPartNumber: String? = null,
    val consumptionUomDesc: String? = null,
    val customerDescription: String? = null,
    val isDurable: Boolean? = null
) : Serializable, Parcelable {

    // Nullable non-string values are preceded by an int presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        parcel.writeString(programId)
        parcel.writeString(programName)
        parcel.writeString(itemId)
        parcel.writeString(itemNumber)
        parcel.writeString(brand)
        parcel.writeString(fixedLocation)
        parcel.writeString(description)
        parcel.writeString(contentUnitCode)
        // The flag goes before the nested object's bytes, so the reader can decide whether to call
        // InventoryData.CREATOR before consuming anything of it.
        inventoryData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(categoryDescription)
        parcel.writeString(taxCodeDescription)
        parcel.writeString(active)
        parcel.writeString(image)
        parcel.writeString(created)
        durableLocation?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(modifiedUserId)
        parcel.writeString(defaultQty)
        parcel.writeString(vendorPartNumber)
        parcel.writeString(vendorDescription)
        parcel.writeString(customerPartNumber)
        parcel.writeString(consumptionUomDesc)
        parcel.writeString(customerDescription)
        // The three cases come out as true = 1,1; false = 1,0; null = a single 0.
        isDurable?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProgramsAssociated> {
        /**
         * Arguments are positional, so one read out of order shifts every later field. The final
         * argument reads the flag, then turns a second int into a Boolean.
         */
        override fun createFromParcel(parcel: Parcel): ProgramsAssociated {
            return ProgramsAssociated(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else InventoryData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DurableLocation.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * The framework fills the returned array of nulls.
         */
        override fun newArray(size: Int): Array<ProgramsAssociated?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This exposes CREATOR as a static field, which the Parcelable framework looks up by that
         * exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramsAssociated> = Creator()
    }
}
