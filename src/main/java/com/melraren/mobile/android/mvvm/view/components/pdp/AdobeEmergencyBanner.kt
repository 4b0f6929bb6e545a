/*
 * Builds one styled text from AlertMboxData: bold formatted message, then plain message, then link
 * copy coloured as a link and tagged with the URL. Tapping anywhere on the banner row passes
 * urlString to onLinkClick.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.melraren.api.data.adobe.target.AlertMboxData
import app.ui.theme.AppColors
import app.ui.theme.Dimensions
import app.ui.theme.TextStyles

@Composable
fun AdobeEmergencyBanner(emergencyMessage: AlertMboxData, onLinkClick: ((String?) -> Unit) = {}) {
    // Parts are appended in a fixed order so the link copy always ends the string, which the start
    // offset below relies on; null fields become empty strings and add no characters.
    val allText = buildAnnotatedString {
        withStyle(SpanStyle(color = Color.Black, fontSize = TextStyles.bodyMedium.fontSize)) {
            val formattedMessageText = emergencyMessage.formattedMessage ?: ""
            append(formattedMessageText)
            // Bold onSurface style covers only the range 0 to the formatted message length, over
            // the outer black style.
            addStyle(
                SpanStyle(color = AppColors.onSurface, fontWeight = FontWeight.Bold),
                0,
                formattedMessageText.length
            )
            val messageText = emergencyMessage.message ?: ""
            append(messageText)
            val linkText = emergencyMessage.linkCopy ?: ""
            append(linkText)
            // The link copy is the tail of the text
            val start = this.length - linkText.length
            // Example: formatted message 7 chars, message 7, link 7 gives length 21 and start 14,
            // so 14 to 21 is styled. When nothing precedes the link, start is 0 and neither style
            // nor annotation is added.
            if (start > 0) {
                addStyle(SpanStyle(color = AppColors.link), start, this.length)
                addStringAnnotation("URL", emergencyMessage.urlString ?: "", start, this.length)
            }
        }
    }
    // The click target is the whole row rather than the annotated range; the "URL" annotation is
    // not read here and urlString may be null.
    Row(
        modifier = Modifier
            .background(AppColors.bannerBackground)
            .fillMaxWidth()
            .padding(Dimensions.BodyMarginXsm)
            .clickable { onLinkClick(emergencyMessage.urlString) }
    ) {
        Text(text = allText)
    }
}
