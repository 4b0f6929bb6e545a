package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.localization.CompareItem

/**
 * Holds the code being compared and determines whether a [CompareItem]
 * refers to it.
 */
class CompareItemCodeMatcher(private val code: String) {
    /** True when [item]'s code matches the code held by this matcher. */
    fun matches(item: CompareItem): Boolean = item.code == code
}
