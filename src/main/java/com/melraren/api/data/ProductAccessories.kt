package com.melraren.api.data

import com.melraren.api.data.product.Product
import kd.c_2

/**
 * Both lists default to null, which is distinct from an empty list.
 */
class ProductAccessories(
    @field:c_2("optional")
    val optionalAccessories: List<Product>? = null,
    @field:c_2("required")
    val requiredAccessories: List<Product>? = null,
)
