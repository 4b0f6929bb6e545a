/*
 * Holds the detailed status of a single order as an immutable-by-default data class that can be
 * passed between Android components through a Parcel or through Java serialization. The private
 * Parcel constructor reads values back in exactly the order writeToParcel writes them, and CREATOR
 * hands that constructor to the platform. Nullable numbers, booleans and nested objects are each
 * preceded by an int presence flag. Strings and string lists use Parcel's own null encoding. The
 * three non-null lists are written as a bare count followed by their elements.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import com.melraren.api.data.checkout.AdditionalPaymentInfo
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.DeliveryModeData
import com.melraren.api.data.checkout.ShippingCarrierData
import com.melraren.api.data.checkout.ShippingServiceLevelData
import java.io.Serializable

/**
 * Every property has a default, so an instance can be built with no arguments. Parameter order is
 * significant because the Parcel constructor passes its values positionally. itemList,
 * orderedProductDatas and osdrDeliveryGroupsList default to empty lists and can never be null,
 * unlike the other collections. branch, detailedResult and osdrDeliveryGroupsList are var, so they
 * can be reassigned after construction.
 */
data class DetailedOrderStatusData(
    val additionalPaymentData: AdditionalPaymentInfo? = null,
    val amountCharged: Double? = null,
    val archivedSAPOrder: Boolean? = null,
    val attention: String? = null,
    val attentionDeliveryInstructions: String? = null,
    val billingAddress: AddressData? = null,
    var branch: BranchLocationData? = null,
    val cash: Boolean? = null,
    val dateOrdered: String? = null,
    val deliveryCost: Double? = null,
    val deliveryMode: DeliveryModeData? = null,
    val departmentNumber: String? = null,
    var detailedResult: OrderHistorySolrDetailedOrderResult? = null,
    val discontinuedItems: List<OrderedProductData>? = null,
    val discounts: Double? = null,
    val endecaResultsValid: Boolean? = null,
    val fedGovOrder: Boolean? = null,
    val formattedDiscounts: String? = null,
    val formattedSubtotal: String? = null,
    val formattedSubsidyApplied: String? = null,
    val formattedSubsidyAppliedToItem: String? = null,
    val formattedSubsidyAppliedToTax: String? = null,
    val formattedTotalCost: String? = null,
    val formattedTotalFreight: String? = null,
    val formattedTotalTax: String? = null,
    val gcomOrderNumber: String? = null,
    val haveShippingCarrierBillMe: Boolean? = null,
    val hybrisResultsValid: Boolean? = null,
    val itemList: List<OrderHistorySolrItemResultData> = ArrayList(),
    val jobNumber: String? = null,
    val noDeliveryAfter: String? = null,
    val OA: Boolean? = null,
    val orderAvailability: String? = null,
    val orderType: String? = null,
    val orderedBy: String? = null,
    val orderedProductDatas: List<OrderedProductData> = ArrayList(),
    val originalOrderNumber: String? = null,
    var osdrDeliveryGroupsList: List<OsdrOrderStatusDeliveryGroupsData> = ArrayList(),
    val paymentData: AdditionalPaymentInfo? = null,
    val paymentTerms: String? = null,
    val phoneExt: String? = null,
    val pickup: Boolean? = null,
    val poNumber: String? = null,
    val poReleaseNumber: String? = null,
    val recipientFirstName: String? = null,
    val recipientLastName: String? = null,
    val requisitionName: String? = null,
    val returnOrderNumbers: List<String>? = null,
    val salesOffice: String? = null,
    val sapOrderNumber: String? = null,
    val sapResultsValid: Boolean? = null,
    val shipToAddress: AddressData? = null,
    val shippingCarrierAccountNumber: String? = null,
    val shippingCarrierData: ShippingCarrierData? = null,
    val shippingMethod: String? = null,
    val shippingServiceLevelData: ShippingServiceLevelData? = null,
    val showDSIForEntries: Boolean? = null,
    val subTotal: Double? = null,
    val subsidyApplied: Double? = null,
    val subsidyAppliedToItem: Double? = null,
    val subsidyAppliedToTax: Double? = null,
    val toBeExported: Boolean? = null,
    val totalCost: Double? = null,
    val totalFreight: Double? = null,
    val totalItemQty: String? = null,
    val totalTax: Double? = null,
    val userData: OrderStatusContact? = null,
    val voucherCodes: List<String>? = null
) : Serializable, Parcelable {
    // Each argument fills the constructor parameter at the same position, and Kotlin evaluates
    // arguments left to right. The reads therefore consume the Parcel in sequence. Adding,
    // removing or reordering a property means changing the primary constructor, this list and
    // writeToParcel together. If these three drift apart, every value after the mismatch is read
    // from the wrong bytes.
    private constructor(inp: Parcel) : this(
        if (inp.readInt() != 0) (AdditionalPaymentInfo.CREATOR.createFromParcel(inp)) else null,
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        inp.readString(),
        inp.readString(),
        if (inp.readInt() != 0) (AddressData.CREATOR.createFromParcel(inp)) else null,
        if (inp.readInt() != 0) (BranchLocationData.CREATOR.createFromParcel(inp)) else null,
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        inp.readString(),
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (DeliveryModeData.CREATOR.createFromParcel(inp)) else null,
        inp.readString(),
        if (inp.readInt() != 0) (OrderHistorySolrDetailedOrderResult.CREATOR.createFromParcel(inp)) else null,
        if (inp.readInt() != 0) {
            // discontinuedItems is nullable, so it carries both a presence flag and a count. A
            // two-element list arrives as 1, 2, elem, elem. An empty list arrives as 1, 0 and is
            // restored as an empty list, while null arrives as a single 0.
            var i = inp.readInt()
            val list: MutableList<OrderedProductData> = ArrayList(i)
            while (i > 0) {
                list.add(OrderedProductData.CREATOR.createFromParcel(inp))
                --i
            }
            list
        } else null,
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.readString(),
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        kotlin.run {
            // itemList is non-null, so there is no presence flag and the first int is the element
            // count itself. A count of 0 yields an empty list, and the loop reads exactly that
            // many OrderHistorySolrItemResultData objects.
            var readInt = inp.readInt()
            val list: MutableList<OrderHistorySolrItemResultData> = ArrayList(readInt)
            while (readInt > 0) {
                list.add(OrderHistorySolrItemResultData.CREATOR.createFromParcel(inp))
                --readInt
            }
            list
        },
        inp.readString(),
        inp.readString(),
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        inp.readString(),
        inp.readString(),
        inp.readString(),
        kotlin.run {
            // orderedProductDatas uses the same count-then-elements layout as itemList, with no
            // presence flag.
            var readInt = inp.readInt()
            val list: MutableList<OrderedProductData> = ArrayList(readInt)
            while (readInt > 0) {
                list.add(OrderedProductData.CREATOR.createFromParcel(inp))
                --readInt
            }
            list
        },
        inp.readString(),
        kotlin.run {
            // osdrDeliveryGroupsList is restored the same way, so it comes back as an empty list
            // rather than null when nothing was written.
            var readInt = inp.readInt()
            val list: MutableList<OsdrOrderStatusDeliveryGroupsData> = ArrayList(readInt)
            while (readInt > 0) {
                list.add(OsdrOrderStatusDeliveryGroupsData.CREATOR.createFromParcel(inp))
                --readInt
            }
            list
        },
        if (inp.readInt() != 0) (AdditionalPaymentInfo.CREATOR.createFromParcel(inp)) else null,
        inp.readString(),
        inp.readString(),
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.readString(),
        inp.createStringArrayList(),
        inp.readString(),
        inp.readString(),
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        if (inp.readInt() != 0) (AddressData.CREATOR.createFromParcel(inp)) else null,
        inp.readString(),
        if (inp.readInt() != 0) (ShippingCarrierData.CREATOR.createFromParcel(inp)) else null,
        inp.readString(),
        if (inp.readInt() != 0) (ShippingServiceLevelData.CREATOR.createFromParcel(inp)) else null,
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (inp.readInt() != 0) else null,
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        inp.readString(),
        if (inp.readInt() != 0) (inp.readDouble()) else null,
        if (inp.readInt() != 0) (OrderStatusContact.CREATOR.createFromParcel(inp)) else null,
        inp.createStringArrayList()
    )

    // The write order must mirror the Parcel constructor argument by argument. For nullable values
    // the pattern is a 1 followed by the value, or a lone 0 for null. For example, amountCharged =
    // 12.5 writes int 1 then double 12.5, cash = false writes 1 then 0, and cash = null writes
    // just 0.
    override fun writeToParcel(outp: Parcel, flags: Int) {
        // The elvis branch runs only when the property itself is null. writeToParcel and writeInt
        // return Unit, which is non-null, so the let block never falls through to the 0 flag.
        additionalPaymentData?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        amountCharged?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        // A Boolean? needs two ints to keep three states apart: null is 0, true is 1,1 and false
        // is 1,0.
        archivedSAPOrder?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        // Strings go straight to writeString, which encodes null itself, so no separate flag is
        // written. The constructor's readString mirrors this.
        outp.writeString(attention)
        outp.writeString(attentionDeliveryInstructions)
        billingAddress?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        branch?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        cash?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        outp.writeString(dateOrdered)
        deliveryCost?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        deliveryMode?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        outp.writeString(departmentNumber)
        detailedResult?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        // The count is written only after the presence flag. This distinguishes a null list,
        // written as 0, from an empty one, written as 1, 0.
        discontinuedItems?.let {
            outp.writeInt(1)
            outp.writeInt(it.size)
            for (el in it) {
                el.writeToParcel(outp, flags)
            }
        } ?: outp.writeInt(0)
        discounts?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        endecaResultsValid?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        fedGovOrder?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        // These nine consecutive strings must stay in this order, which matches the nine
        // readString calls between fedGovOrder and haveShippingCarrierBillMe in the constructor.
        outp.writeString(formattedDiscounts)
        outp.writeString(formattedSubtotal)
        outp.writeString(formattedSubsidyApplied)
        outp.writeString(formattedSubsidyAppliedToItem)
        outp.writeString(formattedSubsidyAppliedToTax)
        outp.writeString(formattedTotalCost)
        outp.writeString(formattedTotalFreight)
        outp.writeString(formattedTotalTax)
        outp.writeString(gcomOrderNumber)
        haveShippingCarrierBillMe?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        hybrisResultsValid?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        // itemList is non-null, so only its size and elements are written. The constructor relies
        // on there being no flag here.
        kotlin.run {
            outp.writeInt(itemList.size)
            for (el in itemList) {
                el.writeToParcel(outp, flags)
            }
        }
        outp.writeString(jobNumber)
        outp.writeString(noDeliveryAfter)
        OA?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        outp.writeString(orderAvailability)
        outp.writeString(orderType)
        outp.writeString(orderedBy)
        // orderedProductDatas follows the same flagless count-and-elements layout as itemList.
        kotlin.run {
            outp.writeInt(orderedProductDatas.size)
            for (el in orderedProductDatas) {
                el.writeToParcel(outp, flags)
            }
        }
        outp.writeString(originalOrderNumber)
        // osdrDeliveryGroupsList is a var and may have been replaced after construction. Whatever
        // list it holds at write time is what gets written.
        kotlin.run {
            outp.writeInt(osdrDeliveryGroupsList.size)
            for (el in osdrDeliveryGroupsList) {
                el.writeToParcel(outp, flags)
            }
        }
        paymentData?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        outp.writeString(paymentTerms)
        outp.writeString(phoneExt)
        pickup?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        outp.writeString(poNumber)
        outp.writeString(poReleaseNumber)
        outp.writeString(recipientFirstName)
        outp.writeString(recipientLastName)
        outp.writeString(requisitionName)
        // writeStringList accepts null, and createStringArrayList in the constructor returns null
        // for it. This keeps returnOrderNumbers' null and empty states distinct without a manual
        // flag.
        outp.writeStringList(returnOrderNumbers)
        outp.writeString(salesOffice)
        outp.writeString(sapOrderNumber)
        sapResultsValid?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        shipToAddress?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        outp.writeString(shippingCarrierAccountNumber)
        shippingCarrierData?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        outp.writeString(shippingMethod)
        shippingServiceLevelData?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        showDSIForEntries?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        // Each of these Double? amounts uses the flag-then-double layout. For example, subTotal =
        // 40.0 writes 1 then 40.0, and a null subsidyApplied writes only 0.
        subTotal?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        subsidyApplied?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        subsidyAppliedToItem?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        subsidyAppliedToTax?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        toBeExported?.let {
            outp.writeInt(1)
            outp.writeInt(if (it) 1 else 0)
        } ?: outp.writeInt(0)
        totalCost?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        totalFreight?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        // totalItemQty is a String, not a number, so it uses writeString between the totalFreight
        // and totalTax doubles. This matches the readString at the same position in the
        // constructor.
        outp.writeString(totalItemQty)
        totalTax?.let {
            outp.writeInt(1)
            outp.writeDouble(it)
        } ?: outp.writeInt(0)
        userData?.let {
            outp.writeInt(1)
            it.writeToParcel(outp, flags)
        } ?: outp.writeInt(0)
        // voucherCodes closes the layout and must remain the last write while it is the last
        // constructor argument.
        outp.writeStringList(voucherCodes)
    }

    // Returns 0 because no value written here is a file descriptor needing special handling.
    override fun describeContents(): Int = 0

    companion object {
        @field:JvmField
        val CREATOR = object : Parcelable.Creator<DetailedOrderStatusData> {
            // Delegates to the private Parcel constructor, which expects the Parcel positioned at
            // the first value written by writeToParcel.
            override fun createFromParcel(parcel: Parcel): DetailedOrderStatusData = DetailedOrderStatusData(parcel)
            // Returns an array of the requested size with every slot null. The platform fills the
            // slots when unparcelling arrays of this type.
            override fun newArray(size: Int): Array<DetailedOrderStatusData?> = arrayOfNulls(size)
        }
    }
}
