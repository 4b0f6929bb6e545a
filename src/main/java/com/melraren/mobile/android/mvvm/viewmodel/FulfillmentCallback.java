/*
 * Single-method listener receiving a DialogAction through onSelectionChanged, so a lambda can
 * implement it.
 */
package com.melraren.mobile.android.mvvm.viewmodel;

import com.melraren.mobile.android.mvvm.view.components.common.DialogAction;

/**
 * Callback receiving selected {@link DialogAction}s.
 */
public interface FulfillmentCallback {
    void onSelectionChanged(DialogAction action);
}
