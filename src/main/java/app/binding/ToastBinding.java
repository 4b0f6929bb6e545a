/*
 * Binds a toast layout whose root element is itself the TextView, so the binding holds that one
 * view twice, as root and as text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

public final class ToastBinding {
    private final TextView rootView;

    /**
     * The same object as rootView, so setting text here changes the root view.
     */
    public final TextView text;

    private ToastBinding(
        TextView rootView,
        TextView text
    ) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot stays false so that the inflated TextView, not parent, is returned for
        // binding; attaching on request needs a non-null parent.
        final View rootView = inflater.inflate(R.layout.melraren_toast, parent, false);
        if (attachToParent)
            parent.addView(rootView);

        return bind(rootView);
    }

    @NonNull
    public static ToastBinding bind(@NonNull View rootView) {
        // Despite the non-null annotation, a null argument is checked explicitly and rejected with
        // an exception naming the parameter.
        if (rootView == null)
            throw new NullPointerException("rootView");

        // No ID lookup happens: the root itself must be a TextView, otherwise this cast throws
        // ClassCastException.
        final TextView rootViewTypedItem = (TextView) rootView;
        return new ToastBinding(rootViewTypedItem, rootViewTypedItem);
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
