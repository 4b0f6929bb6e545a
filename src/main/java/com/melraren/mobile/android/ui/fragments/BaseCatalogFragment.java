/*
 * Base for catalog fragments: it keeps the host activity captured in onAttach and owns a
 * per-fragment RetrofitQueue that subclasses feed through enqueueRequest. The queue is created in
 * onCreate, so requests can be enqueued only from onCreate onward. onPause calls cancelAll(true)
 * on it and hides the keyboard, and onResume calls resumeAll and sets the shared activeTab to 4.
 */
package com.melraren.mobile.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melraren.api.util.RetrofitQueue;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.UserSingleton;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class BaseCatalogFragment extends Fragment {
    protected BaseActivity activity;

    private RetrofitQueue requestManager;

    /**
     * Sends the call through the queue rather than enqueuing it directly, so the pause and resume
     * handling below applies to it.
     */
    protected void enqueueRequest(Call call, Callback callback) {
        requestManager.enqueue(call, callback);
    }

    // The host activity under the name the Kotlin fragments read (mBaseActivity)
    protected BaseActivity getMBaseActivity() {
        return activity;
    }

    public boolean isActivityReady() {
        return ((BaseActivity)getActivity()).isSameActivity(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the host is not a BaseActivity.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestManager = RetrofitQueue.newInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.requestManager.cancelAll(true);
        AppUtils.hideKeyboard(activity, getView());
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.requestManager.resumeAll();
        UserSingleton.getInstance().activeTab = 4;
    }
}
