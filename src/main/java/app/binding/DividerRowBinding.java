/*
 * Wraps the divider row layout, whose root is a FrameLayout and whose children are not looked up,
 * so the binding carries only its root. inflate builds the view and passes it to bind, which
 * checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

/**
 * A view binding to inflate the {@link R.layout#divider_row} layout file.
 */
public final class DividerRowBinding {
    @NonNull
    private final FrameLayout rootView;

    private DividerRowBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Unlike most bindings here there is no one-argument overload; callers pass a parent or null.
     */
    @NonNull
    public static DividerRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.divider_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividerRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DividerRowBinding((FrameLayout) rootView);
    }
}
