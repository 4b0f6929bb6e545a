package com.melraren.api.data.checkout

import android.os.Parcelable
import com.melraren.api.data.product.Product
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null; an absent count stays null, not zero.
 */
@Parcelize
data class ProductReferenceData(
  val alternativeProductsCount: Long? = null,
  val productReferences: List<Product>? = null,
  val productReferencesRta: RtaResponse? = null,
  val requiredAccessoriesCount: Long? = null,
  val optionalAccessoriesCount: Long? = null,
) : Serializable, Parcelable
