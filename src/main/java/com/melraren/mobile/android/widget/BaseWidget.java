/*
 * Declares an empty abstract base type with no members to inherit.
 */
package com.melraren.mobile.android.widget;

public abstract class BaseWidget {

}
