/*
 * Adds nothing to ViewPager; both constructors pass straight through, the attribute one letting
 * layout XML inflate it.
 */
package com.melraren.mobile.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the image zoom screen.
 */
public class MelrarenViewPager extends ViewPager {
  public MelrarenViewPager(Context context) {
    super(context);
  }

  public MelrarenViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
