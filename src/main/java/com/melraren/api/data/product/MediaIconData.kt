/*
 * Contract for media icons that expose an optional code and alternative text.
 */
package com.melraren.api.data.product

interface MediaIconData {
    val code: String?
    val altText: String?
}
