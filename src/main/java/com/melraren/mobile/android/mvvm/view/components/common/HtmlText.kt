package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/**
 * Shows HTML from the server (bold, links, line breaks) as styled text. onClick, when given, makes
 * the whole text tappable.
 */
@Composable
fun HtmlText(
    htmlText: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val text = remember(htmlText) { AnnotatedString.fromHtml(htmlText) }
    Text(
        text = text,
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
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
