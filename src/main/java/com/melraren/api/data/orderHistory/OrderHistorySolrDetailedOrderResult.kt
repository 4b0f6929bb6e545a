/*
 * Carries one detailed order-history record, made of many nullable strings plus a few counts,
 * flags, amounts, string lists and a nested list of item results, and lets Android pass it between
 * components as a Parcel. writeToParcel writes every field in constructor order, and
 * Creator.createFromParcel reads them back in that same order, so the two methods must be changed
 * together, field for field. Nullable numbers and booleans are stored behind a presence int, where
 * 0 means null and 1 means a value follows. Only sapOrderNumber is non-null, and reading it back
 * asserts that it is present.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property. Java
 * serialization of an instance works only if the list objects and the
 * OrderHistorySolrItemResultData elements it holds are themselves serializable at runtime.
 */
data class OrderHistorySolrDetailedOrderResult(
    val accountName: String? = null,
    val accountNumber: String? = null,
    val accountNumbers: List<String>? = null,
    val address1: String? = null,
    val address2: String? = null,
    val approved: String? = null,
    val attention: String? = null,
    val attentionDeliveryInstructions: String? = null,
    val city: String? = null,
    val company: String? = null,
    val contactEmailAddress: String? = null,
    val country: String? = null,
    val countryName: String? = null,
    val customerInvoiceNumbers: List<String>? = null,
    val deliveryMethod: String? = null,
    val deliveryNumbers: List<String>? = null,
    val denied: String? = null,
    val departmentName: String? = null,
    val departmentNumber: String? = null,
    val failed: String? = null,
    val finalDestAddress: String? = null,
    val finalDestAddress2: String? = null,
    val finalDestCity: String? = null,
    val finalDestCountry: String? = null,
    val finalDestName: String? = null,
    val finalDestName2: String? = null,
    val finalDestPhoneNumber: String? = null,
    val finalDestPostalCode: String? = null,
    val finalDestRegion: String? = null,
    val formattedExpDate: String? = null,
    val formattedFreight: String? = null,
    val formattedOrderDate: String? = null,
    val formattedSubtotal: String? = null,
    val formattedTax: String? = null,
    val formattedTotalCost: String? = null,
    val frgtFwdAddress: String? = null,
    val frgtFwdAddress2: String? = null,
    val frgtFwdCity: String? = null,
    val frgtFwdCountry: String? = null,
    val frgtFwdName: String? = null,
    val frgtFwdName2: String? = null,
    val frgtFwdPhoneNumber: String? = null,
    val frgtFwdPostalCode: String? = null,
    val frgtFwdRegion: String? = null,
    val gcomOrderNumber: String? = null,
    val groupCount: Int? = null,
    val hybrisOrderStatus: String? = null,
    val invoiceHistoryAvailable: Boolean? = null,
    val isExpired: Boolean? = null,
    val itemCategory: String? = null,
    val itemCount: Int? = null,
    val jobNumber: String? = null,
    val lorlaDorCompanyId: String? = null,
    val lorlaDorCompanyName: String? = null,
    val lorlaDorConsignment: Boolean? = null,
    val lorlaDorCurrentStep: String? = null,
    val lorlaDorDateCreated: String? = null,
    val lorlaDorIntegrated: Boolean? = null,
    val lorlaDorIntegratedType: String? = null,
    val lorlaDorLastStatusModifiedDate: String? = null,
    val lorlaDorNextStep: String? = null,
    val lorlaDorNoGentranPost: Boolean? = null,
    val lorlaDorOrderId: String? = null,
    val lorlaDorOrderStatus: String? = null,
    val lorlaDorProgramId: String? = null,
    val lorlaDorProgramName: String? = null,
    val lastModifiedDate: String? = null,
    val orderChannel: String? = null,
    val orderDate: String? = null,
    val orderFreight: Float? = null,
    val orderHistorySolrItemResult: List<OrderHistorySolrItemResultData>? = null,
    val orderNumbers: List<String>? = null,
    val orderTax: Float? = null,
    val orderedBy: String? = null,
    val docTyp: String? = null,
    val pending: String? = null,
    val phone: String? = null,
    val phoneExt: String? = null,
    val poNumber: String? = null,
    val poReleaseNumber: String? = null,
    val projectJob: String? = null,
    val purchaseOrderType: String? = null,
    val quoteExpDt: String? = null,
    val requisitionName: String? = null,
    val salesOffice: String? = null,
    val sapArchivedStatus: Boolean? = null,
    val sapContactId: String? = null,
    val sapInvoiceNumbers: List<String>? = null,
    val sapOrderNumber: String,
    val state: String? = null,
    val subtotal: Float? = null,
    val totalCost: Float? = null,
    val totalOrders: Int? = null,
    val userSapId: String? = null,
    val willCallBranch: String? = null,
    val zip: String? = null
) : Serializable, Parcelable {
    // Returns 0, so no special contents such as file descriptors are declared for this object,
    // whatever the nested item results contain.
    override fun describeContents(): Int = 0

    // with(out) sends each bare writeX call to the target parcel. The sequence of writes is the
    // wire format: inserting, removing or reordering one call without the same change in
    // createFromParcel shifts every later read onto the wrong bytes.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(accountName)
        writeString(accountNumber)
        // For a null list, writeStringList writes a length of -1, and createStringArrayList turns
        // that back into null, so string lists need no separate presence marker.
        writeStringList(accountNumbers)
        writeString(address1)
        writeString(address2)
        writeString(approved)
        writeString(attention)
        writeString(attentionDeliveryInstructions)
        writeString(city)
        writeString(company)
        writeString(contactEmailAddress)
        writeString(country)
        writeString(countryName)
        writeStringList(customerInvoiceNumbers)
        writeString(deliveryMethod)
        writeStringList(deliveryNumbers)
        writeString(denied)
        writeString(departmentName)
        writeString(departmentNumber)
        writeString(failed)
        writeString(finalDestAddress)
        writeString(finalDestAddress2)
        writeString(finalDestCity)
        writeString(finalDestCountry)
        writeString(finalDestName)
        writeString(finalDestName2)
        writeString(finalDestPhoneNumber)
        writeString(finalDestPostalCode)
        writeString(finalDestRegion)
        writeString(formattedExpDate)
        writeString(formattedFreight)
        writeString(formattedOrderDate)
        writeString(formattedSubtotal)
        writeString(formattedTax)
        writeString(formattedTotalCost)
        writeString(frgtFwdAddress)
        writeString(frgtFwdAddress2)
        writeString(frgtFwdCity)
        writeString(frgtFwdCountry)
        writeString(frgtFwdName)
        writeString(frgtFwdName2)
        writeString(frgtFwdPhoneNumber)
        writeString(frgtFwdPostalCode)
        writeString(frgtFwdRegion)
        writeString(gcomOrderNumber)
        // Nullable Int pattern: a value of 5 writes the ints 1 then 5, while null writes a single
        // 0 and nothing else. The reader therefore reads the second int only when the first one is
        // non-zero.
        if (groupCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groupCount)
        }
        writeString(hybrisOrderStatus)
        // Nullable Boolean pattern, with three states in at most two ints: true writes 1,1, false
        // writes 1,0, and null writes just 0.
        if (invoiceHistoryAvailable == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (invoiceHistoryAvailable) 1 else 0)
        }
        if (isExpired == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isExpired) 1 else 0)
        }
        writeString(itemCategory)
        // itemCount uses the same marker-then-value layout as groupCount.
        if (itemCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(itemCount)
        }
        writeString(jobNumber)
        writeString(lorlaDorCompanyId)
        writeString(lorlaDorCompanyName)
        // This flag and the other lorlaDor flags below follow the same three-state Boolean layout
        // as invoiceHistoryAvailable.
        if (lorlaDorConsignment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (lorlaDorConsignment) 1 else 0)
        }
        writeString(lorlaDorCurrentStep)
        writeString(lorlaDorDateCreated)
        if (lorlaDorIntegrated == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (lorlaDorIntegrated) 1 else 0)
        }
        writeString(lorlaDorIntegratedType)
        writeString(lorlaDorLastStatusModifiedDate)
        writeString(lorlaDorNextStep)
        if (lorlaDorNoGentranPost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (lorlaDorNoGentranPost) 1 else 0)
        }
        writeString(lorlaDorOrderId)
        writeString(lorlaDorOrderStatus)
        writeString(lorlaDorProgramId)
        writeString(lorlaDorProgramName)
        writeString(lastModifiedDate)
        writeString(orderChannel)
        writeString(orderDate)
        // Nullable Float pattern: the presence int is followed by writeFloat. The reader must use
        // readFloat at this slot, not readInt.
        if (orderFreight == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(orderFreight)
        }
        // The item list is written inline with no parcelable wrapper. It writes a presence int,
        // then the size, then each item's own fields through its writeToParcel with the same
        // flags. For two items the stream holds 1, 2, then the fields of the first item, then
        // those of the second. An empty list writes 1, 0, which reads back as an empty list, not
        // as null.
        if (orderHistorySolrItemResult == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(orderHistorySolrItemResult.size)
            orderHistorySolrItemResult.forEach {
                it.writeToParcel(out, flags)
            }
        }
        writeStringList(orderNumbers)
        // orderTax uses the same Float marker layout as orderFreight.
        if (orderTax == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(orderTax)
        }
        writeString(orderedBy)
        writeString(docTyp)
        writeString(pending)
        writeString(phone)
        writeString(phoneExt)
        writeString(poNumber)
        writeString(poReleaseNumber)
        writeString(projectJob)
        writeString(purchaseOrderType)
        writeString(quoteExpDt)
        writeString(requisitionName)
        writeString(salesOffice)
        // sapArchivedStatus uses the same three-state Boolean layout.
        if (sapArchivedStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (sapArchivedStatus) 1 else 0)
        }
        writeString(sapContactId)
        writeStringList(sapInvoiceNumbers)
        // Written with plain writeString and no marker, because the property type is non-null. The
        // matching read applies !!, so a parcel holding null in this slot fails with a
        // NullPointerException.
        writeString(sapOrderNumber)
        writeString(state)
        // subtotal and totalCost below each take a presence int followed by a float.
        if (subtotal == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(subtotal)
        }
        if (totalCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeFloat(totalCost)
        }
        // totalOrders uses the Int marker layout, so it reads back with readInt.
        if (totalOrders == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(totalOrders)
        }
        writeString(userSapId)
        writeString(willCallBranch)
        writeString(zip)
    }

    // Instantiated once and exposed through the companion CREATOR field. Each call to
    // createFromParcel consumes exactly the values that one writeToParcel call produced.
    class Creator : Parcelable.Creator<OrderHistorySolrDetailedOrderResult> {
        /**
         * Kotlin evaluates named arguments in the order they are written at the call site. Because
         * they are listed here in the same order as the writes, the parcel is read in sequence.
         * Moving an argument line changes the read order even though the names still match.
         */
        override fun createFromParcel(parcel: Parcel): OrderHistorySolrDetailedOrderResult {
            return OrderHistorySolrDetailedOrderResult(
                accountName = parcel.readString(),
                accountNumber = parcel.readString(),
                accountNumbers = parcel.createStringArrayList(),
                address1 = parcel.readString(),
                address2 = parcel.readString(),
                approved = parcel.readString(),
                attention = parcel.readString(),
                attentionDeliveryInstructions = parcel.readString(),
                city = parcel.readString(),
                company = parcel.readString(),
                contactEmailAddress = parcel.readString(),
                country = parcel.readString(),
                countryName = parcel.readString(),
                customerInvoiceNumbers = parcel.createStringArrayList(),
                deliveryMethod = parcel.readString(),
                deliveryNumbers = parcel.createStringArrayList(),
                denied = parcel.readString(),
                departmentName = parcel.readString(),
                departmentNumber = parcel.readString(),
                failed = parcel.readString(),
                finalDestAddress = parcel.readString(),
                finalDestAddress2 = parcel.readString(),
                finalDestCity = parcel.readString(),
                finalDestCountry = parcel.readString(),
                finalDestName = parcel.readString(),
                finalDestName2 = parcel.readString(),
                finalDestPhoneNumber = parcel.readString(),
                finalDestPostalCode = parcel.readString(),
                finalDestRegion = parcel.readString(),
                formattedExpDate = parcel.readString(),
                formattedFreight = parcel.readString(),
                formattedOrderDate = parcel.readString(),
                formattedSubtotal = parcel.readString(),
                formattedTax = parcel.readString(),
                formattedTotalCost = parcel.readString(),
                frgtFwdAddress = parcel.readString(),
                frgtFwdAddress2 = parcel.readString(),
                frgtFwdCity = parcel.readString(),
                frgtFwdCountry = parcel.readString(),
                frgtFwdName = parcel.readString(),
                frgtFwdName2 = parcel.readString(),
                frgtFwdPhoneNumber = parcel.readString(),
                frgtFwdPostalCode = parcel.readString(),
                frgtFwdRegion = parcel.readString(),
                gcomOrderNumber = parcel.readString(),
                groupCount = if (parcel.readInt() == 0) {
                    // When the marker is 0, the else branch is skipped, so the value int is never
                    // read and the next field begins right after the marker.
                    null
                } else parcel.readInt(),
                hybrisOrderStatus = parcel.readString(),
                invoiceHistoryAvailable = if (parcel.readInt() == 0) {
                    // After a non-zero marker, any non-zero value int becomes true and only 0
                    // becomes false, which matches the 1/0 encoding used on the write side.
                    null
                } else parcel.readInt() != 0,
                isExpired = if (parcel.readInt() == 0) {
                    // isExpired and the Boolean fields below decode the same marker and value
                    // pair.
                    null
                } else parcel.readInt() != 0,
                itemCategory = parcel.readString(),
                itemCount = if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt(),
                jobNumber = parcel.readString(),
                lorlaDorCompanyId = parcel.readString(),
                lorlaDorCompanyName = parcel.readString(),
                lorlaDorConsignment = if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0,
                lorlaDorCurrentStep = parcel.readString(),
                lorlaDorDateCreated = parcel.readString(),
                lorlaDorIntegrated = if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0,
                lorlaDorIntegratedType = parcel.readString(),
                lorlaDorLastStatusModifiedDate = parcel.readString(),
                lorlaDorNextStep = parcel.readString(),
                lorlaDorNoGentranPost = if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0,
                lorlaDorOrderId = parcel.readString(),
                lorlaDorOrderStatus = parcel.readString(),
                lorlaDorProgramId = parcel.readString(),
                lorlaDorProgramName = parcel.readString(),
                lastModifiedDate = parcel.readString(),
                orderChannel = parcel.readString(),
                orderDate = parcel.readString(),
                orderFreight = if (parcel.readInt() == 0) {
                    // Reads a Float only after a non-zero marker, mirroring the writeFloat on the
                    // write side.
                    null
                } else parcel.readFloat(),
                orderHistorySolrItemResult = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size comes straight from the stream and sets both the ArrayList's
                    // initial capacity and the loop count. A parcel written by a different layout
                    // could supply a meaningless size here.
                    val size = parcel.readInt()
                    ArrayList<OrderHistorySolrItemResultData>(size).also { list ->
                        repeat(size) {
                            // Each element is built by the item class's CREATOR, which reads that
                            // item's fields from the same parcel position. The nested format must
                            // therefore stay in step with
                            // OrderHistorySolrItemResultData.writeToParcel.
                            list.add(OrderHistorySolrItemResultData.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                orderNumbers = parcel.createStringArrayList(),
                orderTax = if (parcel.readInt() == 0) {
                    null
                } else parcel.readFloat(),
                orderedBy = parcel.readString(),
                docTyp = parcel.readString(),
                pending = parcel.readString(),
                phone = parcel.readString(),
                phoneExt = parcel.readString(),
                poNumber = parcel.readString(),
                poReleaseNumber = parcel.readString(),
                projectJob = parcel.readString(),
                purchaseOrderType = parcel.readString(),
                quoteExpDt = parcel.readString(),
                requisitionName = parcel.readString(),
                salesOffice = parcel.readString(),
                sapArchivedStatus = if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt() != 0,
                sapContactId = parcel.readString(),
                sapInvoiceNumbers = parcel.createStringArrayList(),
                sapOrderNumber = parcel.readString()!!,
                state = parcel.readString(),
                subtotal = if (parcel.readInt() == 0) {
                    null
                } else parcel.readFloat(),
                totalCost = if (parcel.readInt() == 0) {
                    null
                } else parcel.readFloat(),
                totalOrders = if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt(),
                userSapId = parcel.readString(),
                willCallBranch = parcel.readString(),
                zip = parcel.readString()
            )
        }

        /**
         * Used by the framework when it reads arrays of this type. Slots start as null and are
         * filled afterwards.
         */
        override fun newArray(size: Int): Array<OrderHistorySolrDetailedOrderResult?> =
            arrayOfNulls(size)
    }

    // Android locates the Creator of a Parcelable through a static field named CREATOR on the
    // class.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHistorySolrDetailedOrderResult> = Creator()
    }
}
