/*
 * Opens one camera chosen by lens facing and streams its preview into an AutoFitTextureView.
 * start2 finds the camera, picks its largest preview size, sets the view's aspect ratio and opens
 * the device asynchronously. When the device opens, startPreview builds a repeating preview
 * request into a surface made from the view's texture. cameraDevice and captureSession are set by
 * those callbacks and cleared by closeCamera, which every failure path calls. If the view has no
 * surface texture when the camera opens, startPreview returns and no preview starts.
 */
package camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Surface;

import com.melraren.mobile.android.camera.AutoFitTextureView;

import java.io.IOException;
import java.util.Collections;

/**
 * Shows the preview of one camera, found by its facing, in a texture view through the camera2 API.
 */
public class Camera2Source {

  public static final int CAMERA_FACING_BACK = 0;

  public static final int CAMERA_FACING_FRONT = 1;

  private final CameraManager cameraManager;

  private final int facing;

  private CameraDevice cameraDevice;

  private CameraCaptureSession captureSession;

  private Size previewSize;

  public Camera2Source(Context context, int facing) {
    this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    this.facing = facing;
  }

  /**
   * Opens the camera and shows its largest preview size in the texture view. With rotation 90 or
   * 270 the view's aspect ratio is turned to match. Throws SecurityException without the camera
   * permission.
   */
  public void start2(AutoFitTextureView textureView, int rotation) throws IOException {
    try {
      String cameraId = findCameraId();
      // No lens with the wanted facing: the caller gets an IOException.
      if (cameraId == null) {
        throw new IOException("No camera with facing " + facing);
      }
      StreamConfigurationMap map = cameraManager.getCameraCharacteristics(cameraId)
          .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      // Reset so that a second start2 chooses afresh instead of comparing against an old size.
      previewSize = null;
      // Keeps the size with the largest area: 1920×1080 (2,073,600) beats 1280×720 (921,600). The
      // comparison is strict, so on equal areas the first one listed stays. The long cast keeps
      // the product from overflowing int.
      for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
        if (previewSize == null
            || (long) size.getWidth() * size.getHeight() > (long) previewSize.getWidth() * previewSize.getHeight()) {
          previewSize = size;
        }
      }
      // At 90 or 270 degrees the view's ratio is turned, so a 1920×1080 preview gives the view
      // 1080 by 1920.
      if (rotation == 90 || rotation == 270) {
        textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
      } else {
        textureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
      }
      // A null handler makes camera2 run these callbacks on the calling thread's looper, so start2
      // must be called on a thread that has one.
      cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
          cameraDevice = camera;
          startPreview(textureView);
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
          // Closes the device it was given, which may not yet be stored in cameraDevice, then
          // clears whatever closeCamera still holds.
          camera.close();
          closeCamera();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
          camera.close();
          closeCamera();
        }
      }, null);
    } catch (CameraAccessException e) {
      // Wraps the access failure so callers of start2 catch only IOException.
      throw new IOException(e);
    }
  }

  private String findCameraId() throws CameraAccessException {
    // Any facing other than CAMERA_FACING_FRONT, not only 0, looks for a back lens.
    int lensFacing = facing == CAMERA_FACING_FRONT
        ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
    for (String id : cameraManager.getCameraIdList()) {
      Integer cameraFacing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
      if (cameraFacing != null && cameraFacing == lensFacing) {
        return id;
      }
    }
    return null;
  }

  private void startPreview(AutoFitTextureView textureView) {
    SurfaceTexture texture = textureView.getSurfaceTexture();
    if (texture == null || cameraDevice == null) {
      return;
    }
    // Makes the texture's buffers the chosen preview size, matching the aspect ratio start2 gave
    // the view.
    texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
    Surface surface = new Surface(texture);
    try {
      CaptureRequest.Builder request = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
      request.addTarget(surface);
      cameraDevice.createCaptureSession(Collections.singletonList(surface),
          new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
              // closeCamera may have run while the session was being configured; the new session
              // is then closed instead of kept.
              if (cameraDevice == null) {
                session.close();
                return;
              }
              captureSession = session;
              try {
                session.setRepeatingRequest(request.build(), null, null);
              } catch (CameraAccessException e) {
                closeCamera();
              }
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
              closeCamera();
            }
          }, null);
    } catch (CameraAccessException e) {
      closeCamera();
    }
  }

  /**
   * Null until start2 has chosen a size.
   */
  public Size getPreviewSize() {
    // Null until start2 has chosen a size.
    return previewSize;
  }

  public int getCameraFacing() {
    return facing;
  }

  /**
   * Closes the session before the device. Both fields are set to null, so a second call does
   * nothing.
   */
  public void closeCamera() {
    if (captureSession != null) {
      captureSession.close();
      captureSession = null;
    }
    if (cameraDevice != null) {
      cameraDevice.close();
      cameraDevice = null;
    }
  }
}
