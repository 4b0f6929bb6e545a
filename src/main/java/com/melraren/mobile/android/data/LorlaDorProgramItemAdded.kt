/*
 * Pairs program data with optional bin location data that defaults to null.
 */
package com.melraren.mobile.android.data

import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.api.data.lorlador.refresh.ProgramData

data class LorlaDorProgramItemAdded (
    val programData: ProgramData,
    val addBinLocationData: AddBinLocationData? = null
)
