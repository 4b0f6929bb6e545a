/*
 * Exposes four StateFlows: branch search data, branch results data, branch map data and a boolean
 * flag. It accepts BranchMapEvent values through setFulfillmentMethod, its only input method.
 */
package com.melraren.mobile.android.mvvm.viewmodel;

import com.melraren.mobile.android.data.branch.BranchMapData;
import com.melraren.mobile.android.data.branch.BranchResultsData;
import com.melraren.mobile.android.data.branch.BranchSearchData;
import com.melraren.mobile.android.mvvm.view.components.branches.BranchMapEvent;

import kotlinx.coroutines.flow.StateFlow;

public interface ServiceViewModel {

    StateFlow<BranchSearchData> getPrimaryState();

    StateFlow<BranchResultsData> getErrorState();

    void setFulfillmentMethod(BranchMapEvent branchMapEvent);

    StateFlow<BranchMapData> getCurrentState();

    StateFlow<Boolean> getSecondaryState();
}
