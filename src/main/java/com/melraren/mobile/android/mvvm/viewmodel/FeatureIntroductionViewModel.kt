/*
 * Gives a screen its feature-introduction decisions by passing the injected introduction data, one
 * app-data snapshot and the hidden-items flag to FeatureIntroductionFilter.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import app.ixvarex.FeatureIntroductionFilter
import app.ixvarex.FeatureIntroductionGate
import com.melraren.mobile.android.data.featureintroduction.AppData
import com.melraren.mobile.android.data.featureintroduction.FeatureIntroduction

class FeatureIntroductionViewModel(provider: FeatureIntroductionGate,
                                   private val featureIntroduction: FeatureIntroduction?,
                                   private val includeHidden: Boolean) : ViewModel() {

  /**
   * Built once at construction, so every later call reuses this snapshot and its app version.
   */
  private val appData: AppData = provider.buildAppData()
  /**
   * True only when the filter finds no force-update item for the current version.
   */
  fun shouldShowFeatureIntroduction(): Boolean = !FeatureIntroductionFilter.hasForceUpdateItem(featureIntroduction, appData.appVersion)
  /**
   * A null result from getEligibleItems becomes an empty list, so callers never get null.
   */
  fun getIntroductionItems() = FeatureIntroductionFilter.getEligibleItems(featureIntroduction, appData, includeHidden) ?: listOf()

}
