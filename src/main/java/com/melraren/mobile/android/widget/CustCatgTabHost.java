package com.melraren.mobile.android.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.melraren.mobile.android.util.AppLogger2;

/**
 * {@link TabHost} that ignores tab changes made while its instance state is restored.
 */
public class CustCatgTabHost extends TabHost {

    private static final String TAG = "CustCatgTabHost";

    /**
    * False while the superclass restores its state, so that setCurrentTab is skipped
    */
    private boolean appSettingTab = true;

    public CustCatgTabHost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        AppLogger2.logDebug(TAG,
                "onRestoreInstanceState: Current tab:" + getCurrentTabTag()
                + " appSettingTab:" + appSettingTab);
        // While the flag is false, any setCurrentTab call made during the superclass restore is
        // skipped, so the restore does not change the selected tab.
        appSettingTab = false;
        super.onRestoreInstanceState(state); // This manipulates the current Tab
        // Reset afterwards; otherwise every later tab change would be ignored as well.
        appSettingTab = true;
        AppLogger2.logDebug(TAG,
                "onRestoreInstanceState: Current tab:" + getCurrentTabTag()
                + " appSettingTab:" + appSettingTab);
    }

    @Override
    public void setCurrentTab(int index) {
        if (appSettingTab) {
            AppLogger2.logDebug(TAG, "setCurrentTab done index: " + index);
            super.setCurrentTab(index);
        }
        else {
            AppLogger2.logDebug(TAG, "setCurrentTab skipped");
        }
    }

}
