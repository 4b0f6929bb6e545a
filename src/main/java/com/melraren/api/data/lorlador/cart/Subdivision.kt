/*
 * Holds an isocode, name and Country. toString yields just the name.
 */
package com.melraren.api.data.lorlador.cart

data class Subdivision (
	val isocode: String,
	val name: String,
	val country: Country
) {
	override fun toString(): String {
		return name
	}
}
