package com.melraren.mobile.android.util

import android.content.Context
import android.view.View

// AppUtils' keyboard switches as plain functions, for the Kotlin screens that import them.

fun hideKeyboard(context: Context, view: View?) = AppUtils.hideKeyboard(context, view)

fun showKeyboard(context: Context, view: View?) = AppUtils.showKeyboard(context, view)
