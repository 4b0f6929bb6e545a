/*
 * Receives a single tap on an item along with its position.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;

public interface SingleClickListener {
    void onItemClick(View v, int position);
}
