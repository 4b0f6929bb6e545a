/*
 * Builds a RelativeLayout that holds a single-line EditText, a clear button and a hidden show/hide
 * label, and copies hint, drawableStart, drawablePadding and imeOption from the XML attributes
 * onto the EditText. A TextWatcher keeps a cached string in step with the field and shows the
 * clear button only while the field holds text. Clicking the button empties the field and the
 * cache and hides both the button and the label. getText returns the cache instead of reading the
 * EditText.
 */
package com.melraren.mobile.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melraren.mobile.android.R;

public class EditTextWithClear extends RelativeLayout {

    private EditText   editText;
    /**
     * Cached copy of the field's content, written by the watcher and the clear button; it is null
     * until the first change, which getText maps to an empty string.
     */
    private String     text;
    /**
     * Created hidden in init with the password "show" text; the clear button hides it again
     * whenever it empties the field.
     */
    private TextView   showHideLabel;

    /**
     * attrs must not be null, because init reads it without a check, so the view has to be
     * inflated from XML.
     */
    public EditTextWithClear(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Converts DP unit into pixel based on the screen density.
     */
    private int dpToPixels(final float dp) {
        // For example, 35dp at a density of 2.0 gives 70px; the cast truncates any fraction, so
        // 30dp at 1.5 becomes 45.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources()
                        .getDisplayMetrics());
    }

    /**
     * Initial setup for EditTextWithClear.
     */
    private void init(Context context, AttributeSet attrs) {
        final EditText editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);

        // The locals are stored through the setters, so getEditText and getShowHideLbl return the
        // same views that init adds to the layout.
        setEditText(editText);
        final ImageView clearButton = new ImageView(context);

        final TextView showHideLabel = new TextView(context);

        setShowHideLbl(showHideLabel);

        final String androidNS = "http://schemas.android.com/apk/res/android";

        // The hint may be a string resource reference or literal text.
        if (attrs.getAttributeValue(androidNS, "hint") != null) {
            // getAttributeResourceValue returns the default 0 when the value is not a resource
            // reference, which sends a literal hint to the else branch.
            final int stringId = attrs
                .getAttributeResourceValue(androidNS, "hint", 0);

            if (stringId != 0) {
                editText.setHint(stringId);
            } else {
                editText.setHint(attrs.getAttributeValue(androidNS, "hint"));
            }
        }

        if (attrs.getAttributeValue(androidNS, "drawableStart") != null) {
            // A value that is not a resource reference yields 0 here, which sets no start
            // drawable.
            final int stringId = attrs
                .getAttributeResourceValue(androidNS, "drawableStart", 0);

            editText
                .setCompoundDrawablesRelativeWithIntrinsicBounds(stringId, 0, 0, 0);
        }

        // The padding may be a dimension resource reference or a literal dimension value.
        if (attrs.getAttributeValue(androidNS, "drawablePadding") != null) {
            final int stringId = attrs
                .getAttributeResourceValue(androidNS, "drawablePadding", 0);

            final int drawablePadding;
            if (stringId != 0) {
                drawablePadding = context.getResources()
                    .getDimensionPixelSize(stringId);
            } else {
                // The styled-attributes lookup turns a literal dimension such as 8dp into pixels,
                // and the array has to be recycled after use.
                final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.drawablePadding});
                drawablePadding = typedArray.getDimensionPixelSize(0, 0);
                typedArray.recycle();
            }

            editText.setCompoundDrawablePadding(drawablePadding);
        }

        if (attrs.getAttributeValue(androidNS, "imeOption") != null) {
            // The value is parsed as a decimal integer, so non-numeric text throws
            // NumberFormatException while the view inflates.
            final int imeOption = Integer.parseInt(attrs
                .getAttributeValue(androidNS, "imeOption"));

            editText.setImeOptions(imeOption);
        }

        // configure the EditText
        editText.setSingleLine();
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button shows only while the field holds text, and the cached text
                // follows the field.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                    // This is the view's own setter for the cached string, not EditText.setText,
                    // so it does not fire the watcher again.
                    setText("");
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    setText(editText.getText().toString());
                }
            }
        });

        final LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);

        editParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 35dp right margin keeps the text clear of the 30dp clear button aligned to the right
        // edge.
        editParams.setMargins(0, 0, dpToPixels(35), 0);
        addView(editText, editParams);

        // configure the clear button
        clearButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cancel_24dp));
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Emptying the field also fires the watcher, which hides the button and clears the
                // cache anyway; the label is hidden only here.
                editText.setText("");
                setText("");
                clearButton.setVisibility(View.GONE);
                showHideLabel.setVisibility(View.GONE);
            }
        });

        // set the layout params
        final LayoutParams clearParams = new LayoutParams(dpToPixels(30), dpToPixels(30));
        // The button is a 30dp square pinned to the right edge and centred vertically, inside the
        // EditText's 35dp margin.
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clearParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(clearButton, clearParams);

        // set the label configurations
        showHideLabel.setText(context.getResources().getString(
            R.string.sign_in_password_show));
        showHideLabel.setVisibility(View.GONE);

        final LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            dpToPixels(32));

        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // With the same 35dp right margin as the EditText, the label sits just left of the clear
        // button.
        labelParams.setMargins(0, 0, dpToPixels(35), 0);
        addView(showHideLabel, labelParams);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getShowHideLbl() {
        return showHideLabel;
    }

    /**
     * Never returns null, even before any text has been typed.
     */
    public String getText() {
        return text != null ? text : "";
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setShowHideLbl(TextView showHideLabel) {
        this.showHideLabel = showHideLabel;
    }

    public void setText(String text) {
        this.text = text;
    }
}
