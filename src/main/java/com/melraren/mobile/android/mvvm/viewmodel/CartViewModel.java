package com.melraren.mobile.android.mvvm.viewmodel;

import com.melraren.mobile.android.mvvm.view.components.branches.BranchSelectionDetailEvent;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Adds a separate loading state; setSheetState is the only input method.
 */
public interface CartViewModel {

    StateFlow getPrimaryState();

    StateFlow getSecondaryState();

    StateFlow getErrorState();

    StateFlow getLoadingState();

    void setSheetState(BranchSelectionDetailEvent event);
}
