/*
 * Wraps a list of FeatureIntroductionItem values that may be null or empty.
 */
package com.melraren.mobile.android.data.featureintroduction

data class FeatureIntroduction (
    val newFeatures: List<FeatureIntroductionItem>?
)
