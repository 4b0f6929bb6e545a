/*
 * Holds one eagerly created instance; the private constructor blocks any other.
 */
package com.melraren.mobile.android.util;

public final class Singleton {
    public static final Singleton instance = new Singleton();

    private Singleton() { }

}
