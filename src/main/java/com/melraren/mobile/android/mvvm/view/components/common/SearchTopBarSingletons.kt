/*
 * Keeps one search-icon composable lambda in an object, so every search top bar reuses the same
 * instance. The icon is white on a transparent background, sized to its minimum intrinsic width,
 * and has a null content description, so accessibility services skip it.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object SearchTopBarSingletons {
    /**
     * Search icon shown in the search top bar.
     */
    val searchTopBarIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier
                .background(color = Color.Transparent)
                .width(IntrinsicSize.Min),
            tint = Color.White
        )
    }
}
