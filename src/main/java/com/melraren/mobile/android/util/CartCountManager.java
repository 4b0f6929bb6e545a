package com.melraren.mobile.android.util;

/**
 * The last cart counts broadcast, kept so a screen created later can show its badge at once.
 */
public final class CartCountManager {
    private static int cartCount;
    private static int lorlaDorCount;

    private CartCountManager() {
    }

    public static void setCount(int count) {
        cartCount = count;
    }

    public static int getCartCount() {
        return cartCount;
    }

    public static void setLorlaDorCartCount(int count) {
        lorlaDorCount = count;
    }

    public static int getLorlaDorCount() {
        return lorlaDorCount;
    }
}
