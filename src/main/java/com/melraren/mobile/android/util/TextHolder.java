package com.melraren.mobile.android.util;

/**
 * Both fields start as empty strings, so getText() never returns null.
 */
public class TextHolder {
    private String text = "";
    private String placeholder = "";

    /**
     * Return the value of placeholder
     */
    public String getText() {
        return this.placeholder;
    }
}
