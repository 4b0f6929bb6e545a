/*
 * Renders a list of branch rows in a bottom sheet with three steps: collapsed, partially expanded
 * and expanded. The step is held in sheetState.sheetValue, which is changed by data-driven effects
 * and by vertical drags on the handle, and every change is reported through onStateChanged. The
 * measured scaffold and handle heights are turned into a target peek height per step, which is
 * animated, and the list is sized to fit beneath the handle. A separate effect scrolls the list
 * whenever the selected branch code changes.
 */
package com.melraren.mobile.android.mvvm.view.components.branches

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp

import app.ui.theme.AppColors
import app.ui.theme.Dimensions

import com.melraren.mobile.android.data.branch.BranchResultsData

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BranchBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: BranchBottomSheetState = rememberBranchBottomSheetSpecs(),
    peekHeight: Dp = 0.dp,
    branchResultsData: BranchResultsData,
    onStateChanged: (BranchMapEvent) -> Unit = {},
    content: @Composable (PaddingValues) -> Unit = { ComposableSingletonsBranchBottomSheet.emptyContent(it) },
) {

    val density = LocalDensity.current
    // A null row list is shown as an empty list, but isBranchesAreNull keeps the null case
    // distinct so the sheet can collapse for it.
    val rows = branchResultsData.rowItemDataList ?: listOf()
    val isBranchesAreNull = branchResultsData.rowItemDataList == null
    val isInitUserLocation = branchResultsData.resultsKey == "Init User Location Branch Results"
    // heightState holds the scaffold's measured height and anchorState holds the drag handle's
    // measured height, both in dp; both start at zero until the first layout.
    var heightState by remember { mutableStateOf(0.dp) }
    var anchorState by remember { mutableStateOf(0.dp) }


    // For example, a scaffold measured at 800dp gives 400dp when partially expanded and 800dp when
    // expanded, while collapsed shows only the handle's own height.
    val targetSheetContentHeight = when (sheetState.sheetValue) {
        BranchSheetState.COLLAPSED -> anchorState
        BranchSheetState.PARTIALLY_EXPANDED -> heightState / 2
        BranchSheetState.EXPANDED -> heightState
    }
    // sheetState.height is written only for the collapsed and partially expanded steps, so while
    // expanded it keeps the last value from the other two.
    if (sheetState.sheetValue != BranchSheetState.EXPANDED) sheetState.height = targetSheetContentHeight
    val bottomSheetHeight by animateDpAsState(
        targetValue = targetSheetContentHeight,
        label = "bottomSheetHeight"
    )

    val targetDragHandlerGap = when (sheetState.sheetValue) {
        // Only the expanded step pushes the handle down, by peekHeight plus body padding; the
        // other steps animate this gap back to zero.
        BranchSheetState.EXPANDED -> peekHeight + Dimensions.bodyItemPadding
        else -> Dimensions.nil
    }
    val dragHandlerGap by animateDpAsState(
        targetValue = targetDragHandlerGap,
        label = "draggingHandlerGap"
    )

    val listState = rememberLazyListState()
    // Keyed on resultsKey, so this runs once per new result set: a null row list forces a
    // collapse, and a resultsKey equal to the fixed key string opens the sheet halfway; any other
    // key leaves the step unchanged.
    LaunchedEffect(branchResultsData.resultsKey) {
        if (isBranchesAreNull) {
            sheetState.sheetValue = BranchSheetState.COLLAPSED
            onStateChanged(BranchMapEvent.Changed(sheetState.sheetValue))
        }
        else if (isInitUserLocation) {
            sheetState.sheetValue = BranchSheetState.PARTIALLY_EXPANDED
            onStateChanged(BranchMapEvent.Changed(sheetState.sheetValue))
        }
    }

    LaunchedEffect(branchResultsData.branchCodeSelected) {
        // indexOfFirst gives -1 when no row matches, including a null selection, and the coercion
        // turns that into 0 so the list scrolls to the top.
        val iCurrentLazyListItemData = rows.indexOfFirst { it.branchCode == branchResultsData.branchCodeSelected }
        val index = iCurrentLazyListItemData.coerceAtLeast(0)
        // The data decides between an animated scroll and an instant jump to the selected row.
        if (branchResultsData.animateScrollingToSelectedRow)
            listState.animateScrollToItem(index)
        else
            listState.scrollToItem(index)
    }

    BottomSheetScaffold(
        modifier = modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .onSizeChanged {
                // Converts pixels to dp by dividing by the screen density, for example 2000px at
                // density 2.5 gives 800dp.
                heightState = (it.height / density.density).dp
            },
        sheetPeekHeight = bottomSheetHeight,
        sheetSwipeEnabled = true,
        sheetContainerColor = AppColors.bottomSheetBackground,
        sheetDragHandle = {
            var isSwiped = false
            val _headerText = if (rows.isEmpty()) branchResultsData.headerText else {
                // With rows present, the header text shows only while collapsed; in the other
                // steps the handle description is blank.
                if (sheetState.sheetValue == BranchSheetState.COLLAPSED) branchResultsData.headerText else ""
            }
            BranchBottomSheetDragHandle(
                modifier = Modifier
                    .onSizeChanged { anchorState = (it.height / density.density).dp }
                    .pointerInput(Unit) {
                        // The isSwiped latch allows one state step per drag gesture. Further drag
                        // events are ignored until onDragEnd or onDragCancel resets it.
                        detectVerticalDragGestures(
                            onDragEnd = { isSwiped = false },
                            onDragCancel = { isSwiped = false },
                            onVerticalDrag = { change, dragAmount ->
                                change.consume()
                                if (!isSwiped)
                                    when {
                                        // A negative amount is an upward drag, since screen y
                                        // grows downward; it steps the sheet up one level, and
                                        // from expanded it wraps around to collapsed.
                                        dragAmount < 0 -> {
                                            sheetState.sheetValue = when (sheetState.sheetValue) {
                                                BranchSheetState.COLLAPSED -> BranchSheetState.PARTIALLY_EXPANDED
                                                BranchSheetState.PARTIALLY_EXPANDED -> BranchSheetState.EXPANDED
                                                else -> BranchSheetState.COLLAPSED
                                            }
                                            onStateChanged(BranchMapEvent.Changed(sheetState.sheetValue))
                                            isSwiped = true
                                        }

                                        // A downward drag steps the sheet down one level, and
                                        // collapsed stays collapsed.
                                        dragAmount > 0 -> {
                                            sheetState.sheetValue = when (sheetState.sheetValue) {
                                                BranchSheetState.PARTIALLY_EXPANDED -> BranchSheetState.COLLAPSED
                                                BranchSheetState.EXPANDED -> BranchSheetState.PARTIALLY_EXPANDED
                                                else -> BranchSheetState.COLLAPSED
                                            }
                                            onStateChanged(BranchMapEvent.Changed(sheetState.sheetValue))
                                            isSwiped = true
                                        }

                                        else -> {
                                            // A drag event with zero movement collapses the sheet
                                            // outright.
                                            sheetState.sheetValue = BranchSheetState.COLLAPSED
                                            onStateChanged(BranchMapEvent.Changed(sheetState.sheetValue))
                                            isSwiped = true
                                        }
                                    }
                            }
                        )
                    },
                dragHandleDescription = _headerText,
                topOffset = dragHandlerGap
            )
        },
        sheetContent = {
            LazyColumn(
                modifier = Modifier
                    .testTag("Branch BottomSheet Column")
                    .fillMaxWidth()
                    .height((bottomSheetHeight - anchorState).coerceAtLeast(Dimensions.nil)),
                state = listState
            ) {
                // The list's height is the animated sheet height minus the handle height, floored
                // at zero, so a 400dp sheet with a 48dp handle gives a 352dp list.
                itemsIndexed(rows) { index, branch ->
                    BranchRowItem(data = branch, onEvent = onStateChanged)
                    // divider between rows, none after the last one
                    if (index < rows.size - 1)
                        HorizontalDivider(
                            modifier = Modifier.padding(
                                horizontal = Dimensions.bodyItemPadding18
                            ),
                            thickness = Dimensions.itemSeparatorHeight,
                            color = AppColors.divider
                        )
                }
            }
        },
        content = content,
    )
}
