/*
 * Returning true from onInterceptTouchEvent claims every touch on the RecyclerView, and the empty
 * handlers then drop those events, so items and scrolling receive none.
 */
package com.melraren.mobile.android.widget;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoOpTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
