/*
 * Binds a cart header row: a LinearLayout root that holds a LinearLayout group and a TextView.
 * inflate inflates lorlador_cart_header_row without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind requires both children and names the first one it finds
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class LorladorCartHeaderRowBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final LinearLayout textViewGroup;

    private LorladorCartHeaderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
            @NonNull LinearLayout textViewGroup) {
        this.rootView = rootView;
        this.text = text;
        this.textViewGroup = textViewGroup;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LorladorCartHeaderRowBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // R.id.text is looked up first, so when both children are missing, the error names
            // text.
            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The same imported R class is written here with its full name, so both forms resolve
            // to the same id.
            id = com.melraren.mobile.android.R.id.text_view_group;
            LinearLayout textViewGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (textViewGroup == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups have succeeded.
            return new LorladorCartHeaderRowBinding((LinearLayout) rootView, text, textViewGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LorladorCartHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the return value is the row's own root, and the parent only
        // supplies layout params.
        View root = inflater.inflate(com.melraren.mobile.android.R.layout.lorlador_cart_header_row, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
