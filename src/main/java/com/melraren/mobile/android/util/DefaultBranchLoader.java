/*
 * Fetches the user's default pickup branch over the network, stores it in UserSingleton and
 * reports the outcome through DefaultBranchCallback. The request is only sent when UserSingleton
 * has a first name. A success with a body saves the branch and sets the location type to
 * DefaultLocation before onSuccess. A not-found message is forwarded to onMessage and, for one
 * exact text, clears the saved default. A network error is tracked in analytics and then reported
 * as onFailure.
 */
package com.melraren.mobile.android.util;

import com.melraren.api.data.checkout.BranchLocationData;
import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.util.PickupCallback;
import com.melraren.api.util.RetrofitQueue;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;

import analytics.AdobeAnalyticsTracker;

import location.LocationMode;

import retrofit2.Call;

public class DefaultBranchLoader {

    public interface DefaultBranchCallback {
        void onMessage(String message);
        void onFailure();
        void onSuccess();
    }

    public static void loadDefaultBranch(final BaseActivity activity, final DefaultBranchCallback callback) {
        // Without a first name the method returns without sending a request or calling any
        // callback method, so callers get no answer at all.
        if (UserSingleton.getInstance().hasFirstName())
        {
            Call<BranchLocationData> req = activity.getNetworkClient().getDefaultBranch();
            RetrofitQueue.newInstance().enqueue(req, new PickupCallback() {
                @Override
                public void onNotFound(Call call, Object response, String message) {
                    handleLoadMessage(call, (BranchLocationData) response, message);
                }

                @Override
                public void onPickupError(Call call, int errorCode, ErrorObject object, Throwable throwable) {
                    AdobeAnalyticsTracker.getInstance().trackNetworkError(call, errorCode);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onPickupSuccess(Call call, Object response) {
                    handleLoadSuccess(call, (BranchLocationData) response);
                }

                public void handleLoadMessage(Call call, BranchLocationData response, String message) {
                    if (callback != null) {
                        callback.onMessage(message);
                        // Only this exact text clears the saved default, and only when a callback
                        // was given; any other message is just forwarded.
                        if (message.equals("Default pickup branch not found."))
                        {
                            UserSingleton.getInstance().setDefaultBranch(null);
                        }
                    }
                }

                public void handleLoadSuccess(Call call, BranchLocationData response) {
                    // A success without a body is reported as a failure and leaves the saved
                    // default unchanged.
                    if (response != null) {
                        UserSingleton user = UserSingleton.getInstance();
                        user.setDefaultBranch(response);
                        user.setLocationType(LocationMode.DefaultLocation);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            });
        }
    }
}
