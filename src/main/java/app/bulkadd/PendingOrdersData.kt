/*
 * Holds pending-order state for display; formatCount caps the shown count, so 5 gives "5" while 12
 * gives "9+".
 */
package app.bulkadd

data class PendingOrdersData(
    val orders: List<Any> = emptyList(),
    val isRefreshed: Boolean = true,
    val displayCount: String? = null,
    val canShowBanner: Boolean = false
) {
    companion object {
        fun formatCount(count: Int): String {
            return if (count > 9) {
                "9+"
            } else {
                count.toString()
            }
        }
    }
}
