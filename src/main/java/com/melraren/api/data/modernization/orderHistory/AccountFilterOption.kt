package com.melraren.api.data.modernization.orderHistory

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * As a data class, equality compares name and count, unlike its sibling options.
 */
@Parcelize
data class AccountFilterOption(val name: String? = null,
                               val count: Int? = null):
    Serializable, Parcelable {

    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val AccountFilterOption.Companion.CREATOR: Parcelable.Creator<AccountFilterOption>
    get() = parcelableCreator()
