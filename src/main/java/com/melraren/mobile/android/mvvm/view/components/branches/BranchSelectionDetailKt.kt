/*
 * Renders the branch selection sheet. It collects four state flows from the view model and lays
 * out an optional search bar at the top of a ConstraintLayout, with one of three contents below it
 * chosen from the result list. A null list shows the zero_branches message, an empty list shows
 * the no_branches_found message, and a non-empty list shows a lazy column of selectable rows. The
 * search bar and every row send their events to the same setSheetState handler, so user input
 * returns through one view model method. While the secondary state is true, a progress bar is
 * drawn after the layout.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.branch.BranchRowItemData
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import com.melraren.mobile.android.mvvm.viewmodel.BranchSelectionViewModel
import com.melraren.mobile.android.mvvm.viewmodel.CartViewModel
import app.ui.theme.AppColors
import theme.AppTheme
import app.ui.theme.Dimensions

/**
 * The parameter is typed as CartViewModel, while the default obtains a BranchSelectionViewModel
 * from the current owner. Callers may pass any CartViewModel, and everything below reads state and
 * sends events only through members of that type.
 */
@Composable
fun BranchSelectionDetail(
    viewModel: CartViewModel = viewModel<BranchSelectionViewModel>()
) {
    // Each collectAsState subscription recomposes this function when its flow emits, so the
    // content chosen below follows the latest emitted values.
    val secondaryState by viewModel.secondaryState.collectAsState()
    val loadingState by viewModel.loadingState.collectAsState()
    val primaryState by viewModel.primaryState.collectAsState()
    // The row list is read from errorState, so the zero-rows test and the rows shown both come
    // from this one value.
    val resultsState by viewModel.errorState.collectAsState()
    val hasZeroRows = resultsState.rowItemDataList == null // null represents zero rows
    // Falls back to an empty list so the later branches can use rows without null checks. The null
    // case is already kept in hasZeroRows, which is tested first.
    val rows: List<BranchRowItemData> = resultsState.rowItemDataList ?: emptyList()
    AppTheme {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // All three content branches link their top to dialogRef.bottom so the list or message
            // sits below the search bar.
            val (endRef, dialogRef) = createRefs()
            // One margin value is reused for every constrained edge below, except the list's top,
            // which links to the search bar with no margin.
            val margin = Dimensions.bodyItemPadding16
            val searchData = primaryState
            // primaryState is a delegated property and cannot be smart-cast, so let supplies the
            // non-null value; the search bar is composed only when that value is present.
            searchData?.let {
                BranchSearch(
                    modifier = Modifier.constrainAs(dialogRef) {
                        top.linkTo(parent.top, margin = margin)
                        start.linkTo(parent.start, margin = margin)
                        end.linkTo(parent.end, margin = margin)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    },
                    data = it,
                    onEvent = viewModel::setSheetState
                )
            }

            // The null check must come first. Rows is also empty when the list is null, so testing
            // rows.isEmpty() first would show no_branches_found in place of zero_branches.
            if (hasZeroRows) {
                Text(
                    modifier = Modifier
                        .constrainAs(ref = endRef) {
                            top.linkTo(dialogRef.bottom, margin = margin)
                            start.linkTo(parent.start, margin = margin)
                            end.linkTo(parent.end, margin = margin)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(
                            start = Dimensions.bodyItemPadding16,
                            bottom = Dimensions.bodyItemPadding
                        ),
                    text = stringResource(id = R.string.zero_branches),
                    style = MaterialTheme.typography.bodyLarge,
                    color = AppColors.getTextColor(),
                )
            } else if (rows.isEmpty()) {
                Text(
                    modifier = Modifier
                        .constrainAs(ref = endRef) {
                            top.linkTo(dialogRef.bottom, margin = margin)
                            start.linkTo(parent.start, margin = margin)
                            end.linkTo(parent.end, margin = margin)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(
                            start = Dimensions.bodyItemPadding16,
                            bottom = Dimensions.bodyItemPadding
                        ),
                    text = stringResource(id = R.string.no_branches_found),
                    style = MaterialTheme.typography.bodyLarge,
                    color = AppColors.getTextColor(),
                )
            } else {
                // All three branches bind the same endRef. Only one branch is composed per pass,
                // so the reference is constrained once.
                LazyColumn(
                    modifier = Modifier
                        .constrainAs(ref = endRef) {
                            top.linkTo(dialogRef.bottom)
                            start.linkTo(parent.start, margin = margin)
                            end.linkTo(parent.end, margin = margin)
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        }
                        .padding(
                            bottom = Dimensions.bodyMarginXxxxlg
                        ),
                ) {
                    // loadingState is passed to every row as showPill, so one flag sets the pill
                    // on all rows together. With three rows, dividers follow indexes 0 and 1 only.
                    itemsIndexed(rows) { index, row ->
                        BranchRowItemSelectable(
                            showPill = loadingState,
                            data = row,
                            onEvent = viewModel::setSheetState
                        )
                        // separator only between rows, not after the last one
                        if (index < rows.size - 1) {
                            HorizontalDivider(
                                thickness = Dimensions.itemSeparatorHeight,
                                color = AppColors.getSeparatorColor()
                            )
                        }
                    }
                }
            }
        }
        // The bar is driven by secondaryState, not loadingState, which controls the row pills. It
        // sits outside the ConstraintLayout, so it takes no constraints and does not move the
        // search bar or list.
        if (secondaryState) {
            ProgressBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("Branch Selection Progress Tag")
            )
        }
    }

}
