/*
 * Draws the one-line quantity label for the red border recommended products buy box, using the
 * same string, width and overflow settings as the plain buy box label.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.melraren.mobile.android.R

/**
 * Qty label for the red border recommended products buy box.
 */
object RedBorderQtyLabelLambda {

    @Composable
    fun renderRedBorderQtyLabel() {
        // The label is kept to the minimum width its text allows, and longer text ends in an
        // ellipsis.
        Text(
            text = stringResource(R.string.qty),
            modifier = Modifier.width(IntrinsicSize.Min),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
