/*
 * Holds an order-history response: status and message strings at the top level, with paging,
 * totals and rows in Payload. Every field has a default, so both classes can be built with no
 * arguments.
 */
package app.orders

data class OrdersHistory(
    val alerts: String? = "",
    val error: String? = "",
    val fail: String? = "",
    val orderConflicts: String? = "",
    val payload: Payload = Payload(),
    val redirectUrl: String? = "",
    val success: String? = "",
    val warn: String? = ""
) {
    data class Payload(
        val accountNumber: String = "",
        val allAccounts: Boolean = false,
        val currentAccountNumber: String = "",
        val dateRangeInMonth: String = "",
        val invoiceHistoryAvailable: Boolean = false,
        val orderHistoryBudgetDatas: String? = "",
        val orderHistoryRowInfo: List<*> = listOf<Any>(),
        val searchString: String? = "",
        val totalBudgetCost: String? = "",
        val totalCost: String? = "",
        val totalPages: Int =0,
        val totalRecordCount: Int =0
    ) {
        companion object
    }

    companion object
}
