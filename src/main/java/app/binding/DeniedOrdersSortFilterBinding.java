/*
 * Binds the sort and filter views of the denied orders layout. bind finds the filter button, the
 * footer LinearLayout and the results header text below a LinearLayout root and returns an
 * instance only when all three exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class DeniedOrdersSortFilterBinding {

    public final LinearLayout contentLayout;

    public final TextView filterButton;

    public final TextView resultsText;

    private final LinearLayout rootView;

    public final LinearLayout sortFilterFooter;

    /**
     * bind passes the same root object as the first and fourth arguments, so rootView and
     * contentLayout are one view; the parameter order here differs from the field order.
     */
    private DeniedOrdersSortFilterBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView2) {
        this.rootView = linearLayout;
        this.filterButton = textView;
        this.sortFilterFooter = linearLayout2;
        this.contentLayout = linearLayout3;
        this.resultsText = textView2;
    }

    public static DeniedOrdersSortFilterBinding bind(View view) {
        int id = R.id.activity_denied_orders_filter_button;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.activity_denied_orders_sort_filter_footer;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                LinearLayout linearLayout2 = (LinearLayout) view;
                id = R.id.denied_orders_results_header_text;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    return new DeniedOrdersSortFilterBinding(linearLayout2, textView, linearLayout, linearLayout2, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
