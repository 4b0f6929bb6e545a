/*
 * Callback reporting an action on one pickup row, with its view and position.
 */
package com.melraren.mobile.android.ui.adapter;

import android.view.View;

import com.melraren.api.data.rta.RTAPickup;

public interface PickupActionListener {
    void onPickupAction(View view, int position, RTAPickup pickup);
}
