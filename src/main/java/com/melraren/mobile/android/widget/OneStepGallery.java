/*
 * Returning false from onFling without calling the superclass skips Gallery's fling handling, so a
 * swipe moves the gallery only as far as the finger drags, with no momentum afterwards.
 */
package com.melraren.mobile.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that ignores fling gestures.
 */
public class OneStepGallery extends Gallery {
	public OneStepGallery(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		return false;
	}

}
