/*
 * Binds the forgot-password layout. It exposes the user ID entry field and its input layout, two
 * text labels, a toolbar wrapped in its own binding, and the error banner parts: background,
 * highlight, icon, message and the Group that ties them together. bind walks ten required ids in a
 * fixed order and builds the object only once every one resolves; the first missing id ends the
 * walk and becomes the exception message. inflate always goes through bind, so a freshly inflated
 * layout gets the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class ForgotPasswordBinding {
    private final LinearLayout rootView;

    public final TextView enterUserIdText;

    /**
     * Held as a plain View, so a view of any class under this id satisfies the binding.
     */
    public final View errorBannerBackground;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so all the
     * referenced views can be shown or hidden through this one field.
     */
    public final Group errorBannerGroup;

    public final View errorBannerHighlight;

    public final ImageView errorMessageIcon;

    public final TextView errorMessageText;

    public final TextView forgotUserIdText;

    /**
     * A nested binding over the toolbar include rather than the raw view. Its own fields give
     * access to the toolbar's children.
     */
    public final ToolbarPersistedSearchBinding toolbar;

    public final TextInputEditText userIdEditText;

    public final TextInputLayout userIdInputLayout;

    private ForgotPasswordBinding(LinearLayout rootView, TextView enterUserIdText,
            View errorBannerBackground, Group errorBannerGroup,
            View errorBannerHighlight, ImageView errorMessageIcon,
            TextView errorMessageText, TextView forgotUserIdText,
            ToolbarPersistedSearchBinding toolbar, TextInputEditText userIdEditText,
            TextInputLayout userIdInputLayout) {
        this.rootView = rootView;
        this.enterUserIdText = enterUserIdText;
        this.errorBannerBackground = errorBannerBackground;
        this.errorBannerGroup = errorBannerGroup;
        this.errorBannerHighlight = errorBannerHighlight;
        this.errorMessageIcon = errorMessageIcon;
        this.errorMessageText = errorMessageText;
        this.forgotUserIdText = forgotUserIdText;
        this.toolbar = toolbar;
        this.userIdEditText = userIdEditText;
        this.userIdInputLayout = userIdInputLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A view found under an expected id but of a different class throws ClassCastException at its
     * cast, not the missing-view NullPointerException. The root is cast to LinearLayout only once
     * every lookup has succeeded.
     */
    public static ForgotPasswordBinding bind(View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.enter_user_id;
            TextView enterUserIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (enterUserIdText != null) {
                id = R.id.error_banner_bkgrd;
                View errorBannerBackground = ViewBindings.findChildViewById(rootView, id);
                if (errorBannerBackground != null) {
                    id = R.id.error_banner_group;
                    Group errorBannerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                    if (errorBannerGroup != null) {
                        id = R.id.error_banner_highlight;
                        View errorBannerHighlight = ViewBindings.findChildViewById(rootView, id);
                        if (errorBannerHighlight != null) {
                            id = R.id.error_message_icon;
                            ImageView errorMessageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (errorMessageIcon != null) {
                                id = R.id.error_message_text_view;
                                TextView errorMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (errorMessageText != null) {
                                    id = R.id.forgot_user_id;
                                    TextView forgotUserIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (forgotUserIdText != null) {
                                        id = R.id.toolbar;
                                        View toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // The toolbar is wrapped in its binding at once,
                                            // partway through the chain. The two lookups after it
                                            // run only because this one found a view.
                                            ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);
                                            id = R.id.user_id_edit_text;
                                            TextInputEditText userIdEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                            if (userIdEditText != null) {
                                                id = R.id.userIdTextInputLayout;
                                                TextInputLayout userIdInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (userIdInputLayout != null) {
                                                    // Reached only when all ten lookups succeed, so
                                                    // every field of the result is non-null.
                                                    return new ForgotPasswordBinding((LinearLayout) rootView, enterUserIdText,
                                                            errorBannerBackground, errorBannerGroup, errorBannerHighlight, errorMessageIcon,
                                                            errorMessageText, forgotUserIdText, binding_toolbar, userIdEditText,
                                                            userIdInputLayout);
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
            break missingId;
        }
        // getResourceName turns id into its full type/entry resource name for the message. It
        // throws Resources.NotFoundException if id is not a valid resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ForgotPasswordBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated against parent for its layout parameters but not attached yet. If
        // attachToParent is true with a null parent, the addView call throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
