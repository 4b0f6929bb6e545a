/*
 * Exposes four StateFlows: branch search data, branch results data and two boolean flags. It
 * accepts BranchSelectionDetailEvent input through setSheetState, its only input method.
 */
package com.melraren.mobile.android.mvvm.viewmodel;

import com.melraren.mobile.android.data.branch.BranchResultsData;
import com.melraren.mobile.android.data.branch.BranchSearchData;
import com.melraren.mobile.android.mvvm.view.components.branches.BranchSelectionDetailEvent;

import kotlinx.coroutines.flow.StateFlow;

public interface CartViewModel {

    StateFlow<BranchSearchData> getPrimaryState();

    StateFlow<Boolean> getSecondaryState();

    StateFlow<BranchResultsData> getErrorState();

    StateFlow<Boolean> getLoadingState();

    void setSheetState(BranchSelectionDetailEvent event);
}
