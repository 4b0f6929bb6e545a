package com.melraren.mobile.android.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.ViewGroup;

import java.io.IOException;

import camera.BranchSelectionViewModel;
import camera.Camera2Source;

/**
 * Preview the camera image in the screen.
 */
public class MelrarenCamera2SourcePreview extends ViewGroup {

  /**
   * Context.
   */
  private Context context;

  /**
   * Texture view.
   */
  private AutoFitTextureView textureView;

  /**
   * Indicates when the start was requested.
   */
  private boolean startRequested;

  /**
   * Indicates if the surface has been created.
   */
  private boolean surfaceAvailable;

  /**
   * Camera source.
   */
  private Camera2Source cameraSource;

  /**
   * Overlay.
   */
  private GraphicOverlay overlay;

  /**
   * Preview width.
   */
  private int previewWidth;

  /**
   * Preview height.
   */
  private int previewHeight;

  /**
   * Indicates whether or not the preview has been added to this view.
   */
  private boolean previewAdded = false;

  /**
   * Camera rotation.
   */
  private int cameraRotation;

  /**
   * Constructor.
   *
   * @param context Application context.
   * @param attributeSet Attributes set.
   */
  public MelrarenCamera2SourcePreview(Context context, AttributeSet attributeSet) {
    // The camera starts only once startRequested and surfaceAvailable are both true. Whichever of
    // start() or the surface callback happens second triggers startCamera.
    super(context, attributeSet);
    this.context = context;
    previewWidth = BranchSelectionViewModel.getPreviewWidth(this.context);
    previewHeight = BranchSelectionViewModel.getPreviewHeight(this.context);
    cameraRotation = BranchSelectionViewModel.getCameraRotation(this.context);
    startRequested = false;
    surfaceAvailable = false;

    // The texture view is added to the hierarchy only in startWithSource, so its surface callbacks
    // fire only after a start.
    textureView = new AutoFitTextureView(context);
    textureView.setSurfaceTextureListener(surfaceTextureListener);
  }

  /**
   * Indicates when a surface texture is created. Starts the camera when it works.
   */
  private final TextureView.SurfaceTextureListener surfaceTextureListener =
      new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
            int height) {
          surfaceAvailable = true;
          // The overlay must be set before the surface appears. start() assigns it before the
          // texture view is added.
          overlay.bringToFront();

          try {
            startCamera();
          } catch (IOException exception) {
            Log.e("CameraSourcePreview", "Could not start camera source.", exception);
          }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
            int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
          surfaceAvailable = false;
          // Returning true lets the TextureView release the SurfaceTexture itself.
          return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }

      };

  /**
   * Indicates when a surface is created. When this is done then the camera can start.
   */
  private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder surface) {
      surfaceAvailable = true;
      overlay.bringToFront();

      try {
        startCamera();
      } catch (IOException exception) {
        Log.e("CameraSourcePreview", "Could not start camera source.", exception);
      }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surface) {
      surfaceAvailable = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
  };

  /**
   * Is portrait mode?
   *
   * @return True if it is or false if it's not.
   */
  private boolean isPortraitMode() {
    // Any orientation other than landscape or portrait is treated as landscape, which makes
    // onLayout swap the sizes.
    int orientation = context.getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      return false;
    }
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      return true;
    }

    Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
    return false;
  }

  /**
   * Starts the camera. Start recognizing the presence of information.
   *
   * @param camera2Source Camera source.
   */
  private void startWithSource(Camera2Source camera2Source) {
    // A null source stops the current one and leaves cameraSource null, so nothing starts.
    if (camera2Source== null) {
      stop();
    }

    cameraSource = camera2Source;
    if (cameraSource != null) {
      startRequested = true;

      // If it hasn't added the camera preview do it now.
      if (!previewAdded) {
        addView(textureView);
        previewAdded = true;
      }

      try {
        startCamera();
      } catch (IOException exception) {
        Log.e("CameraSourcePreview", "Could not start camera source.", exception);
      }
    }
  }

  /**
   * Start camera preview.
   */
  private void startCamera() throws IOException {
    // This is called from start, surface callbacks and every onLayout. Clearing startRequested
    // after a successful start makes later calls do nothing.
    if (startRequested && surfaceAvailable) {
      try {
        // Start camera source.
        cameraSource.start2(textureView, cameraRotation);

        // The layout request is posted to the main looper so the layout pass runs on the UI thread
        // after start2. That pass sizes the child from the now known preview size.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            requestLayout();
          }
        });

        // Set the overlay.
        if (overlay != null) {
          Size size = cameraSource.getPreviewSize();

          if (size != null) {
            // The overlay gets a quarter of the preview size with the short side as width. A
            // 1920x1080 preview gives setCameraInfo(270, 480, facing).
            int min = Math.min(size.getWidth(), size.getHeight());
            int max = Math.max(size.getWidth(), size.getHeight());

            overlay.setCameraInfo(min / 4, max / 4, cameraSource.getCameraFacing());

            overlay.clear();
          } else {
            // When it is not possible to get the preview size then stop it.
            stop();
          }
        }

        // If start2 throws, the flag stays set and the next layout or surface callback tries
        // again.
        startRequested = false;
      } catch (SecurityException exception) {
        Log.d("CameraSourcePreview", "SECURITY EXCEPTION: " + exception);
      }
    }
  }

  /**
   * Start the camera source.
   */
  public void start(Camera2Source cameraSource, GraphicOverlay overlay) {
    this.overlay = overlay;
    startWithSource(cameraSource);
  }

  /**
   * Stop the camera source.
   */
  public void stop() {
    // Clearing the request stops pending surface or layout events from restarting the camera.
    startRequested = false;
    if (cameraSource != null) {
      cameraSource.closeCamera();
    }
  }

  /**
   * Is called when the view needs to be positioned. The surface texture needs to know its position.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // 320x240 is used until the camera reports a preview size.
    int width = 320;
    int height = 240;

    if (cameraSource != null) {
      Size size = cameraSource.getPreviewSize();

      if (size != null) {
        width = size.getWidth();
        height = size.getHeight();
      }
    }

    // Swap width and height sizes when not in portrait mode.
    if (!isPortraitMode()) {
      int tmp = width;
      width = height;
      height = tmp;
    }

    final int viewWidth = right - left;
    final int viewHeight = bottom - top;
    final int correctHeight;
    final int correctWidth;

    final float widthRatio = (float) viewWidth / (float) height;
    final float heightRatio = (float) viewHeight / (float) width;

    // To fill the view with the camera preview, while also preserving the correct aspect ratio,
    // it is usually necessary to slightly oversize the child and to crop off portions along one
    // of the dimensions.  We scale up based on the dimension requiring the most correction, and
    // compute a crop offset for the other dimension.
    int offsetX = 0;
    int offsetY = 0;
    // Example: view 1080x2340 in portrait, preview 1920x1080. widthRatio = 1.0 and heightRatio =
    // 1.21875, so the else branch gives correctWidth 1316 and offsetX 118, cropping 118 px on each
    // side.
    if (widthRatio > heightRatio) {
      correctWidth = viewWidth;
      correctHeight = (int) ((float) width * widthRatio);
      offsetY = (correctHeight - viewHeight) / 2;
    } else {
      correctHeight = viewHeight;
      correctWidth = (int) ((float) height * heightRatio);
      offsetX = (correctWidth - viewWidth) / 2;
    }

    // Place texture view taking into account the ratio and offset required to correct
    // the aspect ratio.
    for (int i = 0; i < getChildCount(); ++i) {
      // Every child gets the same oversized rect, shifted by negative offsets to center the crop.
      getChildAt(i).layout(-1 * offsetX, -1 * offsetY,
          correctWidth - offsetX, correctHeight - offsetY);
    }

    try {
      // Layout also retries a pending start once the view has a size.
      startCamera();
    } catch (SecurityException securityException) {
      Log.e("CameraSourcePreview", "Do not have permission to start the camera",
          securityException);
    } catch(IOException exception) {
      Log.e("CameraSourcePreview", "Could not start camera source.", exception);
    }
  }
}
