package com.melraren.mobile.android.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitTextureView extends TextureView {

  /**
   * Constructor.
   *
   * @param context Context.
   */
  public AutoFitTextureView(Context context) {
    this(context, null);
  }

  /**
   * Constructor.
   *
   * @param context Context.
   * @param attrs Attribute set.
   */
  public AutoFitTextureView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Constructor.
   *
   * @param context Context.
   * @param attrs Attribute set.
   * @param defStyle Default style.
   */
  public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Width ratio.
   */
  private int ratioWidth = 0;

  /**
   * Height ratio.
   */
  private int ratioHeight = 0;

  /**
   * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
   * calculated from the parameters. Note that the actual sizes of parameters don't matter, that is,
   * calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
   *
   * @param width Relative horizontal size.
   * @param height Relative vertical size.
   */
  public void setAspectRatio(int width, int height) {
    // Zero is accepted and turns ratio fitting off in onMeasure.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Size cannot be negative.");
    }
    ratioWidth = width;
    ratioHeight = height;
    requestLayout();
  }

  /**
   * Measures view.
   *
   * @param widthMeasureSpec Width measure spec.
   * @param heightMeasureSpec Height measure spec.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // A zero in either field means "no ratio": the spec sizes are used as given. This also keeps
    // the divisions below from dividing by zero.
    if (0 == ratioWidth || 0 == ratioHeight) {
      setMeasuredDimension(width, height);
    } else {
      // The view is fitted inside the spec along its limiting side, using integer division. With a
      // 1080x1920 spec and ratio 3:4, 1920*3/4 = 1440 > 1080, so the result is 1080 x 1080*4/3 =
      // 1440.
      if (width < height * ratioWidth / ratioHeight) {
        setMeasuredDimension(width, width * ratioHeight / ratioWidth);
      } else {
        setMeasuredDimension(height * ratioWidth / ratioHeight, height);
      }
    }
  }

}
