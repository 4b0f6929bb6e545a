/*
 * Carries a cart, or an order under approval, as read-only data class properties that all default
 * to null, so a response that omits any of them still builds. writeToParcel hands the whole object
 * to Java serialization, and CREATOR reads it back in the same single step. Nested values such as
 * entries, addresses and maps are carried only if they serialize as well; a non-null value that
 * does not makes writeSerializable throw.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A checkout cart or an order under approval: its entries, delivery, payment, totals and the
 * approval trail. It travels through Parcels in its Serializable form.
 */
data class CartData(
    val approver: UserData? = null,
    val approverLimit: OmsApproverLimitData? = null,
    val checkoutFlowName: String? = null,
    val code: String? = null,
    val deliveryAddress: AddressData? = null,
    val deliveryMethod: String? = null,
    val deliveryMode: DeliveryModeData? = null,
    val entries: List<CartEntryData>? = null,
    val ezOmsOrderInfo: EzOmsOrderInfo? = null,
    val ezOrderInfo: EzOrderInfo? = null,
    val formattedOrderSummary: FormattedOrderSummaryData? = null,
    val formattedTotalPrice: String? = null,
    val omsAuditTrail: List<OrderHistoryEntryData>? = null,
    val omsCcUsers: List<UserData>? = null,
    val orderCode: String? = null,
    val orderItemFields: Map<String, CustomizedFieldData>? = null,
    val orderStatus: String? = null,
    val paymentInfo: AdditionalPaymentInfo? = null,
    val paymentMode: PaymentModeData? = null,
    val pickupBranch: BranchLocationData? = null,
    val shippingLabelPackingListData: ShippingLabelPackingListData? = null,
    val sourcingQuoteItemsMap: Map<String, SourcingItemsGroupData>? = null,
    val taxClassShowCheckbox: Boolean? = null,
    val totalTax: Double? = null,
    val voucherDatas: List<VoucherData>? = null,
    val recipientFirstName: String? = null,
    val endDestinationAddress: AddressData? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // One Serializable slot carries every field, so adding a constructor property needs no
        // change here.
        parcel.writeSerializable(this)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartData> = object : Parcelable.Creator<CartData> {
            // Reads the object written above; a Parcel filled by other code at this position makes
            // the cast fail.
            override fun createFromParcel(parcel: Parcel): CartData = parcel.readSerializable() as CartData

            override fun newArray(size: Int): Array<CartData?> = arrayOfNulls(size)
        }
    }
}
