package com.melraren.mobile.android.util;

/**
 * CartActions under the name the cart dialogs are called by.
 */
public class CartDialogs extends CartActions {

    /**
     * CartActions.ProgramCallback, reachable from Kotlin under this class's name too.
     */
    public interface ProgramCallback extends CartActions.ProgramCallback {
    }
}
