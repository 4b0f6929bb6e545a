/*
 * Pairs a day label with its hours text, both free-form strings.
 */
package com.melraren.mobile.android.data.branch

data class BranchDetailOfficeHours(val day: String, val time: String)
