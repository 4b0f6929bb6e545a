/*
 * Draws a scrollable detail panel for one branch from the view model's sheetState. Each section
 * appears only when its field is non-empty, and the street view appears only when its coordinates
 * are non-null. From top to bottom the sections are: the banner and action row, name, distance,
 * info, street view or a divider, office hours, address and telephone. Taps on the action message,
 * name, address and telephone, and events from the street view, go to viewModel.onBranchSelected
 * as BranchBottomSheetEvent values. Every read goes through readDetailData, which casts the state
 * value to BranchItemDetailData, so the flow must hold that type or rendering throws.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchItemDetailData
import com.melraren.mobile.android.mvvm.viewmodel.BranchItemDetailViewModel
import com.melraren.mobile.android.mvvm.viewmodel.BranchViewModel

import app.ui.theme.AppColors
import theme.AppTheme
import app.ui.theme.Dimensions

/**
 * The default argument gets a BranchItemDetailViewModel scoped to the current ViewModelStoreOwner,
 * but the parameter is typed as BranchViewModel, so callers may pass any BranchViewModel. Only
 * sheetState and onBranchSelected are used.
 */
@Composable
fun BranchItemDetail (viewModel: BranchViewModel = viewModel<BranchItemDetailViewModel>()) {

    // Remembered so the scroll position survives the recompositions caused by new sheet data.
    val verticalScrollState = rememberScrollState()
    // collectAsState subscribes while this composable is in the tree, and each emitted value
    // triggers recomposition. Each readDetailData() call below then reads the latest value.
    val screenState = viewModel.sheetState.collectAsState()

    AppTheme {


        // verticalScroll comes before padding, so the bodyMargin padding sits inside the scrolling
        // content and scrolls with it instead of staying fixed around the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(verticalScrollState)
                .padding(Dimensions.bodyMargin),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // If the branch has a promotional banner or an action message, place it at the top
            if ((screenState.readDetailData().pillMessage.isNotEmpty()) ||
                (screenState.readDetailData().actionMessage.isNotEmpty())) {

                // Shown when at least one of the two messages is non-empty, so a branch with
                // neither gets no row and no trailing spacer.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (screenState.readDetailData().pillMessage.isNotEmpty()) {
                        // Promotional banner is implemented as Pill style text
                        Text(
                            text = screenState.readDetailData().pillMessage,
                            modifier = Modifier
                                .background(
                                    AppColors.primary,
                                    RoundedCornerShape(12.dp)
                                )
                                .padding(horizontal = 12.dp, vertical = 2.dp),
                            color = AppColors.pillText,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // The weighted spacer takes all leftover width, so the action message stays at
                    // the right edge even when the pill is absent.
                    Spacer(modifier = Modifier.weight(1f))
                    if (screenState.readDetailData().actionMessage.isNotEmpty()) {
                        // This is implemented as a text link.
                        Text(
                            text = screenState.readDetailData().actionMessage,
                            modifier = Modifier.clickable {
                                // Tapping the action text sends ActionMessageClicked; the view
                                // model decides what follows.
                                viewModel.onBranchSelected(
                                    BranchBottomSheetEvent.ActionMessageClicked
                                )
                            },
                            color = AppColors.primary,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                // Only added together with the row, so the name sits flush at the top when there
                // is no banner or action.
                Spacer(modifier = Modifier.height(Dimensions.bodyMargin))
            }

            // Branch name
            if (screenState.readDetailData().name.isNotEmpty()) {
                // Implemented as text link
                Text(
                    text = screenState.readDetailData().name,
                    modifier = Modifier.clickable {
                        // Tapping the name sends MapDirectionsClicked, the same event as the
                        // address row further down.
                        viewModel.onBranchSelected(BranchBottomSheetEvent.MapDirectionsClicked)
                    },
                    color = AppColors.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            // Distance to this branch
            if (screenState.readDetailData().distance.isNotEmpty()) {
                // The spacers on both sides exist only with the distance, so an empty distance
                // leaves no gap between the name and info.
                Spacer(modifier = Modifier.height(Dimensions.topMargin))
                Text(
                    text = screenState.readDetailData().distance,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(Dimensions.topMargin))
            }
            // Additional info, hidden if empty
            if (screenState.readDetailData().info.isNotEmpty()) {
                // The top padding separates the info from the name when the distance block, and
                // its spacing, is absent.
                Text(
                    text = screenState.readDetailData().info,
                    modifier = Modifier.padding(top = Dimensions.bodyMarginSm),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium)
            }
            // Copied into a local val so the null check below smart-casts it to non-null for the
            // else branch.
            val streetViewCoordinates = screenState.readDetailData().streetViewCoordinates
            // Without coordinates a divider marks the end of the header. With coordinates the
            // street view takes the divider's place.
            if (streetViewCoordinates == null) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = Dimensions.bodyMargin),
                    thickness = Dimensions.itemSeparatorHeight,
                    color = AppColors.divider
                )
            }
            else {
                Spacer(modifier = Modifier.height(Dimensions.topMargin))
                // Fixed at 250dp high with no close button. Its events go to onBranchSelected
                // through a function reference, unchanged.
                BranchItemDetailStreetView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(250.dp),
                    coordinates = streetViewCoordinates,
                    showClose = false,
                    onEvent = viewModel::onBranchSelected
                )
            }
            if (screenState.readDetailData().officeHoursList.isNotEmpty()) {
                // Each entry gets a bodyMargin gap above it and one row, with the day on the left
                // and the time on the right.
                for (officeHours in screenState.readDetailData().officeHoursList) {
                    Spacer(modifier = Modifier.height(Dimensions.bodyMargin))
                    Row {
                        Text(
                            text = officeHours.day,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // Pushes the time to the right edge whatever the length of the day text.
                        Spacer(modifier = Modifier.weight(1.0f))
                        Text(
                            text = officeHours.time,
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            // The address block brings its own leading divider, so it is separated even when the
            // street view replaced the earlier divider.
            if (screenState.readDetailData().address.isNotEmpty()) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = Dimensions.bodyMargin),
                    thickness = Dimensions.itemSeparatorHeight,
                    color = AppColors.divider
                )
                Spacer(modifier = Modifier.height(Dimensions.bodyMargin))
                // The whole row is clickable, so tapping the icon or the blank space also sends
                // MapDirectionsClicked.
                Row(modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewModel.onBranchSelected(BranchBottomSheetEvent.MapDirectionsClicked)
                        }) {
                    // The text is capped at 90% of the row so long addresses wrap before reaching
                    // the icon. In a 360dp row the text gets 324dp, the icon 20dp, and the spacer
                    // the remaining 16dp.
                    Text(
                        text = screenState.readDetailData().address,
                        modifier = Modifier.fillMaxWidth(.9f),
                        color = AppColors.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(
                            id = R.drawable.branch_directions_24dp_icon),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
            // Same layout as the address block, with a divider, gap and full-width clickable row,
            // but for the phone number.
            if (screenState.readDetailData().telephone.isNotEmpty()) {
                HorizontalDivider(
                    modifier = Modifier.padding(top = Dimensions.bodyMargin),
                    thickness = Dimensions.itemSeparatorHeight,
                    color = AppColors.divider
                )
                Spacer(modifier = Modifier.height(Dimensions.bodyMargin))
                Row(modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Tapping anywhere in the row sends TelephoneClicked.
                            viewModel.onBranchSelected(BranchBottomSheetEvent.TelephoneClicked)
                        }) {
                    Text(
                        text = screenState.readDetailData().telephone,
                        color = AppColors.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The phone icon has a localized content description taken from the
                    // info_fragment_row_call_us string.
                    Image(
                        painter = painterResource(id = R.drawable.branch_phone_icon),
                        contentDescription = stringResource(R.string.info_fragment_row_call_us),
                        modifier = Modifier.size(20.dp))
                }
            }
        }
    }
}

/**
 * An unchecked cast of the state's current value. Any other type, or null, throws at the moment of
 * reading, during composition.
 */
private fun State<Any?>.unboxState() : BranchItemDetailData {
    return this.value as BranchItemDetailData
}

/**
 * The public entry point used for every field read above. Each call reads the value afresh, so
 * reads in one composition can differ if the state changes between them.
 */
fun State<Any?>.readDetailData() : BranchItemDetailData {
    return unboxState()
}
