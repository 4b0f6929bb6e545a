/*
 * Immutable float width and height pair with value equality, a hash and a "WxH" string form.
 */
package app.geometry;

public class FloatSize {
    private final float width;
    private final float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof FloatSize) {
            FloatSize that = (FloatSize) obj;
            // Compares with ==, so a NaN side never equals itself, while 0.0f and -0.0f compare
            // equal.
            return this.width == that.width && this.height == that.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the raw bits is symmetric, so 2x3 and 3x2 share a hash.
        return Float.floatToIntBits(width) ^ Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        // For example, width 2 and height 3.5 print as "2.0x3.5".
        return width + "x" + height;
    }
}
