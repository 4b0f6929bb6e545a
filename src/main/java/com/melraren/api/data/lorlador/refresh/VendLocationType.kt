/*
 * Lists the two location kinds; VendLocation parcels them by constant name.
 */
package com.melraren.api.data.lorlador.refresh

enum class VendLocationType {
	SCREEN,
	EMPTY
}
