/*
 * Static helpers that read the screen's pixel size and rotation for the camera preview; the
 * private constructor means the class has no instances. getCameraRotation maps the display's
 * rotation constant to degrees, a value Camera2Source.start2 accepts as its rotation.
 */
package camera;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Preview size and rotation of the camera preview, taken from the device's screen.
 */
public final class BranchSelectionViewModel {

  private BranchSelectionViewModel() {
  }

  public static int getPreviewWidth(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.widthPixels;
  }

  public static int getPreviewHeight(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.heightPixels;
  }

  /**
   * The screen rotation in degrees: 0, 90, 180 or 270.
   */
  public static int getCameraRotation(Context context) {
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    switch (windowManager.getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_90:
        return 90;
      case Surface.ROTATION_180:
        return 180;
      case Surface.ROTATION_270:
        return 270;
      // Surface.ROTATION_0 and any unknown value both give 0.
      default:
        return 0;
    }
  }
}
