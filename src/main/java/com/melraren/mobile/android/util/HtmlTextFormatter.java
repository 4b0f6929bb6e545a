package com.melraren.mobile.android.util;

/**
 * The name part of the app reaches TextHelper's helpers by.
 */
public class HtmlTextFormatter extends TextHelper {
}
