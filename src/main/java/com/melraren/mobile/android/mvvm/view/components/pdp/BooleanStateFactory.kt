/*
 * A single shared factory that hands out a new Compose boolean state, starting at false, on every
 * call.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object BooleanStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
