/*
 * Exposes a WebView, two buttons with their container, and a toolbar from a layout rooted in a
 * LinearLayout. inflate builds the tree, and bind walks the five required children in order. bind
 * wraps the toolbar child in ToolbarPersistedSearchBinding. Any missing child aborts with an
 * exception naming it, so a returned holder never has null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class GeorgiaPacificBinding {
    /**
     * The agree and disagree TextViews are looked up by their own ids, separately from their
     * container subleaseButtons, and all three are required.
     */
    public final TextView subleaseButtonAgree;
    public final TextView subleaseButtonDisagree;
    public final RelativeLayout subleaseButtons;
    public final ToolbarPersistedSearchBinding toolbar;
    private final LinearLayout root;
    public final WebView webView;

    private GeorgiaPacificBinding(LinearLayout rootView, WebView webView, TextView subleaseButtonAgree, TextView subleaseButtonDisagree, RelativeLayout subleaseButtons, ToolbarPersistedSearchBinding toolbar) {
        this.root = rootView;
        this.webView = webView;
        this.subleaseButtonAgree = subleaseButtonAgree;
        this.subleaseButtonDisagree = subleaseButtonDisagree;
        this.subleaseButtons = subleaseButtons;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Nothing is attached here, and with no parent the root's layout attributes get no
     * LayoutParams from a parent; the caller attaches getRoot() itself.
     */
    public static GeorgiaPacificBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; addView runs only when attachToParent is true, which requires a
     * non-null parent.
     */
    public static GeorgiaPacificBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_georgia_pacific, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GeorgiaPacificBinding bind(View rootView) {
        // The WebView is checked first, so a layout missing it fails with
        // activity_georgia_pacific_web_view in the message even if later views are missing too.
        int id = R.id.activity_georgia_pacific_web_view;
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.activity_georgia_pacific_web_view);
        if (webView != null) {
            id = R.id.sublease_button_agree;
            TextView subleaseButtonAgree = (TextView) ViewBindings.findChildViewById(rootView, R.id.sublease_button_agree);
            if (subleaseButtonAgree != null) {
                id = R.id.sublease_button_disagree;
                TextView subleaseButtonDisagree = (TextView) ViewBindings.findChildViewById(rootView, R.id.sublease_button_disagree);
                if (subleaseButtonDisagree != null) {
                    id = R.id.sublease_buttons;
                    RelativeLayout subleaseButtons = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.sublease_buttons);
                    if (subleaseButtons != null) {
                        id = R.id.toolbar;
                        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (findChildViewById != null) {
                            // ToolbarPersistedSearchBinding.bind runs only here, after every plain
                            // view is found, and its result goes straight to the constructor.
                            // rootView must be a LinearLayout for the cast to succeed.
                            return new GeorgiaPacificBinding((LinearLayout) rootView, webView, subleaseButtonAgree, subleaseButtonDisagree, subleaseButtons, ToolbarPersistedSearchBinding.bind(findChildViewById));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
