package com.melraren.mobile.android.imagecropper;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.CropImageViewBinding;

/**
 * An image with a crop window over it. The crop window is in this view's coordinates.
 */
public class CropImageView extends FrameLayout {
  private final CropImageViewBinding binding;

  public CropImageView(Context context) {
    this(context, null);
  }

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = CropImageViewBinding.inflate(LayoutInflater.from(context), this);
  }

  public RectF getCropWindowRect() {
    return binding.cropOverlayView.getCropWindowRect();
  }
}
