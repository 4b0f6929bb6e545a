/*
 * Holds the arguments for a select-click listener registration so it can run later as a Runnable.
 * run() passes every stored value, unchanged and in constructor order, to
 * CartItemFieldsHelper.Helper.registerSelectClickListener.
 */
package com.melraren.mobile.android.util;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melraren.api.data.checkout.CustomizedFieldData;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds every argument of CartItemFieldsHelper.Helper.registerSelectClickListener so the call can run later as a
 * Runnable. The references are fixed at construction. items and valueMap are not copied, so
 * changes made before run() are seen.
 */
public final class CustomFieldTask implements Runnable {
    public final AutoCompleteTextView autoCompleteView;
    public final List items;
    public final TextInputLayout layout;
    public final String selectedValue;
    public final CartItemFieldsHelper.CustomizedFieldListener callback;
    public final TextInputLayout secondaryLayout;
    public final CustomizedFieldData fieldData;
    public final LinkedHashMap valueMap;
    public final Context context;

    /**
     * No argument is checked here, so a null value surfaces only when run() forwards it.
     */
    public CustomFieldTask(AutoCompleteTextView autoCompleteView, List items, TextInputLayout layout, String selectedValue, CartItemFieldsHelper.CustomizedFieldListener callback, TextInputLayout secondaryLayout, CustomizedFieldData fieldData, LinkedHashMap valueMap, Context context) {
        this.autoCompleteView = autoCompleteView;
        this.items = items;
        this.layout = layout;
        this.selectedValue = selectedValue;
        this.callback = callback;
        this.secondaryLayout = secondaryLayout;
        this.fieldData = fieldData;
        this.valueMap = valueMap;
        this.context = context;
    }

    @Override
    public final void run() {
        // Each call to run() repeats the registration with the same stored arguments.
        CartItemFieldsHelper.Helper.registerSelectClickListener(autoCompleteView, items, layout, selectedValue, callback, secondaryLayout, fieldData, valueMap, context);
    }
}
