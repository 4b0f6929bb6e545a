/*
 * Binds a security question layout: inflate builds it and hands the root to bind, which looks up
 * eleven views and a toolbar below a LinearLayout root. The toolbar is not stored as a view; it is
 * passed to ToolbarPersistedSearchBinding.bind, and the nested binding is kept in toolbarBinding.
 * Every lookup must succeed, and the first null ends the chain with a NullPointerException naming
 * that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSecurityQuestionBinding {

    public final TextView answerSecurityQuestion;

    /**
     * Typed as plain View, as is errorBannerHighlight, so any widget under those ids is accepted
     * without a type check.
     */
    public final View errorBannerBackground;

    public final Group errorBannerGroup;

    public final View errorBannerHighlight;

    public final ImageView errorMessageIcon;

    public final TextView errorMessageTextView;

    public final TextInputEditText noSecurityQuestionEditText;

    public final TextInputLayout noSecurityQuestionInputLayout;

    public final TextView securityQuestion;

    public final TextInputEditText securityQuestionEditText;

    public final TextInputLayout securityQuestionInputLayout;

    private final LinearLayout rootView;

    /**
     * Built by ToolbarPersistedSearchBinding.bind from the view under R.id.toolbar inside bind's
     * return statement; anything that call throws propagates out of this class's bind as is.
     */
    public final ToolbarPersistedSearchBinding toolbarBinding;

    private FragmentSecurityQuestionBinding(LinearLayout rootView, TextView answerSecurityQuestion, View errorBannerBackground, Group errorBannerGroup, View errorBannerHighlight, ImageView errorMessageIcon, TextView errorMessageTextView, TextInputEditText noSecurityQuestionEditText, TextInputLayout noSecurityQuestionInputLayout, TextView securityQuestion, TextInputEditText securityQuestionEditText, TextInputLayout securityQuestionInputLayout, ToolbarPersistedSearchBinding toolbarBinding) {
        this.rootView = rootView;
        this.answerSecurityQuestion = answerSecurityQuestion;
        this.errorBannerBackground = errorBannerBackground;
        this.errorBannerGroup = errorBannerGroup;
        this.errorBannerHighlight = errorBannerHighlight;
        this.errorMessageIcon = errorMessageIcon;
        this.errorMessageTextView = errorMessageTextView;
        this.noSecurityQuestionEditText = noSecurityQuestionEditText;
        this.noSecurityQuestionInputLayout = noSecurityQuestionInputLayout;
        this.securityQuestion = securityQuestion;
        this.securityQuestionEditText = securityQuestionEditText;
        this.securityQuestionInputLayout = securityQuestionInputLayout;
        this.toolbarBinding = toolbarBinding;
    }

    /**
     * Two lookups sit inside the if conditions with id assigned in place, as in (id =
     * R.id.error_banner_bkgrd), so id still changes before each lookup and the message stays
     * accurate. Example: with error_banner_highlight absent, id is set to it, the lookup returns
     * null, the && stops, and the exception names error_banner_highlight.
     */
    public static FragmentSecurityQuestionBinding bind(View view) {
        // Declared up front so the if conditions below can assign them.
        View errorBannerBackground;
        View errorBannerHighlight;
        int id = R.id.answer_security_question;
        // findChildViewById is generic, so the declared type here drives the cast, and a view of
        // another type still throws ClassCastException.
        TextView answerSecurityQuestion = ViewBindings.findChildViewById(view, id);
        if (answerSecurityQuestion != null && (errorBannerBackground = ViewBindings.findChildViewById(view, (id = R.id.error_banner_bkgrd))) != null) {
            id = R.id.error_banner_group;
            Group errorBannerGroup = ViewBindings.findChildViewById(view, id);
            if (errorBannerGroup != null && (errorBannerHighlight = ViewBindings.findChildViewById(view, (id = R.id.error_banner_highlight))) != null) {
                id = R.id.error_message_icon;
                ImageView errorMessageIcon = ViewBindings.findChildViewById(view, id);
                if (errorMessageIcon != null) {
                    id = R.id.error_message_text_view;
                    TextView errorMessageTextView = ViewBindings.findChildViewById(view, id);
                    if (errorMessageTextView != null) {
                        id = R.id.no_security_question_edit_text;
                        TextInputEditText noSecurityQuestionEditText = ViewBindings.findChildViewById(view, id);
                        if (noSecurityQuestionEditText != null) {
                            id = R.id.no_security_question_text_input_layout;
                            TextInputLayout noSecurityQuestionInputLayout = ViewBindings.findChildViewById(view, id);
                            if (noSecurityQuestionInputLayout != null) {
                                id = R.id.security_question;
                                TextView securityQuestion = ViewBindings.findChildViewById(view, id);
                                if (securityQuestion != null) {
                                    id = R.id.security_question_edit_text;
                                    TextInputEditText securityQuestionEditText = ViewBindings.findChildViewById(view, id);
                                    if (securityQuestionEditText != null) {
                                        id = R.id.security_question_text_input_layout;
                                        TextInputLayout securityQuestionInputLayout = ViewBindings.findChildViewById(view, id);
                                        if (securityQuestionInputLayout != null) {
                                            // Only null-checked here; its nested binding is built
                                            // in the return.
                                            id = R.id.toolbar;
                                            View toolbarView = ViewBindings.findChildViewById(view, id);
                                            if (toolbarView != null) {
                                                return new FragmentSecurityQuestionBinding((LinearLayout) view, answerSecurityQuestion, errorBannerBackground, errorBannerGroup, errorBannerHighlight, errorMessageIcon, errorMessageTextView, noSecurityQuestionEditText, noSecurityQuestionInputLayout, securityQuestion, securityQuestionEditText, securityQuestionInputLayout, ToolbarPersistedSearchBinding.bind(toolbarView));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Always inflates with attachToParent false and adds the root by hand when asked, so bind
     * works on the inflated root itself either way. viewGroup must be non-null when attachToParent
     * is true, since addView is called on it.
     */
    public static FragmentSecurityQuestionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_security_question, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root that bind received, which is the inflated root when inflate was used.
     */
    public LinearLayout getRootView() {
        return this.rootView;
    }
}
