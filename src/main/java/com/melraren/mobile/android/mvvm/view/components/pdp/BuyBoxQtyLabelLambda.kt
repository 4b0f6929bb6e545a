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
 * QTY label lambda for the buy box.
 */
object BuyBoxQtyLabelLambda {

    /**
     * Renders the "Qty" label for buy box quantity section.
     */
    @Composable
    fun renderQtyLabel() {
        // The label is capped at one line so a long string never wraps; extra text is handled by
        // the given overflow mode.
        Text(
            text = stringResource(R.string.qty),
            modifier = Modifier.width(IntrinsicSize.Min),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
