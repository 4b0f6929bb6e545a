/*
 * Holds one priced shipping service-level option and lets it cross Android process or component
 * boundaries as a Parcel, or through Java serialization. writeToParcel writes the fields in a
 * fixed order and Creator.createFromParcel reads them back in exactly that order, so adding or
 * reordering a field means changing both together. The nested data value is written and read by
 * PricedShippingServiceLevelData's own parcel code.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class PricedShippingServiceLevelOptionData(
    val available: Boolean? = null,

    val currentOption: Boolean? = null,

    val data: PricedShippingServiceLevelData? = null,

    val defaultOption: Boolean? = null,

    val identifier: String? = null,

    val showBestOptionLabel: Boolean? = null,

    val type: String? = null,

    val unavailableReasons: List<String>? = null

) : Serializable, Parcelable {
    /**
     * Zero means the parceled contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written as a presence flag (0 = null, 1 = present) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (available == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (available) 1 else 0)
        }
        if (currentOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (currentOption) 1 else 0)
        }
        // The nested object is written inline after its flag, so its write and its CREATOR must
        // consume the same values, or every later field is read out of step.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        if (defaultOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (defaultOption) 1 else 0)
        }
        // Strings and the list need no flag, because writeString and writeStringList record null
        // themselves and readString and createStringArrayList return it.
        parcel.writeString(identifier)
        if (showBestOptionLabel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showBestOptionLabel) 1 else 0)
        }
        parcel.writeString(type)
        parcel.writeStringList(unavailableReasons)
    }

    class Creator : Parcelable.Creator<PricedShippingServiceLevelOptionData> {
        override fun createFromParcel(parcel: Parcel): PricedShippingServiceLevelOptionData {
            // Named arguments are evaluated in the order written here, which matches the write
            // order; for example, available = true is written as 1, 1 and read back as flag 1,
            // then value 1, giving true.
            return PricedShippingServiceLevelOptionData(
                available = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                currentOption = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                data = if (parcel.readInt() == 0) null else PricedShippingServiceLevelData.CREATOR.createFromParcel(
                    parcel
                ),
                defaultOption = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                identifier = parcel.readString(),
                showBestOptionLabel = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                type = parcel.readString(),
                unavailableReasons = parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<PricedShippingServiceLevelOptionData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PricedShippingServiceLevelOptionData> = Creator()
    }
}
