/*
 * Lays out one full-width row, padded by the body margin, that holds a white button with blue text
 * and the add_to_list_button label. The caller's onClick goes straight to the button, and by
 * default it does nothing.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.ui.theme.Dimensions

import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.components.common.ButtonBackgroundWhiteBlueText

@Composable
fun AddToListBox(onClick: () -> Unit = {}) {
    Row(modifier = Modifier
        .padding(Dimensions.bodyMargin)
        .fillMaxWidth()
    ) {
        ButtonBackgroundWhiteBlueText(R.string.add_to_list_button, onPress = onClick)
    }
}
