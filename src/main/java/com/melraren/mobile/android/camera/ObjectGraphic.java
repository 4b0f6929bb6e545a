package com.melraren.mobile.android.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melraren.mobile.android.main.MelrarenMobileApplication;

import com.google.firebase.ml.vision.objects.FirebaseVisionObject;
import session.AppPrefs;

/**
 * Graphic for one object.
 */
public class ObjectGraphic extends GraphicOverlay.Graphic {

  /**
   * Box paint.
   */
  private final Paint boxPaint;

  /**
   * Text paint.
   */
  private final Paint textPaint;

  /**
   * Object.
   */
  private final FirebaseVisionObject detectedObject;

  /**
   * Image width.
   */
  private int imageWidth = -1;

  /**
   * Image height.
   */
  private int imageHeight = -1;

  /**
   * Constructor.
   *
   * @param overlay Overlay.
   * @param detectedObject Object.
   */
  ObjectGraphic(GraphicOverlay overlay, FirebaseVisionObject detectedObject) {
    super(overlay);

    this.detectedObject = detectedObject;

    boxPaint = new Paint();
    boxPaint.setColor(Color.WHITE);
    boxPaint.setStyle(Paint.Style.STROKE);
    boxPaint.setStrokeWidth(4.0f);

    textPaint = new Paint();
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(54.0f);
  }

  /**
   * Constructor.
   *
   * @param detectedObject Detected object.
   * @param width Width.
   * @param height Height.
   */
  ObjectGraphic(GraphicOverlay overlay, FirebaseVisionObject detectedObject, int width, int height) {
    super(overlay);

    this.detectedObject = detectedObject;

    boxPaint = new Paint();
    boxPaint.setColor(Color.WHITE);
    boxPaint.setStyle(Paint.Style.STROKE);
    boxPaint.setStrokeWidth(4.0f);

    textPaint = new Paint();
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(54.0f);

    imageWidth = width;
    imageHeight = height;
  }

  /**
   * Draws the graphic.
   *
   * @param canvas Canvas.
   */
  @Override
  public void draw(Canvas canvas) {
    // Draws the bounding box around the detected object.
    RectF boundingBox = new RectF(detectedObject.getBoundingBox());

    // The padding preference is a percentage of the shorter image side. With "10" and a 640x480
    // image, padding is 48 px. Integer.parseInt throws if the stored value is not an integer.
    if (imageWidth != -1 && imageHeight != -1) {
      // The padding is a percentage of the smaller image side; the box is clamped to the image.
      int padding =
          Integer.parseInt(AppPrefs.getVsObjectDetectionPadding(MelrarenMobileApplication.getInstance().getApplicationContext()))
          * (Math.min(imageWidth, imageHeight)) / 100;

      // Padding and clamping happen in image pixels, before translation into view coordinates.
      boundingBox.left = translateX(Math.max(0, boundingBox.left - padding));
      boundingBox.top = translateY(Math.max(0, boundingBox.top - padding));

      boundingBox.right = translateX(Math.min(imageWidth, boundingBox.right + padding));
      boundingBox.bottom = translateY(Math.min(imageHeight, boundingBox.bottom + padding));
    } else {
      boundingBox.left = translateX(boundingBox.left);
      boundingBox.top = translateY(boundingBox.top);

      boundingBox.right = translateX(boundingBox.right);
      boundingBox.bottom = translateY(boundingBox.bottom);
    }

    canvas.drawRect(boundingBox, boxPaint);
  }
}
