/*
 * Defines string constants for four card types plus UNKNOWN.
 */
package com.melraren.api.data.checkout

class CreditCardType {
	companion object {
		const val VISA = "VISA"
		const val MASTER = "MASTER"
		const val AMEX = "AMEX"
		const val DISCOVER = "DISCOVER"
		const val UNKNOWN = "UNKNOWN"
	}
}
