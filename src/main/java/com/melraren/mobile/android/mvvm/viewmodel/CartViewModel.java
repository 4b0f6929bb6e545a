package com.melraren.mobile.android.mvvm.viewmodel;

import com.melraren.mobile.android.mvvm.view.components.branches.BranchSelectionDetailEvent;

import kotlinx.coroutines.flow.m0_2;

/**
 * Adds a separate loading state; setSheetState is the only input method.
 */
public interface CartViewModel {

    m0_2 getPrimaryState();

    m0_2 getSecondaryState();

    m0_2 getErrorState();

    m0_2 getLoadingState();

    void setSheetState(BranchSelectionDetailEvent event);
}
