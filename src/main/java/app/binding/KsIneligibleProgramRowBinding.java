/*
 * Inflates or binds a program row whose root is a LinearLayout holding a name, an address and a
 * divider. inflate creates the row from ks_ineligible_program_row_v2 and passes it to bind, which
 * checks the three child IDs and throws a NullPointerException naming the first one missing. The
 * root is stored twice, as rootView and as rowLayout.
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

/**
 * View binding for the {@code ks_ineligible_program_row_v2} layout.
 *
 * <p>{@link #rowLayout} is the same view as the root.
 */
public final class KsIneligibleProgramRowBinding {
    private final LinearLayout rootView;

    public final TextView address;
    /**
     * Not looked up: bind passes the cast root here, so this is the same object getRoot returns.
     */
    public final LinearLayout rowLayout;
    public final View divider;
    public final TextView name;

    private KsIneligibleProgramRowBinding(@NonNull LinearLayout rootView,
            @NonNull TextView address,
            @NonNull LinearLayout rowLayout,
            @NonNull View divider,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.address = address;
        this.rowLayout = rowLayout;
        this.divider = divider;
        this.name = name;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists; when attachToParent is true, parent must be non-null
     * because addView is called on it.
     */
    @NonNull
    public static KsIneligibleProgramRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so it returns the row root itself, while the
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.ks_ineligible_program_row_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The divider is typed as plain View, so any view class may carry that ID.
     */
    @NonNull
    public static KsIneligibleProgramRowBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ks_program_row_address;
        TextView address = ViewBindings.findChildViewById(rootView, id);
        if (address == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.ks_program_row_divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw missingId(rootView.getResources(), id);
        }
        id = R.id.ks_program_row_name;
        TextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            throw missingId(rootView.getResources(), id);
        }
        // The root is cast to LinearLayout twice, once for the root and once for rowLayout; a
        // different root type fails at the first cast.
        return new KsIneligibleProgramRowBinding((LinearLayout) rootView, address,
                (LinearLayout) rootView, divider, name);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull android.content.res.Resources res,
            int missingId) {
        // Resolves the ID to its resource name for the exception message.
        String name = res.getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
