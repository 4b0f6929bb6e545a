package com.melraren.api.data.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Bean class defining a label and a value
 */
@Parcelize
data class GcomLabelValueBean(val label: String? = null, val value: String? = null) : Serializable, Parcelable
