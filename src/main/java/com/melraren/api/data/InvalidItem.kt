/*
 * A serializable, read-only pair of a nullable resource and value, both set once in init.
 */
package com.melraren.api.data

import java.io.Serializable

class InvalidItem(resource: String?, value: String?) : Serializable {
    val resource: String?
    val value: String?

    init {
        this.resource = resource
        this.value = value
    }
}
