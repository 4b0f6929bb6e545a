package shipping

/**
 * A screen that lists shipping addresses and shows how many there are.
 */
interface ShippingAddressesContract {
    fun showAddressCount(count: Int)

    fun showSingleAddress()
}
