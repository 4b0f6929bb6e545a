/*
 * Callbacks through which a row requests editing or deleting an Admin at its position.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;

import com.melraren.api.data.checkout.Admin;

public interface AdminActionListener {
    public void onAdminEdit(View v, int position, Admin admin);

    public void onAdminDelete(View v, int position, Admin admin);
}
