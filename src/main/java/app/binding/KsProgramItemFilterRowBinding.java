/*
 * Binds a filter row holding a checkbox and a name label below a LinearLayout root: inflate builds
 * the row and passes it to bind, which returns an instance only when both views are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class KsProgramItemFilterRowBinding {

    public final CheckBox ksProgramItemFilterCheckbox;

    public final TextView ksProgramItemFilterName;

    private final LinearLayout rootView;

    private KsProgramItemFilterRowBinding(LinearLayout linearLayout, CheckBox checkBox, TextView textView) {
        this.rootView = linearLayout;
        this.ksProgramItemFilterCheckbox = checkBox;
        this.ksProgramItemFilterName = textView;
    }

    public static KsProgramItemFilterRowBinding bind(View view) {
        int id = R.id.ks_program_item_filter_checkbox;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            // The name lookup keeps its id in nameId and copies it into id only on failure, so the
            // exception names the name view, not the checkbox.
            int nameId = R.id.ks_program_item_filter_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, nameId);
            if (textView != null) {
                return new KsProgramItemFilterRowBinding((LinearLayout) view, checkBox, textView);
            }
            id = nameId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates ks_program_item_details_filter_row detached and adds the root to viewGroup by hand
     * only when attachToParent is true, so viewGroup may be null only when that flag is false.
     */
    public static KsProgramItemFilterRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ks_program_item_details_filter_row, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
