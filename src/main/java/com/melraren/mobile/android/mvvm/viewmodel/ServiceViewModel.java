package com.melraren.mobile.android.mvvm.viewmodel;

import com.melraren.mobile.android.mvvm.view.components.branches.BranchMapEvent;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Exposes primary, secondary, current and error states; setFulfillmentMethod is the only input.
 */
public interface ServiceViewModel {

    StateFlow getPrimaryState();

    StateFlow getErrorState();

    void setFulfillmentMethod(BranchMapEvent branchMapEvent);

    StateFlow getCurrentState();

    StateFlow getSecondaryState();
}
