package com.melraren.mobile.android.mvvm.viewmodel;

import com.melraren.mobile.android.mvvm.view.components.branches.BranchMapEvent;

import kotlinx.coroutines.flow.m0_2;

/**
 * Exposes primary, secondary, current and error states; setFulfillmentMethod is the only input.
 */
public interface ServiceViewModel {

    m0_2 getPrimaryState();

    m0_2 getErrorState();

    void setFulfillmentMethod(BranchMapEvent branchMapEvent);

    m0_2 getCurrentState();

    m0_2 getSecondaryState();
}
