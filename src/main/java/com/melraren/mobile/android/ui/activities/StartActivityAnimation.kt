package com.melraren.mobile.android.ui.activities

/**
 * Marks a screen that plays its own animation when it starts.
 */
interface StartActivityAnimation
