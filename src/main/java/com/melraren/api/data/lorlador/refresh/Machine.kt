package com.melraren.api.data.lorlador.refresh

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * emptyLocations may be null or an empty list; callers must handle both.
 */
@Parcelize
data class Machine(
    val id: Int? = null,
    val type: String? = null,
    val emptyLocations: List<String>? = null
) : Parcelable, Serializable {
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val Machine.Companion.CREATOR: Parcelable.Creator<Machine>
    get() = parcelableCreator()
