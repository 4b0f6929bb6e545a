package com.melraren.mobile.android.data

import androidx.annotation.LayoutRes

/**
 * The data item for a layout in a list.
 */
data class LayoutListDataItem constructor(@LayoutRes val layoutId: Int, val tag: String = "") : BaseListDataType
