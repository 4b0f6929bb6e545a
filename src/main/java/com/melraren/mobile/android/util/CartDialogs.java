package com.melraren.mobile.android.util;

/**
 * CartActions under the name the cart dialogs are called by.
 */
public class CartDialogs extends CartActions {
}
