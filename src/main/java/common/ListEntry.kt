package common

/**
 * A list item paired with the quantity or value chosen for it. Java reads the two halves as the
 * fields first and second.
 */
data class ListEntry<A, B>(@JvmField val first: A, @JvmField val second: B) {
    val item: A
        get() = first

    val quantity: B
        get() = second
}
