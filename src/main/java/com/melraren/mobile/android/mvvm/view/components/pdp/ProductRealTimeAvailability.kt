/*
 * Renders the product page's availability block: a two-tab ship/pickup row above a body chosen
 * first by locationMode and then by the selected tab. The ShipRtaData and PickUpRtaData snapshots
 * are only read here. Every tap or keystroke is sent out as a PdpAction through onTriggerEvent,
 * and nothing changes those snapshots locally. The only local state is the tab index. It is seeded
 * from deliveryMode, kept across recreation by rememberSaveable, and forced to pickup when
 * isCompact is set. In ManualLocation mode the tab index is ignored, and a single zip search form
 * is shown for both fulfillment methods.
 */
package com.melraren.mobile.android.mvvm.view.components.pdp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.PickUpRtaData
import com.melraren.mobile.android.data.composable.pdp.ShipRtaData
import com.melraren.mobile.android.mvvm.view.components.common.ButtonBackgroundWhiteBlueText
import com.melraren.mobile.android.mvvm.view.components.common.ButtonBackgroundWhiteBorderAlto
import com.melraren.mobile.android.mvvm.view.components.common.ButtonBlackSolid
import com.melraren.mobile.android.mvvm.view.components.common.FulfillmentMethod
import com.melraren.mobile.android.mvvm.view.components.common.HtmlText
import com.melraren.mobile.android.mvvm.view.components.common.OutlinedInputField
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import location.LocationMode
import app.ui.theme.AppColors
import app.ui.theme.Dimensions

/**
 * Every visible value is read from rtaShip and rtaPickup on each composition, including the zip
 * field text, the error, the edit-form toggle and the loading spinners, so nothing on screen
 * reacts to an event until new data objects arrive. deliveryMode is compared against the exact
 * string "Pickup", so any other value, including a different casing, starts on the ship tab.
 */
@Composable
internal fun ProductRealTimeAvailability(
    locationMode: LocationMode,
    rtaShip: ShipRtaData,
    rtaPickup: PickUpRtaData,
    isCompact: Boolean,
    deliveryMode: String,
    onTriggerEvent: (PdpAction) -> Unit
) {
    // Read once during composition so the tab clicks and both change links can drop keyboard focus
    // before dispatching. Composition locals can only be read during composition, not from inside
    // the click lambdas themselves.
    val focusManager = LocalFocusManager.current
    // This Row holds a single Column, so it only supplies the outer BodyMargin padding and the
    // full width; all vertical stacking happens in the Column.
    Row(
        modifier = Modifier
            .padding(Dimensions.BodyMargin)
            .fillMaxWidth()
    ) {
        // Selected tab: 0 = ship, 1 = pickup
        var selection by rememberSaveable {
            // rememberSaveable evaluates this initializer only when there is no remembered or
            // saved value, so later changes to deliveryMode do not move the tab. For example,
            // "Pickup" yields 1, while "Ship", "" or "pickup" yield 0. The saved index survives
            // configuration changes and activity recreation.
            mutableStateOf(if (deliveryMode == "Pickup") 1 else 0)
        }
        // The index order must match both when blocks below: position 0 is ship and position 1 is
        // pickup, both in the tab click handler and in the body switch on selection.
        val tabs = listOf(stringResource(R.string.ship), stringResource(R.string.pickup))
        Column {
            // TabRow's own divider and sliding indicator are replaced by empty Spacers, so the
            // selected tab is marked only by the background each Tab draws. The 50 percent corner
            // clip turns the row into a pill, and the 0.5 dp padding after the clip insets the
            // tabs inside that outline.
            TabRow(
                selectedTabIndex = selection,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .padding(0.5.dp),
                containerColor = AppColors.white(),
                contentColor = AppColors.white(),
                divider = { Spacer(modifier = Modifier) },
                indicator = { Spacer(modifier = Modifier) },
            ) {
                // In compact mode no Tab is emitted and the index is written to 1 while the row
                // composes, so the body always takes the pickup branch and the ship view cannot be
                // reached. This write overrides both the deliveryMode seed and any saved index.
                if (isCompact) {
                    selection = 1
                } else {
                    // Every tab gets the same 1 dp inset and pill clip. Only the background
                    // differs: primaryAlternate for the selected index and white for the others,
                    // so the highlight follows selection on the next recomposition.
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            modifier = if (selection == index) {
                                Modifier
                                    .padding(1.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(AppColors.primaryAlternate())
                            } else {
                                Modifier
                                    .padding(1.dp)
                                    .clip(RoundedCornerShape(50))
                                    .background(AppColors.white())
                            },
                            selected = selection == index,
                            unselectedContentColor = AppColors.dark(),
                            onClick = {
                                focusManager.clearFocus(true)

                                when (index) {
                                    // Before this, focus is cleared with force set to true, so the
                                    // zip field loses focus even if it would otherwise keep it. A
                                    // tap always dispatches a fresh availability request for that
                                    // method, even when the tab is already selected, and only then
                                    // updates selection. The request is also sent in
                                    // ManualLocation mode, where the body ignores selection.
                                    0 -> onTriggerEvent(PdpAction.GetRealTimeAvailability(FulfillmentMethod.SHIP))
                                    // Index 1 maps to PICKUP. Because tabs holds exactly two
                                    // entries, the else branch below is never reached.
                                    1 -> onTriggerEvent(PdpAction.GetRealTimeAvailability(FulfillmentMethod.PICKUP))
                                    else -> {
                                        // Do nothing
                                    }
                                }

                                selection = index
                            },
                            text = {
                                Text(
                                    text = title,
                                )
                            },
                        )
                    }
                }
            }

            // locationMode decides the body before the tab does. ManualLocation shows the zip
            // search form whatever the selection is; every other mode switches on selection
            // between the ship and pickup details.
            when (locationMode) {
                LocationMode.ManualLocation -> {
                    // Only the ship loading flag gates this form, even though its search requests
                    // both methods. rtaPickup.pickupRtaProgressLoading has no effect in
                    // ManualLocation mode.
                    if (rtaShip.shipRtaProgressLoading) {
                        ProgressBar(modifier = Modifier.fillMaxWidth())
                    } else {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = Dimensions.BodyMargin)
                        ) {
                            Text(
                                text = stringResource(R.string.idp_rta_header_v2),
                                color = AppColors.dark(),
                                style = MaterialTheme.typography.bodyLarge,
                                fontWeight = FontWeight.Medium
                            )
                        }

                        // Weights 2.5 and 3.0 split the width in the proportions 2.5/5.5 and
                        // 3.0/5.5. On a 330 dp row, the input column gets 150 dp and the button
                        // column 180 dp before their paddings apply.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = Dimensions.DefaultMargin)
                        ) {
                            Column(
                                modifier = Modifier
                                    .weight(2.5F)
                                    .padding(end = Dimensions.BodyMarginSm)
                            ) {
                                Row {
                                    // The flag is true only for a non-null, non-empty error. A
                                    // null error gives null == true, which is false; "" gives
                                    // false; any text such as "Invalid" gives true. The message
                                    // lambda below tests the same condition, so the error state
                                    // and its message appear together.
                                    val shipZipError = rtaShip.alternateShippingZipCodeError?.isNotEmpty() == true
                                    // The text shown comes from rtaShip.alternateShippingZipCode,
                                    // not from local state, and each edit is sent as
                                    // SetAlternateZipCode. The displayed text therefore follows
                                    // whatever value comes back in rtaShip. The Number keyboard
                                    // only changes the soft keyboard layout and does not filter
                                    // input.
                                    OutlinedInputField(
                                        value = rtaShip.alternateShippingZipCode,
                                        onValueChange = { onTriggerEvent(PdpAction.SetAlternateZipCode(it)) },
                                        isError = shipZipError,
                                        errorMessageComposable = {
                                            val zipCodeError = rtaShip.alternateShippingZipCodeError
                                            if (!zipCodeError.isNullOrEmpty()) {
                                                Text(text = zipCodeError)
                                            }
                                        },
                                        labelComposable = {
                                            Text(text = stringResource(R.string.idp_zip_of_search_label))
                                        },
                                        keyboardOptions = KeyboardOptions(
                                            keyboardType = KeyboardType.Number
                                        ),
                                        singleLine = true
                                    )
                                }
                            }
                            Column(
                                modifier = Modifier
                                    .weight(3.0F)
                                    .padding(
                                        top = 11.dp
                                    )
                            ) {
                                Row {
                                    // This search sends SHIP_N_PICKUP. The ship edit form below
                                    // sends SHIP for the same zip value, so the two forms issue
                                    // different requests from shared input.
                                    ButtonBackgroundWhiteBlueText(
                                        stringResId = R.string.idp_rta_check_availability,
                                        onPress = {
                                            onTriggerEvent(PdpAction.GetAlternateZipCodeRta(FulfillmentMethod.SHIP_N_PICKUP))
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {
                    // Only indices 0 and 1 have branches. Any other value would render nothing
                    // below the tabs, but this code only ever assigns 0 or 1.
                    when (selection) {
                        0 -> {
                            Column(
                                modifier = Modifier
                                    .padding(top = Dimensions.BodyMargin)
                            ) {
                                // showAlternateShippingLocation swaps the ship summary for an edit
                                // form. The change link further down turns it on and this form's
                                // cancel button turns it off, both through
                                // ShowAlternateShippingLocation events, so the toggle lives in
                                // rtaShip rather than in local state. The edit form ignores
                                // shipRtaProgressLoading, which is checked only in the else
                                // branch.
                                if (rtaShip.showAlternateShippingLocation) {
                                    Row {
                                        Text(
                                            text = stringResource(R.string.idp_rta_header_v2),
                                            color = AppColors.dark(),
                                            style = MaterialTheme.typography.bodyLarge,
                                            fontWeight = FontWeight.Medium
                                        )
                                    }

                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = Dimensions.DefaultMargin)
                                    ) {
                                        // Weights 2, 1 and 1 give the input half the row and the
                                        // save and cancel columns a quarter each. On a 320 dp row
                                        // that is 160, 80 and 80 dp before each column's end
                                        // padding.
                                        Column(
                                            modifier = Modifier
                                                .weight(2.0F)
                                                .padding(end = Dimensions.BodyMarginSm)
                                        ) {
                                            Row {
                                                // Reads the same zip value and error fields as the
                                                // ManualLocation form, so whatever those fields hold
                                                // appears in either form. Only the label resource
                                                // differs.
                                                val shipZipError = rtaShip.alternateShippingZipCodeError?.isNotEmpty() == true
                                                OutlinedInputField(
                                                    value = rtaShip.alternateShippingZipCode,
                                                    onValueChange = {
                                                        onTriggerEvent(
                                                            PdpAction.SetAlternateZipCode(
                                                                it
                                                            )
                                                        )
                                                    },
                                                    isError = shipZipError,
                                                    errorMessageComposable = {
                                                        val zipCodeError = rtaShip.alternateShippingZipCodeError
                                                        if (!zipCodeError.isNullOrEmpty()) {
                                                            Text(text = zipCodeError)
                                                        }
                                                    },
                                                    labelComposable = {
                                                        Text(text = stringResource(R.string.idp_rta_header_v3))
                                                    },
                                                    keyboardOptions = KeyboardOptions(
                                                        keyboardType = KeyboardType.Number
                                                    ),
                                                    singleLine = true
                                                )
                                            }
                                        }
                                        // Both button columns share the same weight, fillMaxHeight
                                        // and BodyMarginSm insets, so save and cancel get equal
                                        // widths and the same top offset.
                                        Column(
                                            modifier = Modifier
                                                .weight(1.0F)
                                                .fillMaxHeight()
                                                .padding(
                                                    end = Dimensions.BodyMarginSm,
                                                    top = Dimensions.BodyMarginSm
                                                )
                                        ) {
                                            Row {
                                                // Save sends GetAlternateZipCodeRta with SHIP only
                                                // and does not close the form itself. The form stays
                                                // until rtaShip returns with
                                                // showAlternateShippingLocation cleared; within this
                                                // composable, only cancel sends
                                                // ShowAlternateShippingLocation(false).
                                                ButtonBlackSolid(R.string.dialog_save, onPress = {
                                                    onTriggerEvent(
                                                        PdpAction.GetAlternateZipCodeRta(
                                                            FulfillmentMethod.SHIP
                                                        )
                                                    )
                                                })
                                            }
                                        }
                                        Column(
                                            modifier = Modifier
                                                .weight(1.0F)
                                                .fillMaxHeight()
                                                .padding(
                                                    end = Dimensions.BodyMarginSm,
                                                    top = Dimensions.BodyMarginSm
                                                )
                                        ) {
                                            Row {
                                                // Cancel sends no zip request and nothing about the
                                                // typed value; it only asks for the edit flag to be
                                                // turned off.
                                                ButtonBackgroundWhiteBorderAlto(R.string.cancel) {
                                                    onTriggerEvent(
                                                        PdpAction.ShowAlternateShippingLocation(false)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The spinner replaces the whole ship summary, including the
                                    // change link, so the edit form cannot be reopened while a
                                    // ship request is loading.
                                    if (rtaShip.shipRtaProgressLoading) {
                                        ProgressBar(modifier = Modifier.fillMaxWidth())
                                    } else {
                                        // IntrinsicSize.Min makes the row as tall as its tallest
                                        // child's minimum intrinsic height. This lets the
                                        // fillMaxHeight column on the right span the full row, so
                                        // the change link is centred vertically beside a message
                                        // of several lines.
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(IntrinsicSize.Min)
                                        ) {
                                            Column(
                                                modifier = Modifier
                                                    .weight(1.0F)
                                                    .padding(
                                                        end = Dimensions.LabelHorzSpacing
                                                    )
                                            ) {
                                                Column {
                                                    // Each optional part of the ship summary is drawn
                                                    // only when its field is non-null. An empty string
                                                    // still produces its row, just with no visible text.
                                                    rtaShip.shipRtaMessage?.let { shipRtaMessage ->
                                                        Row(
                                                            modifier = Modifier
                                                                .fillMaxWidth()
                                                                .height(IntrinsicSize.Min)
                                                        ) {
                                                            // The icon column and the spacer after it both sit
                                                            // inside this let. Any non-null icon name therefore
                                                            // reserves DefaultMargin of space, even an
                                                            // unrecognised name that draws no image. A null icon
                                                            // lets the message start at the left edge.
                                                            rtaShip.shipRtaMessageIcon?.let { shipRtaMessageIcon ->
                                                                Column(
                                                                    modifier = Modifier
                                                                        .fillMaxHeight(),
                                                                    verticalArrangement = Arrangement.Top
                                                                ) {
                                                                    Row {
                                                                        // Only the exact names "rta-message-warn" and
                                                                        // "rta-message-error" map to drawables, each shown
                                                                        // at 20 dp. The name itself is reused as the content
                                                                        // description read by accessibility services.
                                                                        when (shipRtaMessageIcon) {
                                                                            "rta-message-warn" -> {
                                                                                Image(
                                                                                    painter = painterResource(
                                                                                        id = R.drawable.ic_report_problem_orange_24dp
                                                                                    ),
                                                                                    contentDescription = shipRtaMessageIcon,
                                                                                    modifier = Modifier.size(
                                                                                        20.dp
                                                                                    )
                                                                                )
                                                                            }

                                                                            "rta-message-error" -> {
                                                                                Image(
                                                                                    painter = painterResource(
                                                                                        R.drawable.icon_error
                                                                                    ),
                                                                                    contentDescription = shipRtaMessageIcon,
                                                                                    modifier = Modifier.size(
                                                                                        20.dp
                                                                                    )
                                                                                )
                                                                            }

                                                                            else -> {}
                                                                        }
                                                                    }
                                                                }
                                                                Spacer(
                                                                    modifier = Modifier
                                                                        .width(Dimensions.DefaultMargin)
                                                                )
                                                            }
                                                            // Weight 1 gives the message all the width left
                                                            // after the icon and spacer, so long content wraps
                                                            // instead of widening the row. The change column is
                                                            // measured first at its natural width.
                                                            Column(
                                                                modifier = Modifier
                                                                    .weight(1.0F)
                                                                    .padding(
                                                                        end = Dimensions.LabelHorzSpacing
                                                                    )
                                                            ) {
                                                                Row {
                                                                    // The message goes through HtmlText rather than
                                                                    // Text, so markup in shipRtaMessage is passed on for
                                                                    // formatting rather than shown as literal tags.
                                                                    HtmlText(htmlContent = shipRtaMessage)
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The ship-to zip line is also HTML. It sits below
                                                    // the message row inside the same weighted column,
                                                    // so it shares the space left of the change link.
                                                    rtaShip.shipRtaShipToZipCode?.let { shipRtaShipToZipCode ->
                                                        Row {
                                                            HtmlText(htmlContent = shipRtaShipToZipCode)
                                                        }
                                                    }
                                                }
                                            }

                                            // Centring works only because the parent row has an
                                            // intrinsic minimum height. Without that,
                                            // fillMaxHeight would have no bounded height to fill.
                                            Column(
                                                modifier = Modifier.fillMaxHeight(),
                                                verticalArrangement = Arrangement.Center
                                            ) {
                                                Row {
                                                    Text(
                                                        text = stringResource(R.string.change),
                                                        color = AppColors.primary(),
                                                        style = MaterialTheme.typography.bodyLarge,
                                                        fontWeight = FontWeight.Medium,
                                                        modifier = Modifier.clickable {
                                                            // Focus is cleared without force, and then the edit
                                                            // form is requested. The form appears only once
                                                            // rtaShip comes back with
                                                            // showAlternateShippingLocation set.
                                                            focusManager.clearFocus()
                                                            onTriggerEvent(
                                                                PdpAction.ShowAlternateShippingLocation(
                                                                    true
                                                                )
                                                            )
                                                        }
                                                    )
                                                }
                                            }
                                        }
                                        // The divider is drawn whenever the summary is shown, even
                                        // when both shipWeight and shipAvailabilityTerm are null.
                                        // The pickup branch, by contrast, draws its divider only
                                        // together with pickupWeight.
                                        Row(modifier = Modifier.fillMaxWidth()) {
                                            HorizontalDivider(
                                                modifier = Modifier.padding(
                                                    top = Dimensions.BodyMargin,
                                                    bottom = Dimensions.BodyMargin
                                                ),
                                                thickness = Dimensions.ItemSeparatorHeight
                                            )
                                        }
                                        // The shipping weight text is HTML and takes the full row
                                        // width below the divider.
                                        rtaShip.shipWeight?.let { shipWeight ->
                                            Row(modifier = Modifier.fillMaxWidth()) {
                                                HtmlText(htmlContent = shipWeight)
                                            }
                                        }
                                        // The availability term string itself is the link text.
                                        // Tapping it sends LaunchShipAvailabilityTermDialog(true);
                                        // this composable draws no dialog of its own.
                                        rtaShip.shipAvailabilityTerm?.let { shipAvailabilityTerm ->
                                            Row(modifier = Modifier.fillMaxWidth()) {
                                                Text(
                                                    text = shipAvailabilityTerm,
                                                    color = AppColors.primary(),
                                                    style = MaterialTheme.typography.bodyLarge,
                                                    fontWeight = FontWeight.Medium,
                                                    modifier = Modifier.clickable {
                                                        onTriggerEvent(
                                                            PdpAction.LaunchShipAvailabilityTermDialog(
                                                                true
                                                            )
                                                        )
                                                    }
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }


                        1 -> {
                            // With isCompact, the top padding is Nil instead of BodyMargin.
                            // Compact mode is also the only way this branch is reached without a
                            // tap on the pickup tab or a "Pickup" seed.
                            Column(
                                modifier = Modifier
                                    .padding(top = if (isCompact) Dimensions.Nil else Dimensions.BodyMargin)
                            ) {
                                // Only the pickup loading flag applies here. The ship flag never
                                // blocks this tab, and the spinner hides the pickup change link as
                                // well.
                                if (rtaPickup.pickupRtaProgressLoading) {
                                    ProgressBar(modifier = Modifier.fillMaxWidth())
                                } else {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(IntrinsicSize.Min)
                                    ) {
                                        Column(
                                            modifier = Modifier
                                                .weight(1.0F)
                                                .padding(
                                                    end = Dimensions.LabelHorzSpacing
                                                )
                                        ) {
                                            // The layout mirrors the ship message row: an optional
                                            // icon column at the top, then a weighted message
                                            // column, all inside an intrinsic-height row.
                                            rtaPickup.pickupRtaMessage?.let { pickupRtaMessage ->
                                                Row(
                                                    modifier = Modifier
                                                        .fillMaxWidth()
                                                        .height(IntrinsicSize.Min)
                                                ) {
                                                    // The icon handling repeats the ship branch: the
                                                    // same two recognised names, the same 20 dp size,
                                                    // and a DefaultMargin spacer reserved for any
                                                    // non-null name.
                                                    rtaPickup.pickupRtaMessageIcon?.let { pickupRtaMessageIcon ->
                                                        Column(
                                                            modifier = Modifier
                                                                .fillMaxHeight(),
                                                            verticalArrangement = Arrangement.Top
                                                        ) {
                                                            Row {
                                                                when (pickupRtaMessageIcon) {
                                                                    "rta-message-warn" -> {
                                                                        Image(
                                                                            painter = painterResource(
                                                                                id = R.drawable.ic_report_problem_orange_24dp
                                                                            ),
                                                                            contentDescription = pickupRtaMessageIcon,
                                                                            modifier = Modifier.size(20.dp)
                                                                        )
                                                                    }

                                                                    "rta-message-error" -> {
                                                                        Image(
                                                                            painter = painterResource(
                                                                                R.drawable.icon_error
                                                                            ),
                                                                            contentDescription = pickupRtaMessageIcon,
                                                                            modifier = Modifier.size(20.dp)
                                                                        )
                                                                    }

                                                                    else -> {}
                                                                }
                                                            }
                                                        }
                                                        Spacer(
                                                            modifier = Modifier
                                                                .width(Dimensions.DefaultMargin)
                                                        )
                                                    }
                                                    Column(
                                                        modifier = Modifier
                                                            .weight(1.0F)
                                                            .padding(
                                                                end = Dimensions.LabelHorzSpacing
                                                            )
                                                    ) {
                                                        // Unlike the ship message, the pickup message row is
                                                        // clickable. A tap anywhere on its HTML content
                                                        // sends OpenPickupRtaMessage.
                                                        Row(
                                                            modifier = Modifier
                                                                .clickable {
                                                                    onTriggerEvent(
                                                                        PdpAction.OpenPickupRtaMessage
                                                                    )
                                                                }
                                                        ) {
                                                            HtmlText(htmlContent = pickupRtaMessage)
                                                        }
                                                    }
                                                }
                                            }

                                            // The branch name is a link that sends LaunchCompare.
                                            // Because clickable comes before padding in the
                                            // modifier chain, the BodyMarginXsm gap above the text
                                            // also responds to taps.
                                            rtaPickup.pickupBranch?.let { pickupBranch ->
                                                Row(
                                                    modifier = Modifier
                                                        .clickable {
                                                            onTriggerEvent(
                                                                PdpAction.LaunchCompare
                                                            )
                                                        }
                                                        .padding(top = Dimensions.BodyMarginXsm)
                                                ) {
                                                    Text(
                                                        text = pickupBranch,
                                                        color = AppColors.primary(),
                                                        style = MaterialTheme.typography.bodyLarge,
                                                        fontWeight = FontWeight.Medium
                                                    )
                                                }
                                            }
                                        }

                                        // As on the ship side, this column fills the intrinsic row
                                        // height so the change link is centred against the message
                                        // and branch name.
                                        Column(
                                            modifier = Modifier.fillMaxHeight(),
                                            verticalArrangement = Arrangement.Center
                                        ) {
                                            Row {
                                                Text(
                                                    text = stringResource(R.string.change),
                                                    color = AppColors.primary(),
                                                    style = MaterialTheme.typography.bodyLarge,
                                                    fontWeight = FontWeight.Medium,
                                                    modifier = Modifier.clickable {
                                                        // The pickup change link clears focus and sends
                                                        // LaunchCart. It does not open an inline form the
                                                        // way the ship change link does.
                                                        focusManager.clearFocus()
                                                        onTriggerEvent(
                                                            PdpAction.LaunchCart
                                                        )
                                                    }
                                                )
                                            }
                                        }
                                    }
                                    // The curbside text is shown verbatim as plain Text, not HTML,
                                    // under the message row and outside the weighted column, so it
                                    // spans the full width.
                                    rtaPickup.rtaCurbsidePickupAvailable?.let { rtaCurbsidePickupAvailable ->
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = Dimensions.DefaultMargin)
                                        ) {
                                            Text(
                                                text = rtaCurbsidePickupAvailable,
                                                color = AppColors.dark(),
                                                style = MaterialTheme.typography.bodyLarge,
                                                fontWeight = FontWeight.Medium
                                            )
                                        }
                                    }
                                    // The divider and the weight text appear together only when
                                    // pickupWeight is non-null, so a pickup view without a weight
                                    // has no separator at the bottom.
                                    rtaPickup.pickupWeight?.let { pickupWeight ->
                                        Row(modifier = Modifier.fillMaxWidth()) {
                                            HorizontalDivider(
                                                modifier = Modifier.padding(
                                                    top = Dimensions.BodyMargin,
                                                    bottom = Dimensions.BodyMargin
                                                ),
                                                thickness = Dimensions.ItemSeparatorHeight
                                            )
                                        }
                                        Row(modifier = Modifier.fillMaxWidth()) {
                                            HtmlText(htmlContent = pickupWeight)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
