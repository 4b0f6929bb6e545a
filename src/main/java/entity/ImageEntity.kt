package entity

/**
 * A cached product image of an order (table ImageEntity): the order, the item, the image's URL and
 * its bytes, null when the image could not be loaded.
 */
class ImageEntity(
    orderNumber: String,
    itemNumber: String,
    imageUrl: String,
    byteArray: ByteArray?
) {
    val sapOrderNumber: String = orderNumber
    val code: String = itemNumber
    val url: String = imageUrl
    val imgByteArray: ByteArray? = byteArray
}
