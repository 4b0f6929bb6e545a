/*
 * Holds the screen width and height in static fields that callers set, plus a fixed grid span of
 * 8. Both dimensions read 0 until set, and INSTANCE shares the same static state.
 */
package com.melraren.mobile.android.util;

public final class ScreenSize {

    public static final ScreenSize INSTANCE = new ScreenSize();

    private static int width;
    private static int height;
    public static final int gridSpan = 8;

    private ScreenSize() {
    }

    public static final int getWidth() {
        return width;
    }

    public static final int getHeight() {
        return height;
    }

    public static final void setWidth(int width) {
        ScreenSize.width = width;
    }

    public static final void setHeight(int height) {
        ScreenSize.height = height;
    }
}
