package com.melraren.mobile.android.mvvm.view.components.common

import androidx.annotation.ColorRes
import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * Shows HTML from the server (bold, links, line breaks) as styled text. onClick, when given, makes
 * the whole text tappable; color, a color resource, overrides the style's color.
 */
@Composable
fun HtmlText(
    htmlText: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    @ColorRes color: Int? = null,
) {
    val text = remember(htmlText) { AnnotatedString.fromHtml(htmlText) }
    Text(
        text = text,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        color = color?.let { colorResource(it) } ?: Color.Unspecified,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
fun HtmlText(htmlContent: String) {
    HtmlText(htmlText = htmlContent, modifier = Modifier)
}

/**
 * The product page's variant: the same rendering in the page's larger body style.
 */
@Composable
fun HtmlTextPDP(
    htmlText: String,
    modifier: Modifier = Modifier,
) {
    val text = remember(htmlText) { AnnotatedString.fromHtml(htmlText) }
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.bodyLarge)
}
