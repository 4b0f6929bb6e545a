/*
 * Keeps one crop rectangle in view coordinates and shares it between layout, drawing and touch.
 * onSizeChanged resets it, onTouchEvent moves it, and onDraw paints the shade around it and then
 * its border. getCropWindowRect hands out a copy, so a caller changing the result never moves the
 * window.
 */
package com.melraren.mobile.android.imagecropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the crop window as a bordered rectangle over a dimmed image; dragging moves the window
 * inside the view. The window starts at the middle half of the view.
 */
public class CropOverlayView extends View {
  private final RectF cropWindowRect = new RectF();
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint shadePaint = new Paint();
  private float lastX;
  private float lastY;

  public CropOverlayView(Context context) {
    this(context, null);
  }

  public CropOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    borderPaint.setStyle(Paint.Style.STROKE);
    // Converts 2 dp to pixels, so the border keeps the same visual width across screen densities.
    borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    borderPaint.setColor(Color.WHITE);
    // Black at alpha 119 of 255, a little under half opaque.
    shadePaint.setColor(Color.argb(119, 0, 0, 0));
  }

  public RectF getCropWindowRect() {
    return new RectF(cropWindowRect);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Every resize resets the window and discards any drag. For a 400 by 800 view the window
    // becomes (100, 200) to (300, 600).
    cropWindowRect.set(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Four bands shade the area outside the window without overlapping: full-width strips above
    // and below it, then left and right strips only between its top and bottom.
    canvas.drawRect(0, 0, getWidth(), cropWindowRect.top, shadePaint);
    canvas.drawRect(0, cropWindowRect.bottom, getWidth(), getHeight(), shadePaint);
    canvas.drawRect(0, cropWindowRect.top, cropWindowRect.left, cropWindowRect.bottom, shadePaint);
    canvas.drawRect(cropWindowRect.right, cropWindowRect.top, getWidth(), cropWindowRect.bottom,
        shadePaint);
    canvas.drawRect(cropWindowRect, borderPaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastX = event.getX();
        lastY = event.getY();
        // A touch that starts outside the window returns false, so this view gets no MOVE events
        // for that gesture.
        return cropWindowRect.contains(lastX, lastY);
      case MotionEvent.ACTION_MOVE:
        // The step is clamped so the window stays inside the view. With left at 100 and a drag of
        // -150, dx becomes -100 and the window stops at the edge.
        float dx = clamp(event.getX() - lastX, -cropWindowRect.left,
            getWidth() - cropWindowRect.right);
        float dy = clamp(event.getY() - lastY, -cropWindowRect.top,
            getHeight() - cropWindowRect.bottom);
        cropWindowRect.offset(dx, dy);
        // The last point is stored even when the step was clamped, so moving back from past an
        // edge moves the window at once, and the finger no longer sits on the same spot of the
        // window.
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
        // performClick keeps accessibility click handling working alongside the custom touch
        // logic.
        performClick();
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  private static float clamp(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }
}
