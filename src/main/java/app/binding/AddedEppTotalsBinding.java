/*
 * Holds typed references to the five text views of an added-EPP totals layout whose root is a
 * LinearLayout: a total label and its value, a unit-each label, and a unit-price label and its
 * value. It is built only by bind on a view that is already inflated. bind looks up each child by
 * id in a fixed order and returns a binding only when all five are found. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class AddedEppTotalsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addedEppTotalLabel;

    @NonNull
    public final TextView addedEppTotalTextView;

    @NonNull
    public final TextView addedEppUnitEachLabel;

    @NonNull
    public final TextView addedEppUnitPriceLabel;

    @NonNull
    public final TextView addedEppUnitPriceTextView;

    private AddedEppTotalsBinding(@NonNull LinearLayout rootView, @NonNull TextView addedEppTotalLabel,
            @NonNull TextView addedEppTotalTextView, @NonNull TextView addedEppUnitEachLabel,
            @NonNull TextView addedEppUnitPriceLabel, @NonNull TextView addedEppUnitPriceTextView) {
        this.rootView = rootView;
        this.addedEppTotalLabel = addedEppTotalLabel;
        this.addedEppTotalTextView = addedEppTotalTextView;
        this.addedEppUnitEachLabel = addedEppUnitEachLabel;
        this.addedEppUnitPriceLabel = addedEppUnitPriceLabel;
        this.addedEppUnitPriceTextView = addedEppUnitPriceTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddedEppTotalsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The lookups run in this order: total label, total value, unit-each label, unit-price
        // label, unit-price value. The first null leaves the block with id naming that view, so
        // only one missing id is ever reported, even if several are absent.
        missingId: {
            id = R.id.added_epp_total_label;
            TextView addedEppTotalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addedEppTotalLabel == null) {
                break missingId;
            }

            id = R.id.added_epp_total_text_view;
            TextView addedEppTotalTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addedEppTotalTextView == null) {
                break missingId;
            }

            id = R.id.added_epp_unit_each_label;
            TextView addedEppUnitEachLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addedEppUnitEachLabel == null) {
                break missingId;
            }

            id = R.id.added_epp_unit_price_label;
            TextView addedEppUnitPriceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addedEppUnitPriceLabel == null) {
                break missingId;
            }

            id = R.id.added_epp_unit_price_text_view;
            TextView addedEppUnitPriceTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addedEppUnitPriceTextView == null) {
                break missingId;
            }

            // rootView must be a LinearLayout. Any other root type makes this cast throw
            // ClassCastException, and only after all five lookups have succeeded.
            return new AddedEppTotalsBinding((LinearLayout) rootView, addedEppTotalLabel,
                    addedEppTotalTextView, addedEppUnitEachLabel, addedEppUnitPriceLabel,
                    addedEppUnitPriceTextView);
        }
        // getResourceName turns the id into a package:type/entry string. For example, the
        // unit-price value's id yields a name ending in id/added_epp_unit_price_text_view.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException signals the missing view, so callers need no try block
        // and the failure surfaces when bind runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
