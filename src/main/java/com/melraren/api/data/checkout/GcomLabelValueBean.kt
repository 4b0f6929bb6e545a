package com.melraren.api.data.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable

/**
 * Bean class defining a label and a value
 */
@Parcelize
data class GcomLabelValueBean(val label: String? = null, val value: String? = null) : Serializable, Parcelable {
    companion object
}

// Parcelize gives Java its CREATOR; Kotlin readers reach the same creator here.
val GcomLabelValueBean.Companion.CREATOR: Parcelable.Creator<GcomLabelValueBean>
    get() = parcelableCreator()
