/*
 * Reacts to each Resource emitted by a dialog-triggered request. On success it clears the pending
 * dialog event and then, inside the view model's runDialogAction block, carries out the follow-up
 * chosen by action. Any status other than loading or success posts a generic error message.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.MelrarenDialogData
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector

class DialogResultCollector(
    private val viewModel: HomeViewModel,
    private val action: String,
    private val trackingName: String,
    private val dialogData: MelrarenDialogData
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        onDialogResult(value)
    }

    private suspend fun onDialogResult(response: Resource<*>) {
        when (response.status) {
            // Loading emits are ignored, so neither the dialog event nor the error changes until a
            // final status arrives.
            ResourceStatus.LOADING -> {
            }
            ResourceStatus.SUCCESS -> {
                viewModel.dialogEventLiveData.clearValue()
                viewModel.runDialogAction {
                    // Only these two action strings have a follow-up; any other action just clears
                    // the dialog event.
                    if (action == "switch account order history dialog") {
                        val userInfo = viewModel.userSingleton.getUserInfo()
                        viewModel.alertMessageLiveData.postValue(viewModel.resourceProvider.getFormattedString(R.string.signed_into, userInfo?.accountName ?: ""))
                        viewModel.onAccountSwitched(trackingName, viewModel.featureFlags.isPersonalCategoriesEnabled())
                    } else {
                        if (action == "switch account notification dialog") {
                            // Without a bundle the block returns null early, so nothing is posted
                            // for the notification.
                            val bundle = dialogData.bundle ?: return@runDialogAction null
                            viewModel.notificationBundleLiveData.postValue(bundle)
                        }
                    }
                    Unit
                }
            }
            else -> {
                viewModel.errorLiveData.postValue(viewModel.resourceProvider.getString(R.string.something_went_wrong))
            }
        }
    }
}
