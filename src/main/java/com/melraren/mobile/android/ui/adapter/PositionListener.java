package com.melraren.mobile.android.ui.adapter;

/**
 * A listener that receives a position.
 */
public interface PositionListener {

    /**
     * Called with a list position only, without the view or item.
     */
    void onPosition(int position);
}
