/*
 * Gson fills these two product lists from the JSON keys optional and required.
 */
package com.melraren.api.data

import com.melraren.api.data.product.Product
import com.google.gson.annotations.SerializedName

class ProductAccessories(
    @field:SerializedName("optional")
    val optionalAccessories: List<Product>? = null,
    @field:SerializedName("required")
    val requiredAccessories: List<Product>? = null,
)
