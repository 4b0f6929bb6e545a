/*
 * Groups one item's text, image, button, analytics and targeting data, plus Long start and
 * expiration values.
 */
package com.melraren.mobile.android.data.featureintroduction

/**
 * Every field defaults to null, so any field may be left out and then reads as null.
 */
data class FeatureIntroductionItem(
val UUID: String? = null,
val analytics: Analytics? = null,
val buttonTitle: String? = null,
val buttonURL: String? = null,
val description: String? = null,
val expirationDate: Long? = null,
val image: String? = null,
val isPersistent: Boolean? = null,
val startDate: Long? = null,
val targetAudience: TargetAudience? = null,
val targetVersion: TargetVersion? = null,
val title: String? = null
)
