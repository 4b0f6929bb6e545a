/*
 * Binds a location cell whose root is the custom ViewBindingKSLocationCell view. It exposes paired
 * value and label text views for bin location, checked out, default order quantity, dispense,
 * maximum, minimum and on hand, plus an edit ImageView and a ConstraintLayout Barrier. inflate
 * inflates ks_vend_location_cell without attaching it, adds it to a parent only when asked, and
 * then calls bind. bind checks sixteen child ids in a fixed order and throws, naming the first one
 * missing. Because the root is typed as the custom view, getRoot hands it to callers with no
 * further cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.ViewBindingKSLocationCell;

public final class KsVendLocationCellBinding {
    /**
     * The cell view itself. Holding it as ViewBindingKSLocationCell means bind fails with
     * ClassCastException if the layout root has any other type.
     */
    @NonNull
    private final ViewBindingKSLocationCell rootView;

    @NonNull
    public final TextView binLocation;

    @NonNull
    public final TextView binLocationLbl;

    @NonNull
    public final TextView checkedOut;

    @NonNull
    public final TextView checkedOutLbl;

    @NonNull
    public final TextView defaultOrdrQty;

    @NonNull
    public final TextView defaultOrdrQtyLbl;

    @NonNull
    public final TextView dispense;

    @NonNull
    public final TextView dispenseLbl;

    @NonNull
    public final ImageView editBtn;

    /**
     * A ConstraintLayout helper, yet bind still requires it just like the visible views.
     */
    @NonNull
    public final Barrier firstRowBottomBarrier;

    @NonNull
    public final TextView maximum;

    @NonNull
    public final TextView maximumLbl;

    @NonNull
    public final TextView minimum;

    @NonNull
    public final TextView minimumLbl;

    @NonNull
    public final TextView onHand;

    @NonNull
    public final TextView onHandLbl;

    /**
     * The parameters follow the alphabetical id order used in bind. With fourteen TextView
     * arguments, a swapped pair would still compile and show values under the wrong labels.
     */
    private KsVendLocationCellBinding(@NonNull ViewBindingKSLocationCell rootView,
            @NonNull TextView binLocation, @NonNull TextView binLocationLbl,
            @NonNull TextView checkedOut, @NonNull TextView checkedOutLbl,
            @NonNull TextView defaultOrdrQty, @NonNull TextView defaultOrdrQtyLbl,
            @NonNull TextView dispense, @NonNull TextView dispenseLbl, @NonNull ImageView editBtn,
            @NonNull Barrier firstRowBottomBarrier, @NonNull TextView maximum,
            @NonNull TextView maximumLbl, @NonNull TextView minimum, @NonNull TextView minimumLbl,
            @NonNull TextView onHand, @NonNull TextView onHandLbl) {
        this.rootView = rootView;
        this.binLocation = binLocation;
        this.binLocationLbl = binLocationLbl;
        this.checkedOut = checkedOut;
        this.checkedOutLbl = checkedOutLbl;
        this.defaultOrdrQty = defaultOrdrQty;
        this.defaultOrdrQtyLbl = defaultOrdrQtyLbl;
        this.dispense = dispense;
        this.dispenseLbl = dispenseLbl;
        this.editBtn = editBtn;
        this.firstRowBottomBarrier = firstRowBottomBarrier;
        this.maximum = maximum;
        this.maximumLbl = maximumLbl;
        this.minimum = minimum;
        this.minimumLbl = minimumLbl;
        this.onHand = onHand;
        this.onHandLbl = onHandLbl;
    }

    @NonNull
    public ViewBindingKSLocationCell getRoot() {
        return rootView;
    }

    @NonNull
    public static KsVendLocationCellBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each value is looked up just before its label. The first null leaves the block with id
        // still set to that view's id.
        missingId: {
            id = R.id.bin_location;
            TextView binLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (binLocation == null) {
                break missingId;
            }

            id = R.id.bin_location_lbl;
            TextView binLocationLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (binLocationLbl == null) {
                break missingId;
            }

            id = R.id.checked_out;
            TextView checkedOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkedOut == null) {
                break missingId;
            }

            id = R.id.checked_out_lbl;
            TextView checkedOutLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkedOutLbl == null) {
                break missingId;
            }

            id = R.id.default_ordr_qty;
            TextView defaultOrdrQty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (defaultOrdrQty == null) {
                break missingId;
            }

            id = R.id.default_ordr_qty_lbl;
            TextView defaultOrdrQtyLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (defaultOrdrQtyLbl == null) {
                break missingId;
            }

            id = R.id.dispense;
            TextView dispense = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dispense == null) {
                break missingId;
            }

            id = R.id.dispense_lbl;
            TextView dispenseLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dispenseLbl == null) {
                break missingId;
            }

            id = R.id.edit_btn;
            // The edit button is cast to ImageView, so any ImageView subclass at this id is
            // accepted.
            ImageView editBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }

            id = R.id.first_row_bottom_barrier;
            Barrier firstRowBottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (firstRowBottomBarrier == null) {
                break missingId;
            }

            id = R.id.maximum;
            TextView maximum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maximum == null) {
                break missingId;
            }

            id = R.id.maximum_lbl;
            TextView maximumLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maximumLbl == null) {
                break missingId;
            }

            id = R.id.minimum;
            TextView minimum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minimum == null) {
                break missingId;
            }

            id = R.id.minimum_lbl;
            TextView minimumLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minimumLbl == null) {
                break missingId;
            }

            id = R.id.on_hand;
            TextView onHand = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (onHand == null) {
                break missingId;
            }

            id = R.id.on_hand_lbl;
            TextView onHandLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (onHandLbl == null) {
                break missingId;
            }

            // The root is cast only after all sixteen lookups succeed. If it is not the custom
            // cell type, this throws ClassCastException instead of the missing-view exception.
            return new KsVendLocationCellBinding((ViewBindingKSLocationCell) rootView, binLocation,
                    binLocationLbl, checkedOut, checkedOutLbl, defaultOrdrQty, defaultOrdrQtyLbl,
                    dispense, dispenseLbl, editBtn, firstRowBottomBarrier, maximum, maximumLbl,
                    minimum, minimumLbl, onHand, onHandLbl);
        }
        // Example: a layout that lacks only on_hand_lbl gets through fifteen lookups, then reports
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static KsVendLocationCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while the
        // method still gets the cell root back to bind.
        View root = inflater.inflate(R.layout.ks_vend_location_cell, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        // The view is added before bind runs, so if bind throws, the view stays in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
