/*
 * Holds two nullable strings; either may be absent as null.
 */
package com.melraren.mobile.android.data.featureintroduction

data class Analytics (
val impressionID: String?,
val otherValues: String?
)
