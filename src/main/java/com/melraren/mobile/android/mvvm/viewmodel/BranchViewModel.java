/*
 * Takes branch bottom sheet events through onBranchSelected and exposes branch item detail data as
 * a StateFlow.
 */
package com.melraren.mobile.android.mvvm.viewmodel;

import com.melraren.mobile.android.mvvm.view.components.branches.BranchBottomSheetEvent;

import com.melraren.mobile.android.data.branch.BranchItemDetailData;

import kotlinx.coroutines.flow.StateFlow;

public interface BranchViewModel {

    void onBranchSelected(BranchBottomSheetEvent event);

    StateFlow<BranchItemDetailData> getSheetState();
}
