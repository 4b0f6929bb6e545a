/*
 * Holds two visibility flags; both default to false (hidden).
 */
package com.melraren.mobile.android.data

data class KSProgramItemDetailMenuState(
    val searchMenuVisibility: Boolean = false,
    val addSKuVisibility: Boolean = false
)
