package com.melraren.mobile.android.camera;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the visual search layout gives the camera2 preview.
 */
public class MelrarenCameraSourcePreview extends MelrarenCamera2SourcePreview {

  public MelrarenCameraSourcePreview(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }
}
