/*
 * Holds a checkout order summary made of label/value beans, nullable strings, nullable flags and a
 * list of voucher beans, and lets it travel between Android components as a Parcelable or through
 * Java serialization. writeToParcel flattens the fields into a Parcel in declaration order. For
 * nullable fields that are not strings, it writes an int presence marker first.
 * Creator.createFromParcel reads the same sequence back and rebuilds the object through the
 * constructor. The companion CREATOR exposes that Creator to Android. The write order and the read
 * order must stay identical, because one misplaced field shifts every value read after it.
 */
package com.melraren.api.data.checkout

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Every property is nullable and defaults to null, so FormattedOrderSummaryData() with no
 * arguments is a valid empty summary, and a parcel round trip keeps null apart from any present
 * value.
 */
data class FormattedOrderSummaryData(
    val autoReorderFrequency: GcomLabelValueBean? = null,
    val autoReorderIsEditedCurrentSubscription: GcomLabelValueBean? = null,
    val autoReorderStartDate: GcomLabelValueBean? = null,
    val disclaimerMessage: String? = null,
    val disclaimerMessage1: String? = null,
    val disclaimerMessage2: String? = null,
    val freeFreightPromotionMessage: String? = null,
    val isAutoReorderStartDateToday: Boolean? = null,
    val isDeliveredDutyPaidUnAvailable: Boolean? = null,
    val isInternationalFreightService: Boolean? = null,
    val nonLTLShipping: GcomLabelValueBean? = null,
    val setTotalToGroundTotal: Boolean? = null,
    val shipping: GcomLabelValueBean? = null,
    val shouldAutoReorderIsScheduledToBeginMsg: GcomLabelValueBean? = null,
    val shouldShowOrderNumberMsg: Boolean? = null,
    val sourcingFreeShippingMessage: String? = null,
    val sourcingShipping: GcomLabelValueBean? = null,
    val subTotal: GcomLabelValueBean? = null,
    val subsidyApplied: GcomLabelValueBean? = null,
    val subsidyAppliedToItem: GcomLabelValueBean? = null,
    val subsidyAppliedToTax: GcomLabelValueBean? = null,
    val tax: GcomLabelValueBean? = null,
    val total: GcomLabelValueBean? = null,
    val voucherDatas: List<GcomLabelValueBean>? = null
) : Serializable, Parcelable {
    /**
     * Returns 0 because none of the flattened fields is a file descriptor, so no
     * CONTENTS_FILE_DESCRIPTOR bit is set.
     */
    override fun describeContents(): Int {
        return 0
    }

    // write your object's data to the passed-in Parcel
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable bean is written as int 0 when null, or int 1 followed by the bean's own
        // parcel data, so the reader knows whether a bean follows before it calls
        // GcomLabelValueBean.CREATOR.
        if (autoReorderFrequency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            autoReorderFrequency.writeToParcel(out, flags)
        }
        if (autoReorderIsEditedCurrentSubscription == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            autoReorderIsEditedCurrentSubscription.writeToParcel(out, flags)
        }
        if (autoReorderStartDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            autoReorderStartDate.writeToParcel(out, flags)
        }
        // Strings get no marker int, because writeString records null by itself and readString
        // returns it. Adding a marker here without changing createFromParcel would misalign every
        // later field.
        out.writeString(disclaimerMessage)
        out.writeString(disclaimerMessage1)
        out.writeString(disclaimerMessage2)
        out.writeString(freeFreightPromotionMessage)
        // A nullable Boolean takes one or two ints: null is 0; true is 1 then 1; false is 1 then
        // 0. For example, isAutoReorderStartDateToday = false writes the pair 1, 0.
        if (isAutoReorderStartDateToday == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAutoReorderStartDateToday) 1 else 0)
        }
        if (isDeliveredDutyPaidUnAvailable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isDeliveredDutyPaidUnAvailable) 1 else 0)
        }
        if (isInternationalFreightService == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInternationalFreightService) 1 else 0)
        }
        if (nonLTLShipping == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            nonLTLShipping.writeToParcel(out, flags)
        }
        if (setTotalToGroundTotal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (setTotalToGroundTotal) 1 else 0)
        }
        if (shipping == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shipping.writeToParcel(out, flags)
        }
        if (shouldAutoReorderIsScheduledToBeginMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shouldAutoReorderIsScheduledToBeginMsg.writeToParcel(out, flags)
        }
        if (shouldShowOrderNumberMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (shouldShowOrderNumberMsg) 1 else 0)
        }
        // This string sits between shouldShowOrderNumberMsg and sourcingShipping in the stream, so
        // createFromParcel has to read it at that same position.
        out.writeString(sourcingFreeShippingMessage)
        if (sourcingShipping == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sourcingShipping.writeToParcel(out, flags)
        }
        if (subTotal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subTotal.writeToParcel(out, flags)
        }
        if (subsidyApplied == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subsidyApplied.writeToParcel(out, flags)
        }
        if (subsidyAppliedToItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subsidyAppliedToItem.writeToParcel(out, flags)
        }
        if (subsidyAppliedToTax == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subsidyAppliedToTax.writeToParcel(out, flags)
        }
        if (tax == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tax.writeToParcel(out, flags)
        }
        if (total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            total.writeToParcel(out, flags)
        }
        // The list is written as marker 1, then its size, then each bean back to back with no
        // per-item marker, because the element type is non-null. For example, two vouchers A and B
        // write 1, 2, A, B. An empty list writes 1, 0, which stays apart from null (a single 0).
        if (voucherDatas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(voucherDatas.size)
            for (voucherDatas_item in voucherDatas) {
                voucherDatas_item.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Rebuilds instances from a Parcel produced by writeToParcel. It only works if it consumes
     * exactly the same ints, strings and beans in the same order.
     */
    class Creator : Parcelable.Creator<FormattedOrderSummaryData> {
        // reconstruct object from parcel
        override fun createFromParcel(source: Parcel): FormattedOrderSummaryData {
            // Each readInt here consumes the presence marker. A 0 yields null without touching the
            // stream further, and any other value hands the following bytes to the bean's CREATOR.
            val _autoReorderFrequency = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _autoReorderIsEditedCurrentSubscription = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _autoReorderStartDate = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _disclaimerMessage = source.readString()
            val _disclaimerMessage1 = source.readString()
            val _disclaimerMessage2 = source.readString()
            val _freeFreightPromotionMessage = source.readString()
            // The first readInt is the marker. Only when it is non-zero is a second int read, and
            // any non-zero value there becomes true. This mirrors the one-or-two-int layout on the
            // write side.
            val _isAutoReorderStartDateToday = if (source.readInt() == 0) null else source.readInt() != 0
            val _isDeliveredDutyPaidUnAvailable = if (source.readInt() == 0) null else source.readInt() != 0
            val _isInternationalFreightService = if (source.readInt() == 0) null else source.readInt() != 0
            val _nonLTLShipping = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _setTotalToGroundTotal = if (source.readInt() == 0) null else source.readInt() != 0
            val _shipping = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _shouldAutoReorderIsScheduledToBeginMsg = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _shouldShowOrderNumberMsg = if (source.readInt() == 0) null else source.readInt() != 0
            val _sourcingFreeShippingMessage = source.readString()
            val _sourcingShipping = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _subTotal = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _subsidyApplied = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _subsidyAppliedToItem = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _subsidyAppliedToTax = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _tax = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            val _total = if (source.readInt() == 0) null else GcomLabelValueBean.CREATOR.createFromParcel(source)
            // After a non-zero marker, the size is read and used as the ArrayList capacity, and
            // exactly that many beans are read. A size of 0 gives back an empty list rather than
            // null.
            val _voucherDatas = if (source.readInt() == 0) {
                null
            } else {
                val voucherDatas_size = source.readInt()
                val voucherDatas_tmp = ArrayList<GcomLabelValueBean>(voucherDatas_size)
                for (voucherDatas_con in 0 until voucherDatas_size) {
                    voucherDatas_tmp.add(GcomLabelValueBean.CREATOR.createFromParcel(source))
                }
                voucherDatas_tmp
            }
            // The arguments are positional, so their order must match the primary constructor's
            // parameter order. Swapping two values of the same type, such as the beans, would
            // compile but mix up the fields.
            return FormattedOrderSummaryData(
                _autoReorderFrequency,
                _autoReorderIsEditedCurrentSubscription,
                _autoReorderStartDate,
                _disclaimerMessage,
                _disclaimerMessage1,
                _disclaimerMessage2,
                _freeFreightPromotionMessage,
                _isAutoReorderStartDateToday,
                _isDeliveredDutyPaidUnAvailable,
                _isInternationalFreightService,
                _nonLTLShipping,
                _setTotalToGroundTotal,
                _shipping,
                _shouldAutoReorderIsScheduledToBeginMsg,
                _shouldShowOrderNumberMsg,
                _sourcingFreeShippingMessage,
                _sourcingShipping,
                _subTotal,
                _subsidyApplied,
                _subsidyAppliedToItem,
                _subsidyAppliedToTax,
                _tax,
                _total,
                _voucherDatas,
            )
        }

        /**
         * Android uses this to allocate typed arrays when it reads arrays of this class. The slots
         * start as null and are filled in by the caller.
         */
        override fun newArray(size: Int): Array<FormattedOrderSummaryData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormattedOrderSummaryData> = Creator()
    }
}
