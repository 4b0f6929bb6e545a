/*
 * Carries one order-history row as nullable fields that can be passed as a Parcelable or a Java
 * Serializable. The equals and hashCode overrides replace the data-class defaults so that the
 * image byte array is judged by its content. Both methods visit the same fields in the same order,
 * so rows that compare equal also produce the same hash. A companion-object extension at the end
 * gives Kotlin callers the Parcelize-generated creator.
 */
package com.melraren.api.data.orderHistory

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
data class OrderHistoryRowInfo(
    val accountNumber: String? = null,
    val customerInvoiceNumbers: List<String>? = null,
    val formattedOrderDate: String? = null,
    val formattedTotalCost: String? = null,
    val totalOrders: Int? = null,
    val firstImageByte: ByteArray? = null,
    val firstImageUrl: String? = null,
    val gcomOrderNumber: String? = null,
    val groupCount: Int? = null,
    val orderChannel: String? = null,
    val orderDate: Long? = null,
    val poNumber: String? = null,
    val poReleaseNumber: String? = null,
    val rejectionCode: String? = null,
    val sapOrderNumber: String? = null,
    val status: String? = null,
    val dateRangeInMonth: String? = null,
    val willCallBranch: String? = null
) : Serializable, Parcelable {

    // The byte array is compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other, or one whose runtime class differs, is never equal.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as OrderHistoryRowInfo

        if (accountNumber != other.accountNumber) return false
        // Lists compare element by element, in order, through the list's own equals.
        if (customerInvoiceNumbers != other.customerInvoiceNumbers) return false
        if (formattedOrderDate != other.formattedOrderDate) return false
        if (formattedTotalCost != other.formattedTotalCost) return false
        if (totalOrders != other.totalOrders) return false
        // There are three cases: both arrays null match, only one null differs, and two present
        // arrays compare byte by byte. For example, two separate arrays holding [1, 2] are equal
        // here, although != on arrays would compare references.
        if (firstImageByte != null) {
            if (other.firstImageByte == null) return false
            if (!firstImageByte.contentEquals(other.firstImageByte)) return false
        } else if (other.firstImageByte != null) return false
        if (firstImageUrl != other.firstImageUrl) return false
        if (gcomOrderNumber != other.gcomOrderNumber) return false
        if (groupCount != other.groupCount) return false
        if (orderChannel != other.orderChannel) return false
        if (orderDate != other.orderDate) return false
        if (poNumber != other.poNumber) return false
        if (poReleaseNumber != other.poReleaseNumber) return false
        if (rejectionCode != other.rejectionCode) return false
        if (sapOrderNumber != other.sapOrderNumber) return false
        if (status != other.status) return false
        if (dateRangeInMonth != other.dateRangeInMonth) return false
        if (willCallBranch != other.willCallBranch) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first field's hash, or 0 when it is null, then folds in each later field
        // as 31 * result + hash. For example, if the first two fields are null, the result is 0,
        // then 31*0+0 = 0.
        var result = accountNumber?.hashCode() ?: 0
        result = 31 * result + (customerInvoiceNumbers?.hashCode() ?: 0)
        result = 31 * result + (formattedOrderDate?.hashCode() ?: 0)
        result = 31 * result + (formattedTotalCost?.hashCode() ?: 0)
        // An Int's hash is its own value, so it is added directly.
        result = 31 * result + (totalOrders ?: 0)
        // contentHashCode pairs with the contentEquals check above, so rows with equal bytes get
        // equal hashes.
        result = 31 * result + (firstImageByte?.contentHashCode() ?: 0)
        result = 31 * result + (firstImageUrl?.hashCode() ?: 0)
        result = 31 * result + (gcomOrderNumber?.hashCode() ?: 0)
        result = 31 * result + (groupCount ?: 0)
        result = 31 * result + (orderChannel?.hashCode() ?: 0)
        result = 31 * result + (orderDate?.hashCode() ?: 0)
        result = 31 * result + (poNumber?.hashCode() ?: 0)
        result = 31 * result + (poReleaseNumber?.hashCode() ?: 0)
        result = 31 * result + (rejectionCode?.hashCode() ?: 0)
        result = 31 * result + (sapOrderNumber?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (dateRangeInMonth?.hashCode() ?: 0)
        result = 31 * result + (willCallBranch?.hashCode() ?: 0)
        // Int overflow wraps silently, so the result may be negative.
        return result
    }

    /**
     * The empty companion gives the CREATOR extension below a receiver.
     */
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val OrderHistoryRowInfo.Companion.CREATOR: Parcelable.Creator<OrderHistoryRowInfo>
    get() = parcelableCreator()
