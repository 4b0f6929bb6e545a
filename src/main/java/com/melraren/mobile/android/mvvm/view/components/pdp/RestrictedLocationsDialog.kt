/*
 * Draws a full-size panel with an inverse-coloured header holding a close icon and title, above
 * body text on the surface colour. It is a plain Box rather than a popup window, so the caller
 * decides where it appears and what happens when onCloseRequest fires, which in this code happens
 * only when the close icon is tapped.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melraren.mobile.android.R
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

@Composable
fun RestrictedLocationsDialog(
    title: String,
    body: String,
    onCloseRequest: () -> Unit
) {
    // Filling the parent with the surface colour covers whatever is drawn beneath the panel.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.surface)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Header with the close button and the title
            Row(
                modifier = Modifier
                    .background(AppColors.onSurface)
                    .padding(Dimensions.BodyMarginXsm)
                    .fillMaxWidth()
            ) {
                // Header colours are swapped against the body: onSurface background with a
                // surface-coloured title. Only this 20dp icon is clickable.
                Image(
                    painter = painterResource(R.drawable.toolbar_close),
                    contentDescription = "Close this display",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { onCloseRequest() }
                )
                // The spacer and the title's start padding both use BodyMarginXsm, so the gap
                // between icon and title is twice that margin.
                Spacer(modifier = Modifier.width(Dimensions.BodyMarginXsm))
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(start = Dimensions.BodyMarginXsm),
                    color = AppColors.surface,
                    fontWeight = FontWeight.Bold
                )
            }
            // This row has no fillMaxWidth, so it wraps its text; the matching surface background
            // keeps it blended with the Box.
            Row(
                modifier = Modifier
                    .background(AppColors.surface)
                    .padding(Dimensions.BodyMarginXsm)
            ) {
                // The column has no scroll modifier, so body text taller than the remaining space
                // cannot be scrolled into view.
                Text(
                    text = body,
                    color = AppColors.onSurface,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
