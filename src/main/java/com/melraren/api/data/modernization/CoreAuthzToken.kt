/*
 * Wraps one nullable token string; unlike the other classes, it is neither Parcelable nor
 * Serializable.
 */
package com.melraren.api.data.modernization

class CoreAuthzToken(val token: String? = null,) {
}
