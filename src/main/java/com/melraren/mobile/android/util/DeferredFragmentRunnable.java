package com.melraren.mobile.android.util;

import androidx.fragment.app.u_2;

/**
 * When run, shows the non-purchasable-items dialog for the stored fragment and tag, passing a null
 * callback.
 */
public final class DeferredFragmentRunnable implements Runnable {
    public final u_2 fragment;
    public final String tag;

    public DeferredFragmentRunnable(u_2 fragment, String tag, CartDialogs.DialogCallback callback) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void run() {
        CartDialogs.showNonPurchasableItems(this.fragment, this.tag, null);
    }
}
