/*
 * Holds one order's contact details: both order numbers and the account number are required, and
 * every other field may be null.
 */
package order

data class OrderStatusContactEntity(
    val gcomOrderNumber: String,
    val sapOrderNumber: String,
    val accountNum: String,
    val division: String?,
    val email: String?,
    val fax: String?,
    val name: String?,
    val phone: String?,
    val phoneExt: String?
)
