package com.melraren.mobile.android.util;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Checks and messages for views and fragments.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * A fragment can take a late network result only while it is attached and not being removed.
     */
    public static boolean isFragmentActive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isRemoving() && !fragment.isDetached()
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
