package com.melraren.mobile.android.util;

/**
 * AppUtils under the name the list screens format dates by.
 */
public class DateUtil extends AppUtils {
}
