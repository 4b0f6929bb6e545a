package com.melraren.mobile.android.ui.adapter;

/**
 * Callbacks for a feature row: a value was chosen, or a retry was requested.
 */
public abstract interface FeatureInteractionActions {

    void onValueSelected(String value);

    void onRetry();
}
