/*
 * Three overloads of a full-width expand/collapse text toggle all delegate to one private
 * composable. They differ only in how the caller supplies the modifier, outer padding or shadow
 * elevation, and none keeps state of its own.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melraren.mobile.android.R

/**
 * The "View all" / "View less" toggle under a list or a clipped text. A tap reports the opposite
 * of the current state; the caller owns the state.
 */
@Composable
fun ViewMoreBox(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onExpandChanged: (Boolean) -> Unit,
) {
    ViewMoreToggle(modifier, expanded, 0.dp, onExpandChanged)
}

/**
 * Padding form: the toggle is wrapped in the given padding on every side and draws no shadow.
 */
@Composable
fun ViewMoreBox(
    onCheckedChange: (Boolean) -> Unit,
    isChecked: Boolean,
    padding: Dp,
) {
    ViewMoreToggle(Modifier.padding(padding), isChecked, 0.dp, onCheckedChange)
}

/**
 * Elevation form: no extra padding, with the given shadow under the surface.
 */
@Composable
fun ViewMoreBox(
    checked: Boolean,
    onValueChange: (Boolean) -> Unit,
    elevation: Dp,
) {
    ViewMoreToggle(Modifier, checked, elevation, onValueChange)
}

@Composable
private fun ViewMoreToggle(
    modifier: Modifier,
    expanded: Boolean,
    elevation: Dp,
    onToggle: (Boolean) -> Unit,
) {
    Surface(modifier = modifier.fillMaxWidth(), shadowElevation = elevation) {
        // Each tap reports the negation of expanded, so the label switches between view all and
        // view less only after the caller stores the reported value and passes it back in.
        Text(
            text = stringResource(if (expanded) R.string.idp_view_less else R.string.idp_view_all),
            modifier = Modifier
                .clickable { onToggle(!expanded) }
                .padding(vertical = 8.dp),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
