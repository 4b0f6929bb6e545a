package com.melraren.mobile.android.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview
 * (i.e., the camera preview). The creator can add graphics objects, update the objects, and remove
 * them, triggering the appropriate drawing and invalidation within the view.
 *
 * <p>Supports scaling and mirroring of the graphics relative to the camera's preview properties.
 * The idea is that detection items are expressed in terms of an image size, but need to be scaled
 * up to the full view size, and also mirrored in the case of the front-facing camera.
 *
 * <p>Associated {@link Graphic} items should use the following methods to convert to view
 * coordinates for the graphics that are drawn:
 *
 * <ol>
 * <li>{@link GraphicOverlay.Graphic#scaleX(float)} and {@link
 * GraphicOverlay.Graphic#scaleY(float)} adjust the size of the supplied value from the preview
 * scale to the view scale.</li>
 * <li>{@link GraphicOverlay.Graphic#translateX(float)} and {@link
 * GraphicOverlay.Graphic#translateY(float)} adjust the coordinate from the preview's coordinate
 * system to the view coordinate system.</li>
 * </ol>
 */
public class GraphicOverlay extends View {

  /**
   * Lock.
   */
  private final Object lock = new Object();

  /**
   * Preview width.
   */
  private int previewWidth;

  /**
   * Preview height.
   */
  private int previewHeight;

  /**
   * Width scale currently used.
   */
  private float widthScale = 1.0f;

  /**
   * Height scale currently used.
   */
  private float heightScale = 1.0f;

  /**
   * Current camera facing. Graphics are mirrored when it is 1.
   */
  private int facing = 0;

  /**
   * Drawing objects on the screen.
   */
  private final List<Graphic> graphics = new ArrayList<Graphic>();

  /**
   * Constructor.
   *
   * @param context Context.
   * @param attrs Attributes set.
   */
  public GraphicOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Abstract graphic drawing.
   */
  public abstract static class Graphic {

    /**
     * Overlay.
     */
    private GraphicOverlay overlay;

    /**
     * Constructor.
     *
     * @param overlay Overlay.
     */
    public Graphic(GraphicOverlay overlay) {
      this.overlay = overlay;
    }

    /**
     * Draws a graphic.
     *
     * @param canvas Canvas.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Adjusts a horizontal value of the supplied value from the preview scale to the view
     * scale.
     */
    public float scaleX(float horizontal) {
      // The scales are only recomputed in onDraw. Until a draw with preview info has happened they
      // stay 1.0.
      return horizontal * overlay.widthScale;
    }

    /**
     * Adjusts a vertical value of the supplied value from the preview scale to the view scale.
     */
    public float scaleY(float vertical) {
      return vertical * overlay.heightScale;
    }

    /**
     * Adjusts the x coordinate from the preview's coordinate system to the view coordinate system.
     */
    public float translateX(float x) {
      // To mirror effect.
      if (overlay.facing == 1) {
        // Mirrors around the view width: with width 1080, scale 4 and x = 10 this gives 1040. A
        // box's left edge then lands at a larger x than its right edge.
        return overlay.getWidth() - scaleX(x);
      } else {
        return scaleX(x);
      }
    }

    /**
     * Adjusts the y coordinate from the preview's coordinate system to the view coordinate system.
     */
    public float translateY(float y) {
      return scaleY(y);
    }
  }

  /**
   * Removes all graphics from the overlay.
   */
  public void clear() {
    synchronized (lock) {
      graphics.clear();
    }

    postInvalidate();
  }

  /**
   * Adds a graphic to the overlay.
   *
   * @param graphic Graphic.
   */
  public void add(Graphic graphic) {
    // Nothing is invalidated here, so callers must request a redraw after adding.
    synchronized (lock) {
      graphics.add(graphic);
    }
  }

  /**
   * Set the camera attributes for sizing the graphics on the screen.
   *
   * @param previewWidth The width of the incoming camera preview frame.
   * @param previewHeight The height of the incoming camera preview frame.
   * @param facing The camera facing.
   */
  public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
    synchronized (lock) {
      this.previewWidth = previewWidth;
      this.previewHeight = previewHeight;
      this.facing = facing;
    }

    postInvalidate();
  }

  /**
   * Draws the overlay with its associated graphic objects.
   *
   * @param canvas Canvas.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    synchronized (lock) {
      // Scales come from the current view size at each draw, so resizes are picked up. Zero
      // preview sizes keep the previous scale and avoid dividing by zero. A 1080-wide view with
      // preview width 270 gives 4.0.
      if (this.previewWidth != 0 && this.previewHeight != 0) {
        this.widthScale = (float) getWidth() / (float) this.previewWidth;
        this.heightScale = (float) getHeight() / (float) this.previewHeight;
      }

      // Graphics draw in insertion order, later ones on top. Drawing under the lock makes add and
      // clear wait until the frame is done.
      for (Graphic graphic : graphics) {
        graphic.draw(canvas);
      }
    }
  }

}
