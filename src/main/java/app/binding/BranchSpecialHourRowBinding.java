/*
 * Wraps an inflated row layout that holds a special-day label and its hours text, and gives typed
 * access to both. Callers either inflate the row through inflate, which hands the new view to
 * bind, or pass an existing view to bind. Either way, bind fails fast with a NullPointerException
 * that names the first required child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class BranchSpecialHourRowBinding {
    private final LinearLayout rootView;

    public final TextView specialDayView;

    public final TextView specialHoursView;

    private BranchSpecialHourRowBinding(LinearLayout rootView, TextView specialDayView,
            TextView specialHoursView) {
        this.rootView = rootView;
        this.specialDayView = specialDayView;
        this.specialHoursView = specialHoursView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout because the result casts it. A root of another class fails
     * with ClassCastException, but only after both children have been found.
     */
    public static BranchSpecialHourRowBinding bind(View rootView) {
        // Looks up each required child view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.branch_special_day_view;
            TextView specialDayView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (specialDayView != null) {
                id = R.id.branch_special_hours_view;
                TextView specialHoursView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (specialHoursView != null) {
                    return new BranchSpecialHourRowBinding((LinearLayout) rootView, specialDayView, specialHoursView);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BranchSpecialHourRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root's layout parameters be resolved
        // against parent, while attachment is left to the next step. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.branch_special_hour_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
