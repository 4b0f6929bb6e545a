/*
 * Shows a full-screen disclosure asking the user to share their location, and reports which of two
 * choices the user taps. The screen has two parts: a scrollable area with a pin image, a title,
 * two explanatory messages and a location graphic, and a fixed row below it with a deny label and
 * an accept label. Tapping a label calls onSelectionChanged on the supplied FulfillmentCallback
 * with DialogAction.DenyClicked or DialogAction.AcceptClicked. What happens after a choice is up
 * to that callback. The only state held here is the scroll position.
 */
package com.melraren.mobile.android.mvvm.view.components.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.FulfillmentCallback
import com.melraren.mobile.android.mvvm.viewmodel.ProminentInAppDisclosureViewModel
import java.util.Locale
import app.ui.theme.AppColors
import theme.AppTheme
import app.ui.theme.Dimensions

/**
 * The default parameter gets a ProminentInAppDisclosureViewModel through Compose's viewModel() and
 * is typed as FulfillmentCallback, so a caller or preview can pass any FulfillmentCallback
 * instead. A choice only reaches the caller through onSelectionChanged.
 */
@Composable
fun ProminentInAppDisclosure(viewModel: FulfillmentCallback = viewModel<ProminentInAppDisclosureViewModel>()) {
    // rememberScrollState keeps the scroll offset across recompositions, so it is not reset to the
    // top each time this function runs again.
    val scrollState = rememberScrollState()
    AppTheme {
        // The outer column fills the screen and stacks the scrollable content above the button
        // row, giving the row a fixed place at the bottom.
        Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) makes this column take only the height the Row leaves over, and it is applied
        // before verticalScroll so the scroll container has a bounded height. Without it, long
        // text could push the buttons off screen. Because background comes after verticalScroll,
        // the color scrolls with the content, and the padding sits inside the colored area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState)
                .background(AppColors.bgLayer_4_5)
                .padding(Dimensions.bodyMarginSm),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {

                Spacer(Modifier.height(Dimensions.bodyMarginSm))

                Image(
                    modifier = Modifier.fillMaxWidth(),
                    painter = painterResource(id = R.drawable.ic_selected_branch_pin),
                    contentDescription = ""
                )

                Spacer(Modifier.height(Dimensions.bodyMarginXsm))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.share_your_location),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.ExtraBold
                )

                Spacer(Modifier.height(Dimensions.bodyMarginXsm))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.turn_on_location_service_message),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(Dimensions.bodyMarginXsm))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.turn_on_location_service_reason_message),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center
                )

                Spacer(Modifier.height(Dimensions.bodyMarginLg))

                Image(
                    modifier = Modifier
                        .height(150f.dp)
                        .width(150f.dp)
                        .align(Alignment.CenterHorizontally),
                    painter = painterResource(id = R.drawable.location_graphic),
                    contentDescription = "",
                    contentScale = ContentScale.Fit
                )
            }
        )

        // Each label has weight(1f), so the two split the row width evenly, and clickable makes
        // each half-width label its own tap target. Labels are uppercased with Locale.ROOT so the
        // casing does not depend on the device locale; a Turkish locale, for example, would
        // otherwise uppercase "i" to a dotted capital. Each tap calls onSelectionChanged again,
        // with nothing here to stop repeats.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimensions.bodyMargin, vertical = Dimensions.bodyMargin),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = {

                //Deny Button
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            onClick = {
                                viewModel.onSelectionChanged(DialogAction.DenyClicked)
                            }
                        ),
                    text = stringResource(id = R.string.deny_location_text)
                        .uppercase(Locale.ROOT),
                    color = AppColors.txtPrimary,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.ExtraBold
                )

                //Accept Button
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            onClick = {
                                viewModel.onSelectionChanged(DialogAction.AcceptClicked)
                            }
                        ),
                    text = stringResource(id = R.string.accept_location_text)
                        .uppercase(Locale.ROOT),
                    color = AppColors.txtPrimary,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        )
        }
    }
}
