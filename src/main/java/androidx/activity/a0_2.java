/*
 * Holds two integer constants as static fields for lookup elsewhere.
 */
package androidx.activity;

public abstract class a0_2 {
    public static final int a = 2131299236;
    public static final int b = 2131299922;
}
