/*
 * Binds the web view fragment layout: a loading panel, the DotProgressBar inside it and a
 * FrameLayout named webViewParent. inflate builds the tree under a RelativeLayout root and passes
 * it to bind, which resolves those three ids in order, returning an instance only when all are
 * found and otherwise throwing with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

/**
 * A view binding to inflate the {@link R.layout#fragment_webview} layout file.
 */
public final class WebViewFragmentBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout loadingPanel;

    @NonNull
    public final DotProgressBar progressBar;

    @NonNull
    public final FrameLayout webViewParent;

    private WebViewFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout loadingPanel, @NonNull DotProgressBar progressBar,
            @NonNull FrameLayout webViewParent) {
        this.rootView = rootView;
        this.loadingPanel = loadingPanel;
        this.progressBar = progressBar;
        this.webViewParent = webViewParent;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflate with no parent.
     */
    @NonNull
    public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so the value returned here is the inflated root
        // itself.
        View root = inflater.inflate(R.layout.fragment_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewFragmentBinding bind(@NonNull View rootView) {
        int id;
        // On break, id is the one whose lookup returned null, which the throw below turns into a
        // name.
        missingId: {
            id = R.id.loadingPanel;
            RelativeLayout loadingPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingPanel == null) {
                break missingId;
            }

            id = R.id.loadingPanelDotProgressBar;
            // The view under this id must be a DotProgressBar, or the cast throws
            // ClassCastException rather than reporting a missing view.
            DotProgressBar progressBar = (DotProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webViewParent;
            FrameLayout webViewParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (webViewParent == null) {
                break missingId;
            }

            // Built only after all three lookups succeed, so every public field is non-null.
            return new WebViewFragmentBinding((RelativeLayout) rootView, loadingPanel, progressBar,
                    webViewParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
