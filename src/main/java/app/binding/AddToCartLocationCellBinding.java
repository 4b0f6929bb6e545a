/*
 * Wraps one add-to-cart location cell in an object that holds typed references to its child views,
 * so callers read fields instead of repeating view lookups. Callers either call inflate, which
 * builds the tree from the layout resource and passes it on to bind, or call bind directly on a
 * tree they already have. bind resolves every child by resource ID in a fixed order. It builds the
 * binding only when all children are found, and otherwise throws an exception naming the first
 * absent ID. getRoot hands back the root as the custom cell view type.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.ViewBindingKSAddToCartLocationCell;
import com.melraren.mobile.android.widget.HideErrorTextInputLayout;

/**
 * The constructor is private and only bind calls it, so every field of a built binding refers to a
 * view that was found non-null at bind time; all fields are final.
 */
public final class AddToCartLocationCellBinding {
    /**
     * Exposed only through getRoot. bind obtains it by casting after all child lookups have
     * succeeded, so a root of any other type fails there with a ClassCastException, not with the
     * missing-view message.
     */
    private final ViewBindingKSAddToCartLocationCell rootView;
    public final TextView addToCartBtn;
    public final TextView binLocationLbl;
    public final TextView checkedOut;
    public final TextView checkedOutLbl;
    public final TextView columnName;
    public final TextView defaultOrdrQty;
    public final TextView defaultOrdrQtyLbl;
    public final TextView dispense;
    public final TextView dispenseLbl;
    public final ImageView editBtn;
    /**
     * A ConstraintLayout Group: setting its visibility applies to the views it references in the
     * layout, not to a subtree under it.
     */
    public final Group errorGroup;
    public final ImageView errorMessageIcon;
    public final TextView errorMessageTextView;
    /**
     * Barriers take their position from the views they reference and draw nothing themselves.
     */
    public final Barrier firstRowBottomBarrier;
    public final View locationNameDivider;
    public final View locationNameDividerTwo;
    public final TextView machineName;
    public final TextView maximum;
    public final TextView maximumLbl;
    public final TextView minimum;
    public final TextView minimumLbl;
    public final TextView onHand;
    public final TextView onHandLbl;
    public final TextInputEditText quantityEditText;
    public final HideErrorTextInputLayout quantityLayout;
    public final TextView rowName;
    public final Barrier secondRowBottomBarrier;
    /**
     * Only assigns fields and checks nothing, which is why it is reached solely from bind after
     * every lookup has returned non-null.
     */
    private AddToCartLocationCellBinding(
        @NonNull ViewBindingKSAddToCartLocationCell rootView,
            TextView addToCartBtn,
            TextView binLocationLbl,
            TextView checkedOut,
            TextView checkedOutLbl,
            TextView columnName,
            TextView defaultOrdrQty,
            TextView defaultOrdrQtyLbl,
            TextView dispense,
            TextView dispenseLbl,
            ImageView editBtn,
            Group errorGroup,
            ImageView errorMessageIcon,
            TextView errorMessageTextView,
            Barrier firstRowBottomBarrier,
            View locationNameDivider,
            View locationNameDividerTwo,
            TextView machineName,
            TextView maximum,
            TextView maximumLbl,
            TextView minimum,
            TextView minimumLbl,
            TextView onHand,
            TextView onHandLbl,
            TextInputEditText quantityEditText,
            HideErrorTextInputLayout quantityLayout,
            TextView rowName,
            Barrier secondRowBottomBarrier
    ) {this.rootView = rootView;
        this.addToCartBtn = addToCartBtn;
        this.binLocationLbl = binLocationLbl;
        this.checkedOut = checkedOut;
        this.checkedOutLbl = checkedOutLbl;
        this.columnName = columnName;
        this.defaultOrdrQty = defaultOrdrQty;
        this.defaultOrdrQtyLbl = defaultOrdrQtyLbl;
        this.dispense = dispense;
        this.dispenseLbl = dispenseLbl;
        this.editBtn = editBtn;
        this.errorGroup = errorGroup;
        this.errorMessageIcon = errorMessageIcon;
        this.errorMessageTextView = errorMessageTextView;
        this.firstRowBottomBarrier = firstRowBottomBarrier;
        this.locationNameDivider = locationNameDivider;
        this.locationNameDividerTwo = locationNameDividerTwo;
        this.machineName = machineName;
        this.maximum = maximum;
        this.maximumLbl = maximumLbl;
        this.minimum = minimum;
        this.minimumLbl = minimumLbl;
        this.onHand = onHand;
        this.onHandLbl = onHandLbl;
        this.quantityEditText = quantityEditText;
        this.quantityLayout = quantityLayout;
        this.rowName = rowName;
        this.secondRowBottomBarrier = secondRowBottomBarrier;

    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added through
     * parent.addView and a null parent fails there with a NullPointerException.
     */
    @NonNull
    public static AddToCartLocationCellBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false even when attaching. With a non-null parent the inflater still
        // builds layout params for it, and the call returns the inflated root itself rather than
        // parent, which is what bind needs.
        final View rootView = inflater.inflate(R.layout.ks_vend_add_to_cart_location_cell, parent, false);
        // addView runs before bind, so if a child view is absent the new cell is already attached
        // to parent when bind throws.
        if (attachToParent)
            parent.addView(rootView);

        return bind(rootView);
    }

    /**
     * Looks up each child in the order written and stops at the first one not found. Example: if
     * column_name is absent, the first four lookups succeed, id is left holding R.id.column_name,
     * and the thrown message names that resource. Later IDs are never checked, so only one missing
     * view is reported per call.
     */
    @NonNull
    public static AddToCartLocationCellBinding bind(@NonNull View rootView) {

        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup returned null.
        int id;
        // break missingId skips the return and falls through to the error code after the block;
        // the block can only otherwise end through its return.
        missingId: {
            id = R.id.add_to_cart_btn;
            // findChildViewById is generic, so the cast to TextView happens at this assignment. A
            // view that carries this ID but has another type throws ClassCastException here rather
            // than breaking out.
            TextView addToCartBtn = ViewBindings.findChildViewById(rootView, id);
            if (addToCartBtn == null) {
                break missingId;
            }

            id = R.id.bin_location_lbl;
            TextView binLocationLbl = ViewBindings.findChildViewById(rootView, id);
            if (binLocationLbl == null) {
                break missingId;
            }

            id = R.id.checked_out;
            TextView checkedOut = ViewBindings.findChildViewById(rootView, id);
            if (checkedOut == null) {
                break missingId;
            }

            id = R.id.checked_out_lbl;
            TextView checkedOutLbl = ViewBindings.findChildViewById(rootView, id);
            if (checkedOutLbl == null) {
                break missingId;
            }

            id = R.id.column_name;
            TextView columnName = ViewBindings.findChildViewById(rootView, id);
            if (columnName == null) {
                break missingId;
            }

            id = R.id.default_ordr_qty;
            TextView defaultOrdrQty = ViewBindings.findChildViewById(rootView, id);
            if (defaultOrdrQty == null) {
                break missingId;
            }

            id = R.id.default_ordr_qty_lbl;
            TextView defaultOrdrQtyLbl = ViewBindings.findChildViewById(rootView, id);
            if (defaultOrdrQtyLbl == null) {
                break missingId;
            }

            id = R.id.dispense;
            TextView dispense = ViewBindings.findChildViewById(rootView, id);
            if (dispense == null) {
                break missingId;
            }

            id = R.id.dispense_lbl;
            TextView dispenseLbl = ViewBindings.findChildViewById(rootView, id);
            if (dispenseLbl == null) {
                break missingId;
            }


            id = R.id.edit_btn;
            ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
            if (editBtn == null) {
                break missingId;
            }

            id = R.id.error_group;
            Group errorGroup = ViewBindings.findChildViewById(rootView, id);
            if (errorGroup == null) {
                break missingId;
            }

            id = R.id.error_message_icon;
            ImageView errorMessageIcon = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageIcon == null) {
                break missingId;
            }

            id = R.id.error_message_text_view;
            TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageTextView == null) {
                break missingId;
            }

            id = R.id.first_row_bottom_barrier;
            Barrier firstRowBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (firstRowBottomBarrier == null) {
                break missingId;
            }


            id = R.id.location_name_divider;
            View locationNameDivider = ViewBindings.findChildViewById(rootView, id);
            if (locationNameDivider == null) {
                break missingId;
            }


            id = R.id.location_name_divider_two;
            View locationNameDividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (locationNameDividerTwo == null) {
                break missingId;
            }

            id = R.id.machine_name;
            TextView machineName = ViewBindings.findChildViewById(rootView, id);
            if (machineName == null) {
                break missingId;
            }

            id = R.id.maximum;
            TextView maximum = ViewBindings.findChildViewById(rootView, id);
            if (maximum == null) {
                break missingId;
            }

            id = R.id.maximum_lbl;
            TextView maximumLbl = ViewBindings.findChildViewById(rootView, id);
            if (maximumLbl == null) {
                break missingId;
            }

            id = R.id.minimum;
            TextView minimum = ViewBindings.findChildViewById(rootView, id);
            if (minimum == null) {
                break missingId;
            }

            id = R.id.minimum_lbl;
            TextView minimumLbl = ViewBindings.findChildViewById(rootView, id);
            if (minimumLbl == null) {
                break missingId;
            }

            id = R.id.on_hand;
            TextView onHand = ViewBindings.findChildViewById(rootView, id);
            if (onHand == null) {
                break missingId;
            }

            id = R.id.on_hand_lbl;
            TextView onHandLbl = ViewBindings.findChildViewById(rootView, id);
            if (onHandLbl == null) {
                break missingId;
            }

            id = R.id.quantity_edit_text;
            TextInputEditText quantityEditText = ViewBindings.findChildViewById(rootView, id);
            if (quantityEditText == null) {
                break missingId;
            }

            id = R.id.quantity_layout;
            HideErrorTextInputLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
            if (quantityLayout == null) {
                break missingId;
            }

            id = R.id.row_name;
            TextView rowName = ViewBindings.findChildViewById(rootView, id);
            if (rowName == null) {
                break missingId;
            }

            id = R.id.second_row_bottom_barrier;
            Barrier secondRowBottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (secondRowBottomBarrier == null) {
                break missingId;
            }


            // Reached only when every lookup returned non-null. The argument order must match the
            // constructor exactly: many adjacent parameters are TextView, so a swap would compile
            // and bind the wrong views.
            return new AddToCartLocationCellBinding(
                (ViewBindingKSAddToCartLocationCell) rootView,addToCartBtn, binLocationLbl, checkedOut, checkedOutLbl, columnName, defaultOrdrQty, defaultOrdrQtyLbl, dispense, dispenseLbl,
                    editBtn, errorGroup, errorMessageIcon, errorMessageTextView, firstRowBottomBarrier, locationNameDivider, locationNameDividerTwo, machineName, maximum, maximumLbl, minimum,
                    minimumLbl, onHand, onHandLbl, quantityEditText, quantityLayout, rowName, secondRowBottomBarrier
            );

        }

        // Turns the numeric ID into its full resource name for the message; an ID the resources
        // cannot resolve makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The absent view is reported as a NullPointerException, with the resource name appended
        // after the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ViewBindingKSAddToCartLocationCell getRoot() {
        return rootView;
    }
}
