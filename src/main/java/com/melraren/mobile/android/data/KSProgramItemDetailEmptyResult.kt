package com.melraren.mobile.android.data

/**
 * Data class implements data holder for program item detail empty result
 */
data class KSProgramItemDetailEmptyResult(
    val canAddSkusToProgram: Boolean = false,
    val hideVendScreen: Boolean = false,
)
