package com.melraren.mobile.android.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws the analysed frame under the other graphics, stretched over the whole overlay.
 */
public class BitmapGraphic extends GraphicOverlay.Graphic {

  private final GraphicOverlay overlay;

  private final Bitmap bitmap;

  public BitmapGraphic(GraphicOverlay overlay, Bitmap bitmap) {
    super(overlay);
    this.overlay = overlay;
    this.bitmap = bitmap;
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.drawBitmap(bitmap, null, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), null);
  }
}
