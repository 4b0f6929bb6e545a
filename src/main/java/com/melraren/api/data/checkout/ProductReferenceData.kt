/*
 * Holds checkout product references, their RtaResponse and three counts, all null by default so
 * partial data still builds, and can be passed as a Parcel or Java-serialized.
 */
package com.melraren.api.data.checkout

import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
data class ProductReferenceData(
  val alternativeProductsCount: Long? = null,
  val productReferences: List<Product>? = null,
  val productReferencesRta: RtaResponse? = null,
  val requiredAccessoriesCount: Long? = null,
  val optionalAccessoriesCount: Long? = null,
) : Serializable, Parcelable {
    /**
     * Left empty so the CREATOR extension property below has a receiver.
     */
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val ProductReferenceData.Companion.CREATOR: Parcelable.Creator<ProductReferenceData>
    get() = parcelableCreator()
