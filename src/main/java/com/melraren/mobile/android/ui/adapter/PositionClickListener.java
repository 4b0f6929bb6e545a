/*
 * Receives a tap and a long press on an item, each with its position.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;

public interface PositionClickListener {
    void onPositionClick(View v, int position);
    void onPositionLongClick(View v, int position);
}
