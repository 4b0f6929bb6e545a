/*
 * Composable screen that layers a branch map inside a bottom sheet, a loading overlay and a search
 * bar pinned to the top. Data flows in from four StateFlows of the view model, and every user
 * event flows back through setFulfillmentMethod. The sheet state and peek height are local state
 * shared by the sheet, the map and the search bar. The search bar's measured height sets how far
 * the sheet peeks.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.theme.AppTheme
import app.ui.theme.Dimensions
import com.melraren.mobile.android.mvvm.view.components.common.ProgressBar
import com.melraren.mobile.android.mvvm.viewmodel.BranchMapViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ServiceViewModel

@Composable
fun BranchListDetail(
    viewModel: ServiceViewModel = viewModel<BranchMapViewModel>()
) {
    // Collecting each flow makes any new emission recompose this function; secondaryState drives
    // the overlay, currentState feeds the map, primaryState feeds the search bar and compass flag,
    // and errorState feeds the sheet's results.
    val isMapLoading by viewModel.secondaryState.collectAsState()
    val mapData by viewModel.currentState.collectAsState()
    val searchData by viewModel.primaryState.collectAsState()
    val resultsData by viewModel.errorState.collectAsState()
    val sheetState = rememberBranchBottomSheetSpecs()
    // Starts at 0.dp, so the sheet shows no peek until the search bar has been measured at least
    // once.
    var sheetPeekHeight by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    AppTheme() {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (rootLayout, branchSearchBar) = createRefs()
            val padding = Dimensions.bodyItemPadding16
            // The sheet fills the whole parent; the map is its background content and takes the
            // sheet height as bottom padding.
            BranchBottomSheet(modifier = Modifier.constrainAs(rootLayout) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
                sheetState = sheetState,
                peekHeight = sheetPeekHeight,
                branchResultsData = resultsData,
                onStateChanged = viewModel::setFulfillmentMethod,
                content = {
                BranchMap(modifier = Modifier.fillMaxSize(),
                    branchMapData = mapData,
                    bottomPadding = sheetState.height,
                    onEvent = viewModel::setFulfillmentMethod,
                    interactive = searchData?.isCompassEnabled ?: false
                )
            })
            // Placed after the sheet, so the overlay draws over both the map and the sheet while
            // loading.
            if (isMapLoading) {
                ProgressBar(modifier = Modifier
                    .fillMaxSize()
                    .testTag("Branch Map Progress Tag"))
            }
            // The search bar exists only while primaryState is non-null; when it is null, the peek
            // height keeps its last value.
            searchData?.let {
                BranchSearch(modifier = Modifier.constrainAs(branchSearchBar) {
                    top.linkTo(parent.top, margin = padding * 2)
                    start.linkTo(parent.start, margin = padding)
                    end.linkTo(parent.end, margin = padding)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                    // The sheet peek height tracks the measured height of the search bar
                    .onSizeChanged {
                        // Converts pixels to dp by dividing by density, so 168 px at density 2.0
                        // gives 84.dp.
                        sheetPeekHeight = (it.height / density.density).dp
                    }, data = it, onSearchThisArea = {
                    if (sheetState.sheetValue == BranchSheetState.EXPANDED) {
                        sheetState.sheetValue = BranchSheetState.PARTIALLY_EXPANDED
                    }
                }, onEvent = viewModel::setFulfillmentMethod)
            }
        }
    }
}
