package com.melraren.mobile.android.data

import androidx.appcompat.app.AppCompatActivity

/**
 * The launch activity event data.
 */
data class LaunchActivityEventData constructor(
  val activityClass: Class<out AppCompatActivity>,
  val intentData: Map<String, Any> = mapOf(),
  val requestCode: Int? = null,
  val shouldReplaceCurrentActivity: Boolean = false
)
