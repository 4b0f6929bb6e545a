/*
 * Shows an alert dialog with an optional title, an HTML-formatted message and up to three buttons.
 * Callers set texts and listeners on MessageDialogBuilder, and create() builds the fragment. The
 * texts go into the arguments bundle, which onCreate reads back; the listeners are kept only in
 * instance fields. onCreateDialog adds only the parts whose text is non-empty. onStart then makes
 * phone numbers in the message tappable and stops touches outside the dialog from cancelling it.
 */
package com.melraren.mobile.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.TextHelper;

public class MessageDialogFragment extends BaseDialogFragment {
    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private String neutralButtonText;

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Package-private entry used by the builder; it forwards its arguments unchanged to
     * buildDialog.
     */
    static MessageDialogFragment createDialog(String title, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener neutralListener, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancelListener) {
        return buildDialog( title, message, positiveButtonText, negativeButtonText, neutralButtonText,  positiveListener, negativeListener, neutralListener, dismissListener, cancelListener);
    }

    /**
     * Uses the application instance as the builder's context, so string resources resolve against
     * the application.
     */
    public static MessageDialogBuilder newBuilder() {
        MelrarenMobileApplication application = MelrarenMobileApplication.getInstance();
        return new MessageDialogBuilder(application);
    }

    public static MessageDialogBuilder newBuilderWithContext(Context context) {
        return new MessageDialogBuilder(context);
    }

    /**
     * builder, newBuilder(Context) and builderFor are aliases that all return
     * newBuilderWithContext(context).
     */
    public static MessageDialogBuilder builder(Context context) {
        return newBuilderWithContext(context);
    }

    public static MessageDialogBuilder newBuilder(Context context) {
        return newBuilderWithContext(context);
    }

    public static MessageDialogBuilder builderFor(Context context) {
        return newBuilderWithContext(context);
    }

    /**
     * Stores the texts under the keys TITLE, MESSAGE, POSITIVE_BUTTON, NEGATIVE_BUTTON and
     * NEUTRAL_BUTTON, which onCreate must read with the same keys. A null text is stored as null
     * and later skipped as empty.
     */
    private static MessageDialogFragment buildDialog(String title, String message, String positiveButtonText, String negativeButtonText, String neutralButtonText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener neutralListener, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancelListener) {
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE",title);
        bundle.putString("MESSAGE",message);
        bundle.putString("POSITIVE_BUTTON",positiveButtonText);
        bundle.putString("NEGATIVE_BUTTON",negativeButtonText);
        bundle.putString("NEUTRAL_BUTTON",neutralButtonText);
        // Arguments are set here, before the fragment is added to any manager.
        messageDialogFragment.setArguments(bundle);
        messageDialogFragment.setPositiveListener(positiveListener);
        messageDialogFragment.setNegativeListener(negativeListener);
        messageDialogFragment.setNeutralListener(neutralListener);
        messageDialogFragment.setCancelListener(cancelListener);
        messageDialogFragment.setDismissListener(dismissListener);
        return messageDialogFragment;
    }


    /**
     * These setters are private and chainable, and buildDialog is their only caller.
     */
    private MessageDialogFragment setCancelListener(DialogInterface.OnCancelListener onCancelListener){
        this.cancelListener = onCancelListener;
        return this;
    }

    private MessageDialogFragment setDismissListener(DialogInterface.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
        return this;
    }

    private MessageDialogFragment setNegativeListener(DialogInterface.OnClickListener negativeListener){
        this.negativeListener = negativeListener;
        return this;
    }

    private MessageDialogFragment setNeutralListener(DialogInterface.OnClickListener neutralListener){
        this.neutralListener = neutralListener;
        return this;
    }

    private MessageDialogFragment setPositiveListener(DialogInterface.OnClickListener positiveListener){
        this.positiveListener = positiveListener;
        return this;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the host activity as context, so this must run while the fragment is attached.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        if (!TextUtils.isEmpty(this.title)) {
            alertDialog.setTitle(this.title);
        }

        if (!TextUtils.isEmpty(this.message)) {
            // The message goes through TextHelper.toSpanned, so markup in it is rendered.
            alertDialog.setMessage(TextHelper.toSpanned(this.message));
        }

        // A button is added only when its text is non-empty, so a listener without text is
        // dropped. A text with a null listener gives a button that just closes the dialog.
        if (!TextUtils.isEmpty(this.positiveButtonText)) {
            alertDialog.setPositiveButton(this.positiveButtonText, this.positiveListener);
        }

        if (!TextUtils.isEmpty(this.negativeButtonText)) {
            alertDialog.setNegativeButton(this.negativeButtonText, this.negativeListener);
        }

        if (!TextUtils.isEmpty(this.neutralButtonText)) {
            alertDialog.setNeutralButton(this.neutralButtonText, this.neutralListener);
        }

        return alertDialog.create();
    }

    /**
     * Adds the fragment under the tag in a new transaction and commits it. The commit runs
     * asynchronously, so the dialog appears after the transaction executes. Committing after the
     * host has saved its state throws IllegalStateException.
     */
    public void showDialog(@NonNull FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The base handling runs before the caller's cancel listener.
        super.onCancel(dialog);
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base handling runs first; the caller's dismiss listener then fires on every
        // dismissal, including button clicks.
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the texts written by buildDialog; the fragment depends on arguments built
        // there.
        this.title = getArguments().getString("TITLE");
        this.message = getArguments().getString("MESSAGE");
        this.positiveButtonText = getArguments().getString("POSITIVE_BUTTON");
        this.negativeButtonText = getArguments().getString("NEGATIVE_BUTTON");
        this.neutralButtonText = getArguments().getString("NEUTRAL_BUTTON");
    }

    /**
     * Keep the dialog on screen, instead of closing when touched outside of the dialog
     */
    @Override
    public void onStart() {
        super.onStart();

        // Looks up the standard message view of the AlertDialog, which exists once super.onStart
        // has shown the dialog.
        TextView textview = (TextView)getDialog().findViewById(android.R.id.message);
        // LinkMovementMethod makes link spans clickable, both those from the HTML message and
        // those Linkify adds.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        // Adds tel: links wherever the platform phone pattern matches, using Linkify's phone match
        // and transform filters, so tapping a number hands it to a dialer.
        Linkify.addLinks(textview, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        AppUtils.stripUnderlines(textview);

        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Collects texts and listeners for one dialog. The int overloads resolve string resources
     * right away through the constructor's context, so the lookup happens when a value is set, not
     * when the dialog shows.
     */
    public static class MessageDialogBuilder {
        String title, message;
        DialogInterface.OnDismissListener dismissListener;
        DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
        DialogInterface.OnCancelListener cancelListener;
        String positiveButtonText, negativeButtonText, neutralButtonText;
        Context context;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new fragment from the values collected so far, so the builder can be
         * reused.
         */
        public MessageDialogFragment create() {
            return MessageDialogFragment.createDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText,
                    positiveListener, negativeListener, neutralListener, dismissListener,
                    cancelListener);
        }

        /**
         * Alias of create.
         */
        public MessageDialogFragment build() {
            return create();
        }

        /**
         * setMessageRes and setTitleResource are aliases of the int overloads of setMessage and
         * setTitle.
         */
        public MessageDialogBuilder setMessageRes(int messageResId) {
            return setMessage(messageResId);
        }

        public MessageDialogBuilder setTitleResource(int titleResId) {
            return setTitle(titleResId);
        }

        public MessageDialogBuilder setMessage(int messageResId) {
            // Resolved immediately; an unknown id throws Resources.NotFoundException.
            this.message = context.getString(messageResId);
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Sets the text and the listener together; calling again replaces both.
         */
        public MessageDialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener negativeListener) {
            this.negativeButtonText = context.getString(textResId);
            this.negativeListener = negativeListener;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
            this.negativeButtonText = text;
            this.negativeListener = negativeListener;
            return this;
        }

        public MessageDialogBuilder setNeutralButton(int textResId, DialogInterface.OnClickListener neutralListener) {
            this.neutralButtonText = context.getString(textResId);
            this.neutralListener = neutralListener;
            return this;
        }

        /**
         * Runs after the fragment's own onCancel. Touches outside the dialog never reach it,
         * because onStart turns off cancel on outside touch.
         */
        public MessageDialogBuilder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public MessageDialogBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener positiveListener) {
            this.positiveButtonText = context.getString(textResId);
            this.positiveListener = positiveListener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener positiveListener) {
            this.positiveButtonText = text;
            this.positiveListener = positiveListener;
            return this;
        }

        public MessageDialogBuilder setTitle(int titleResId) {
            this.title = context.getString(titleResId);
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
