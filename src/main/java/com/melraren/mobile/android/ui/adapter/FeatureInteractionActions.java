package com.melraren.mobile.android.ui.adapter;

/**
 * Callbacks for a feature introduction page: its link was opened, or the introduction was closed.
 */
public abstract interface FeatureInteractionActions {

    void onOpenUrl(String url);

    void onDismiss();
}
