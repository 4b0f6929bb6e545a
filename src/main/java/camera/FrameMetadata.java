package camera;

/**
 * Size and rotation of one camera frame, handed to a frame processor with the frame.
 */
public class FrameMetadata {

  private final int width;

  private final int height;

  private final int rotation;

  public FrameMetadata(int width, int height, int rotation) {
    this.width = width;
    this.height = height;
    this.rotation = rotation;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getRotation() {
    return rotation;
  }
}
