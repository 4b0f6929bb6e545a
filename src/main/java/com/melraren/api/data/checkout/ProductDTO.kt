/*
 * Holds one checkout product line, with every field nullable, and makes it both Serializable and
 * Parcelable so it can pass between Android components. writeToParcel writes the fields in
 * declaration order, and CREATOR reads them back in exactly that order through the positional
 * constructor, so both sides must change together. Each nullable number, the boolean and the
 * repair list get an int flag first: 0 for null, 1 for present. Strings rely on Parcel's own null
 * handling.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class ProductDTO(
    val code: String? = null,

    val name: String? = null,

    val brand: String? = null,

    val qty: Long? = null,

    val basePrice: Double? = null,

    val formattedBasePrice: String? = null,

    val productDetailUrl: String? = null,

    val imgSrc: String? = null,

    val ksBinLocation: String? = null,

    val ksScannedOrderEntry: Boolean? = null,

    val ksOrderNumber: String? = null,

    val configId: String? = null,

    val formattedTotalPrice: String? = null,

    val pk: String? = null,

    val poLineNumber: String? = null,

    val partNumber: String? = null,

    val specialNotes: String? = null,

    val shipPackQuantity: Int? = null,

    val sellPackQuantity: Int? = null,

    val repairOptions: List<RepairOption>? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        out.writeString(brand)
        // A qty of 5 writes int 1 then long 5, while null writes only int 0, so the reader must
        // not read a value after a 0 flag.
        if (qty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(qty)
        }
        if (basePrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(basePrice)
        }
        out.writeString(formattedBasePrice)
        out.writeString(productDetailUrl)
        out.writeString(imgSrc)
        out.writeString(ksBinLocation)
        if (ksScannedOrderEntry == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The boolean goes out as an int after its presence flag, so true becomes the pair 1,
            // 1 and false becomes 1, 0.
            out.writeInt(if (ksScannedOrderEntry) 1 else 0)
        }
        out.writeString(ksOrderNumber)
        out.writeString(configId)
        out.writeString(formattedTotalPrice)
        out.writeString(pk)
        out.writeString(poLineNumber)
        out.writeString(partNumber)
        out.writeString(specialNotes)
        if (shipPackQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(shipPackQuantity)
        }
        if (sellPackQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sellPackQuantity)
        }
        if (repairOptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size comes before the elements so the reader knows how many to read. An empty
            // list writes 1 then 0 and reads back as an empty list, not null.
            out.writeInt(repairOptions.size)
            for (repairOption in repairOptions) {
                // Each RepairOption writes its fields inline, so RepairOption.CREATOR must read
                // exactly what this writes or every later read shifts.
                repairOption.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDTO> = object : Parcelable.Creator<ProductDTO> {
            override fun createFromParcel(parcel: Parcel): ProductDTO {
                // The arguments are positional and must follow both the constructor order and the
                // write order. Two swapped string reads would silently exchange those values.
                return ProductDTO(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        val listSize = parcel.readInt()
                        val dstList = ArrayList<RepairOption>(listSize)
                        for (i in 0 until listSize) {
                            // Each element is read in place, in the same order as it was written.
                            dstList.add(RepairOption.CREATOR.createFromParcel(parcel))
                        }
                        dstList
                    }
                )
            }

            // Returns a null-filled array of the requested size for Parcel's array reads.
            override fun newArray(size: Int): Array<ProductDTO?> = arrayOfNulls(size)
        }
    }
}
