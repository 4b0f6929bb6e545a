/*
 * Draws one circle per page of an attached ViewPager, filling the circle of the selected page and
 * outlining the rest. setViewPager registers the view as the pager's page listener and copies its
 * current item. onPageSelected then moves currentPage and redraws. onMeasure and onDraw read the
 * page count from the pager's adapter, so no circles are drawn until a pager with an adapter is
 * set.
 */
package com.melraren.mobile.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles, one per page of the pager it is attached to; the current page's circle is
 * filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float radius;
  private ViewPager viewPager;
  private int currentPage;

  public CirclePageIndicator(Context context) {
    this(context, null);
  }

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The radius is 4dp in pixels. At density 2.0 it is 8px, which gives a stroke of about 2.67px
    // and circle centres 24px apart.
    radius = 4 * getResources().getDisplayMetrics().density;
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(Color.DKGRAY);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(radius / 3);
    strokePaint.setColor(Color.DKGRAY);
  }

  public void setViewPager(ViewPager pager) {
    // Detaches from the previous pager so its page changes stop moving currentPage. pager must be
    // non-null, since the listener is added to it directly.
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(this);
    }
    viewPager = pager;
    viewPager.addOnPageChangeListener(this);
    currentPage = pager.getCurrentItem();
    requestLayout();
    invalidate();
  }

  private int pageCount() {
    PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
    return adapter == null ? 0 : adapter.getCount();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = pageCount();
    if (count == 0) {
      return;
    }
    float gap = radius * 3;
    // Centres the row of circles. With 3 pages, width 200 and gap 24, the first centre is (200 -
    // 48) / 2 = 76, then 100 and 124.
    float left = (getWidth() - (count - 1) * gap) / 2f;
    float cy = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      canvas.drawCircle(left + i * gap, cy, radius, i == currentPage ? fillPaint : strokePaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Asks for 3 radii of width per page (at least one page), plus padding. For an 8px radius and
    // 3 pages with no padding, that is 72 by 24px before resolveSize fits it to the specs.
    int width = (int) (Math.max(pageCount(), 1) * radius * 3 + getPaddingLeft() + getPaddingRight());
    int height = (int) (radius * 3 + getPaddingTop() + getPaddingBottom());
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    currentPage = position;
    invalidate();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
