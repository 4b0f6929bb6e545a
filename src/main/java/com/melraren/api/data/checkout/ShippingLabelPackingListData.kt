/*
 * Holds optional shipping, packing-list and purchase-order details for checkout, and can travel
 * through Java serialization or an Android Parcel. writeToParcel flattens the fields in a fixed
 * order, and the nested Creator, exposed as CREATOR, rebuilds them by reading in that same order.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every field defaults to null, so the no-argument form gives an empty record;
 * liftGateTooltipLabel and liftgateTooltipNewAddressLabel are separate fields despite their
 * similar names.
 */
data class ShippingLabelPackingListData(
    var attention: String? = null,
    var attentionDeliveryInstructions: String? = null,
    var backorderInstructions: String? = null,
    var customerNotes: String? = null,
    var departmentNumber: String? = null,
    var fssiSiteLocation: String? = null,
    var liftGateTooltipLabel: String? = null,
    var liftgateTooltipNewAddressLabel: String? = null,
    var noDeliveryAfter: String? = null,
    var noOfProductsInQuote: Int? = null,
    var phoneExtension: String? = null,
    var poNumber: String? = null,
    var poReleaseNumber: String? = null,
    var projectJobNumber: String? = null,
    var requisitionName: String? = null,
    var specialInstructions: String? = null,
    var used: Boolean? = null

): Serializable, Parcelable {

    // Nullable Int and Boolean values are written with a leading presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order is the wire format: adding, removing or moving a field needs the same change
        // in createFromParcel, or each later value lands in the wrong field.
        parcel.run { writeString(attention)
        writeString(attentionDeliveryInstructions)
        writeString(backorderInstructions)
        writeString(customerNotes)
        writeString(departmentNumber)
        writeString(fssiSiteLocation)
        writeString(liftGateTooltipLabel)
        writeString(liftgateTooltipNewAddressLabel)
        writeString(noDeliveryAfter)
        // For example, 3 is written as 1 then 3, and null as a single 0.
        if (noOfProductsInQuote == null) writeInt(0) else { writeInt(1); writeInt(noOfProductsInQuote!!) }
        writeString(phoneExtension)
        writeString(poNumber)
        writeString(poReleaseNumber)
        writeString(projectJobNumber)
        writeString(requisitionName)
        writeString(specialInstructions)
        // True is written as 1,1, false as 1,0 and null as 0.
        if (used == null) writeInt(0) else { writeInt(1); writeInt(if (used!!) 1 else 0) } }
    }

    /**
     * No field is a file descriptor, so no special contents are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShippingLabelPackingListData> {
        override fun createFromParcel(parcel: Parcel): ShippingLabelPackingListData {
            // Arguments are positional and follow the write order; for each flagged field, the
            // second readInt runs only when its flag was non-zero.
            return ShippingLabelPackingListData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShippingLabelPackingListData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShippingLabelPackingListData> = Creator()
    }
}
