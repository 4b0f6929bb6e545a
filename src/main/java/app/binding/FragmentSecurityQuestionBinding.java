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

/**
 * Also binds the nested toolbar through its own binding class.
 */
public final class FragmentSecurityQuestionBinding {

    public final TextView answerSecurityQuestion;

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

    public final ToolbarPersistedSearchBinding toolbarBinding;

    private FragmentSecurityQuestionBinding(LinearLayout linearLayout, TextView textView, View view, Group group, View view2, ImageView imageView, TextView textView2, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextView textView3, TextInputEditText textInputEditText2, TextInputLayout textInputLayout2, ToolbarPersistedSearchBinding toolbarPersistedSearchBinding) {
        this.rootView = linearLayout;
        this.answerSecurityQuestion = textView;
        this.errorBannerBackground = view;
        this.errorBannerGroup = group;
        this.errorBannerHighlight = view2;
        this.errorMessageIcon = imageView;
        this.errorMessageTextView = textView2;
        this.noSecurityQuestionEditText = textInputEditText;
        this.noSecurityQuestionInputLayout = textInputLayout;
        this.securityQuestion = textView3;
        this.securityQuestionEditText = textInputEditText2;
        this.securityQuestionInputLayout = textInputLayout2;
        this.toolbarBinding = toolbarPersistedSearchBinding;
    }

    public static FragmentSecurityQuestionBinding bind(View view) {
        // Declared up front because the if conditions below assign them.
        View errorBannerBackground;
        View errorBannerHighlight;
        int id = R.id.answer_security_question;
        TextView textView = ViewBindings.findChildViewById(view, id);
        // Each assignment to id sits inside the condition, before its lookup, so a failure still
        // reports the view being searched for. The banner views are taken as plain View with no
        // cast, so any view class with these IDs is accepted.
        if (textView != null && (errorBannerBackground = ViewBindings.findChildViewById(view, (id = R.id.error_banner_bkgrd))) != null) {
            id = R.id.error_banner_group;
            Group group = ViewBindings.findChildViewById(view, id);
            if (group != null && (errorBannerHighlight = ViewBindings.findChildViewById(view, (id = R.id.error_banner_highlight))) != null) {
                id = R.id.error_message_icon;
                ImageView imageView = ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.error_message_text_view;
                    TextView textView2 = ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.no_security_question_edit_text;
                        TextInputEditText textInputEditText = ViewBindings.findChildViewById(view, id);
                        if (textInputEditText != null) {
                            id = R.id.no_security_question_text_input_layout;
                            TextInputLayout textInputLayout = ViewBindings.findChildViewById(view, id);
                            if (textInputLayout != null) {
                                id = R.id.security_question;
                                TextView textView3 = ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = R.id.security_question_edit_text;
                                    TextInputEditText textInputEditText2 = ViewBindings.findChildViewById(view, id);
                                    if (textInputEditText2 != null) {
                                        id = R.id.security_question_text_input_layout;
                                        TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(view, id);
                                        if (textInputLayout2 != null) {
                                            // The toolbar is found as a plain View. It is handed
                                            // to ToolbarPersistedSearchBinding.bind only after all
                                            // of this layout's own views were found.
                                            id = R.id.toolbar;
                                            View toolbarView = ViewBindings.findChildViewById(view, id);
                                            if (toolbarView != null) {
                                                return new FragmentSecurityQuestionBinding((LinearLayout) view, textView, errorBannerBackground, group, errorBannerHighlight, imageView, textView2, textInputEditText, textInputLayout, textView3, textInputEditText2, textInputLayout2, ToolbarPersistedSearchBinding.bind(toolbarView));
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
     * The parent is passed to inflate only as a source of layout params, with attach set to false.
     * The view is then added by hand when attachToParent is true, and viewGroup must be non-null
     * in that case or addView throws NullPointerException. The view is added before bind() runs,
     * so if a view is missing, the inflated layout is already attached when the exception is
     * thrown.
     */
    public static FragmentSecurityQuestionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_security_question, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
