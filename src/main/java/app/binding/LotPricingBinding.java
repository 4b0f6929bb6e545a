/*
 * Holds the pricing table and the quantity and price text views found under an already inflated
 * lot pricing view. bind is the only way to create an instance; it resolves the three ids in order
 * and throws with the resource name of the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Has no inflate method; callers supply the root view to bind.
 */
public final class LotPricingBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TableLayout pricingTable;

    @NonNull
    public final TextView qty;

    @NonNull
    public final TextView yourPrice;

    private LotPricingBinding(@NonNull LinearLayout rootView, @NonNull TableLayout pricingTable,
            @NonNull TextView qty, @NonNull TextView yourPrice) {
        this.rootView = rootView;
        this.pricingTable = pricingTable;
        this.qty = qty;
        this.yourPrice = yourPrice;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LotPricingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lot_pricing_table_layout;
            TableLayout pricingTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
            if (pricingTable == null) {
                break missingId;
            }

            id = R.id.qty;
            TextView qty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (qty == null) {
                break missingId;
            }

            id = R.id.your_price;
            TextView yourPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (yourPrice == null) {
                break missingId;
            }

            // The root must be a LinearLayout and the table a TableLayout, or a cast throws
            // ClassCastException.
            return new LotPricingBinding((LinearLayout) rootView, pricingTable, qty, yourPrice);
        }
        // Reached only through a break, when id names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
