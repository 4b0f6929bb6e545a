/*
 * Centers an animated dot indicator, both vertically and horizontally, in a column. The column is
 * painted with the app background color. The caller's modifier sets how much area the column
 * covers.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@Composable
fun ProgressBar(modifier: Modifier = Modifier) {
    // The background is chained onto the caller's modifier, so it fills whatever size that
    // modifier gives the column.
    Column(
        modifier.background(AppColors.backgroundColor()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedDotProgress(
            paddingValues = PaddingValues(Dimensions.labelHorzSpacing)
        )
    }
}
