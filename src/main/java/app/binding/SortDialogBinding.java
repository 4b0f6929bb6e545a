/*
 * Binds the sort dialog layout, exposing its header LinearLayout, a ListView and a selected-item
 * TextView. inflate builds the view tree and hands the root to bind, which finds the three ids in
 * order and builds an instance, or throws with the resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * A view binding to inflate the {@link R.layout#ks_program_item_details_sort_dialog} layout file.
 */
public final class SortDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ListView ksProgramItemDetailsFilterSortListView;

    @NonNull
    public final TextView selectedTextView;

    /**
     * sortListView fills the field with the longer ksProgramItemDetailsFilterSortListView name.
     */
    private SortDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
            @NonNull ListView sortListView, @NonNull TextView selectedTextView) {
        this.rootView = rootView;
        this.header = header;
        this.ksProgramItemDetailsFilterSortListView = sortListView;
        this.selectedTextView = selectedTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument overload; pass a null parent and false to get a detached view.
     */
    @NonNull
    public static SortDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here; addView below attaches only when attachToParent is true,
        // and needs a non-null parent then.
        View root = inflater.inflate(R.layout.ks_program_item_details_sort_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so the throw after the block reports the one that failed.
        missingId: {
            id = R.id.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.ks_program_item_details_filter_sort_list_view;
            ListView sortListView = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (sortListView == null) {
                break missingId;
            }

            id = R.id.selected_text_view;
            TextView selectedTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectedTextView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw.
            return new SortDialogBinding((LinearLayout) rootView, header, sortListView,
                    selectedTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
