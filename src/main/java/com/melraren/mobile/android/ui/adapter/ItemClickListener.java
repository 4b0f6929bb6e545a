/*
 * Receives a row tap and a secondary action tap, each with a position.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
    void onItemAction(View v, int position);
}
