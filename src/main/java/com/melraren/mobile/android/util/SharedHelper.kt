package com.melraren.mobile.android.util

import android.content.Context

/**
 * Keeps the application context for the product page's shared lookups.
 */
class SharedHelper(val context: Context)
