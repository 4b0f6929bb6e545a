/*
 * Shows an alert dialog described by a ParcelableItem that travels through the fragment arguments.
 * newInstance stores the item in the bundle and keeps the callback in a field, onCreate reads the
 * item back, and onCreateDialog maps imageUrl to the title, code to an HTML message, subtitle to
 * the negative button and label to the positive button. Each button click dismisses the dialog
 * before reporting to the listener, and a cancel reports through onCancel2. onStart then turns
 * phone numbers in the message into clickable links.
 */
package com.melraren.mobile.android.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melraren.mobile.android.ui.dialog.BaseDialogFragment;
import com.melraren.mobile.android.util.AddToCartHelper;
import com.melraren.mobile.android.util.HtmlTextFormatter;
import com.melraren.mobile.android.util.KeyboardUtil;
import com.melraren.mobile.android.util.ParcelableItem;

public class AlertDialogFragment extends BaseDialogFragment {
    private ButtonListener listener;
    private ParcelableItem dialogParams;

    public interface ButtonListener {
        void onCancel2(DialogFragment dialog);
        void onNegative(DialogFragment dialog);
        void onPositive(DialogFragment dialog);
    }

    /**
     * Only the item goes into the arguments bundle, under the same key onCreate reads; the
     * callback is held in the field alone.
     */
    public static AlertDialogFragment newInstance(AddToCartHelper callback, ParcelableItem dialogInfo) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.listener = callback;

        Bundle args = new Bundle();
        args.putParcelable("dialog_instance", dialogInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        // TextUtils.isEmpty treats null and empty alike, so either leaves the dialog without a
        // title.
        if (!TextUtils.isEmpty(dialogParams.imageUrl)) {
            dialogBuilder.setTitle(dialogParams.imageUrl);
        }

        // The message is converted from HTML, and the negative button is added in every case, even
        // when the positive one is left out.
        dialogBuilder.setMessage(HtmlTextFormatter.toSpanned(dialogParams.code)).setNegativeButton(dialogParams.subtitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing comes first, so the listener sees the dialog already closing when its
                // callback runs.
                dismiss();
                // The listener is read at click time and is not restored after recreation.
                ButtonListener buttonListener = getListener(AlertDialogFragment.this);
                if (buttonListener != null) {
                    buttonListener.onNegative(AlertDialogFragment.this);
                }
            }
        });
        // label must not be null here; an empty label leaves out the positive button, so the
        // dialog offers only the negative one.
        if (!dialogParams.label.equals("")) {
            dialogBuilder.setPositiveButton(dialogParams.label, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                    ButtonListener buttonListener = getListener(AlertDialogFragment.this);
                    if (buttonListener != null) {
                        buttonListener.onPositive(AlertDialogFragment.this);
                    }
                }
            });
        }
        return dialogBuilder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The base class runs its own cancel handling before the listener is told.
        super.onCancel(dialog);
        // The listener passed to newInstance is not restored after recreation.
        if (listener != null) {
            listener.onCancel2(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialogParams stays null without arguments, and onCreateDialog reads it without a check,
        // so the fragment must be created through newInstance.
        if (getArguments() != null) {
            dialogParams = getArguments().getParcelable("dialog_instance");
        }
    }

    /**
     * Lets the anonymous click listeners read the field through the fragment reference they
     * capture.
     */
    static ButtonListener getListener(AlertDialogFragment dialogFragment) {
        return dialogFragment.listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then the links are not
        // set up.
        if (getDialog() != null) {
            TextView textView = getDialog().findViewById(android.R.id.message);
            // The movement method is what makes the spans that Linkify adds respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
            KeyboardUtil.stripUnderlines(textView);
        }
    }
}
