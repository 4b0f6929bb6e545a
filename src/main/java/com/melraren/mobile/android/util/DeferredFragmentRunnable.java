/*
 * Holds an activity and a tag so that CartDialogs can show the non-purchasable-items dialog later,
 * when the runnable runs; run passes a null callback.
 */
package com.melraren.mobile.android.util;

import androidx.fragment.app.FragmentActivity;

public final class DeferredFragmentRunnable implements Runnable {
    public final FragmentActivity fragment;
    public final String tag;

    public DeferredFragmentRunnable(FragmentActivity fragment, String tag, CartDialogs.DialogCallback callback) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void run() {
        CartDialogs.showNonPurchasableItems(this.fragment, this.tag, null);
    }
}
