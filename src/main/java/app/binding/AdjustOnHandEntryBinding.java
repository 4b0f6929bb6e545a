/*
 * Binds the adjust-on-hand entry screen, whose root is a LinearLayout, to typed fields for its
 * option rows and its toolbar. A caller can inflate through either inflate overload or pass an
 * existing tree to bind, and both routes end in bind. bind looks up every child by ID, hands the
 * toolbar subtree to ToolbarPersistedSearchBinding.bind, and builds the binding only if every
 * lookup succeeded. An absent child stops binding with an exception naming its resource. The
 * toolbar is the only field that is itself a binding rather than a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Construction is private and happens only in bind, so a built instance never holds a null field.
 */
public final class AdjustOnHandEntryBinding {
    /**
     * Cast to LinearLayout in bind as the last step, after the toolbar is bound, so a root of
     * another type throws ClassCastException only once all lookups pass.
     */
    private final LinearLayout rootView;

    /**
     * Fields repeat a pattern per option: a row layout, its label text, an arrow icon and
     * separator views. Not every option has every part: receiveAProduct has no separator field,
     * while returnToConsignment has both a top and a bottom one.
     */
    public final View decreaseBottomSeparator;
    public final TextView decreaseInventory;
    public final ImageView decreaseInventoryArrow;
    public final LinearLayout decreaseInventoryLayout;
    public final View increaseBottomSeparator;
    public final TextView increaseInventory;
    public final ImageView increaseInventoryArrow;
    public final LinearLayout increaseInventoryLayout;
    public final View increaseTopSeparator;
    public final ImageView productIsMissingArrow;
    public final View productIsMissingBottomSeparator;
    public final TextView productIsMissingInventory;
    public final LinearLayout productIsMissingLayout;
    public final TextView receiveAProduct;
    public final ImageView receiveAProductArrow;
    public final LinearLayout receiveAProductLayout;
    public final TextView returnToBranch;
    public final ImageView returnToBranchArrow;
    public final View returnToBranchBottomSeparator;
    public final LinearLayout returnToBranchLayout;
    public final TextView returnToConsignment;
    public final ImageView returnToConsignmentArrow;
    public final View returnToConsignmentBottomSeparator;
    public final LinearLayout returnToConsignmentLayout;
    public final View returnToConsignmentTopSeparator;
    /**
     * Holds a nested binding for the toolbar subtree rather than a View, and the toolbar's own
     * views are reached through it.
     */
    public final ToolbarPersistedSearchBinding toolbar;

    /**
     * Plain field assignment with no checks; bind's constructor call depends on this exact
     * parameter order.
     */
    private AdjustOnHandEntryBinding(
            LinearLayout rootView,
            View decreaseBottomSeparator,
            TextView decreaseInventory,
            ImageView decreaseInventoryArrow,
            LinearLayout decreaseInventoryLayout,
            View increaseBottomSeparator,
            TextView increaseInventory,
            ImageView increaseInventoryArrow,
            LinearLayout increaseInventoryLayout,
            View increaseTopSeparator,
            ImageView productIsMissingArrow,
            View productIsMissingBottomSeparator,
            TextView productIsMissingInventory,
            LinearLayout productIsMissingLayout,
            TextView receiveAProduct,
            ImageView receiveAProductArrow,
            LinearLayout receiveAProductLayout,
            TextView returnToBranch,
            ImageView returnToBranchArrow,
            View returnToBranchBottomSeparator,
            LinearLayout returnToBranchLayout,
            TextView returnToConsignment,
            ImageView returnToConsignmentArrow,
            View returnToConsignmentBottomSeparator,
            LinearLayout returnToConsignmentLayout,
            View returnToConsignmentTopSeparator,
            ToolbarPersistedSearchBinding toolbar) {
        this.rootView = rootView;
        this.decreaseBottomSeparator = decreaseBottomSeparator;
        this.decreaseInventory = decreaseInventory;
        this.decreaseInventoryArrow = decreaseInventoryArrow;
        this.decreaseInventoryLayout = decreaseInventoryLayout;
        this.increaseBottomSeparator = increaseBottomSeparator;
        this.increaseInventory = increaseInventory;
        this.increaseInventoryArrow = increaseInventoryArrow;
        this.increaseInventoryLayout = increaseInventoryLayout;
        this.increaseTopSeparator = increaseTopSeparator;
        this.productIsMissingArrow = productIsMissingArrow;
        this.productIsMissingBottomSeparator = productIsMissingBottomSeparator;
        this.productIsMissingInventory = productIsMissingInventory;
        this.productIsMissingLayout = productIsMissingLayout;
        this.receiveAProduct = receiveAProduct;
        this.receiveAProductArrow = receiveAProductArrow;
        this.receiveAProductLayout = receiveAProductLayout;
        this.returnToBranch = returnToBranch;
        this.returnToBranchArrow = returnToBranchArrow;
        this.returnToBranchBottomSeparator = returnToBranchBottomSeparator;
        this.returnToBranchLayout = returnToBranchLayout;
        this.returnToConsignment = returnToConsignment;
        this.returnToConsignmentArrow = returnToConsignmentArrow;
        this.returnToConsignmentBottomSeparator = returnToConsignmentBottomSeparator;
        this.returnToConsignmentLayout = returnToConsignmentLayout;
        this.returnToConsignmentTopSeparator = returnToConsignmentTopSeparator;
        this.toolbar = toolbar;

    }

    @NonNull
    public LinearLayout getRoot() {return rootView;}

    /**
     * With no parent, layout attributes on the layout's root element are not resolved against any
     * parent, and nothing is attached.
     */
    @NonNull
    public static AdjustOnHandEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the caller must supply a non-null parent, because the view is
     * added through parent.addView and a null parent throws there.
     */
    @NonNull
    public static AdjustOnHandEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater build layout params
        // for the parent's type, yet returns the inflated root itself, which bind requires.
        final View rootView = inflater.inflate(R.layout.activity_adjust_on_hand_entry, parent, false);
        // The view is attached before binding, so if bind throws, parent already contains the
        // unbound view.
        if (attachToParent)
            parent.addView(rootView);

        return bind(rootView);
    }

    /**
     * Checks the required views in the order written, and the first one absent ends the search as
     * the only one reported.
     */
    @NonNull
    public static AdjustOnHandEntryBinding bind(@NonNull View rootView) {

        // Holds the ID being looked up; after a break it names the view that was not found.
        int id;
        // break missingId jumps past the block's return to the exception code, and normal flow
        // leaves the block only through that return.
        missingId: {

            // Order decides what is reported. If decrease_inventory_arrow and toolbar are both
            // absent, only decrease_inventory_arrow is named, because it is checked first.
            id = R.id.decrease_bottom_separator;
            View decreaseBottomSeparator = ViewBindings.findChildViewById(rootView, id);
            if (decreaseBottomSeparator == null) {
                break missingId;
            }

            id = R.id.decrease_inventory;
            TextView decreaseInventory = ViewBindings.findChildViewById(rootView, id);
            if (decreaseInventory == null) {
                break missingId;
            }

            id = R.id.decrease_inventory_arrow;
            ImageView decreaseInventoryArrow = ViewBindings.findChildViewById(rootView, id);
            if (decreaseInventoryArrow == null) {
                break missingId;
            }

            id = R.id.decrease_inventory_layout;
            // The generic lookup casts at assignment, so a view with this ID that is not a
            // LinearLayout throws ClassCastException instead of taking the missing-ID path.
            LinearLayout decreaseInventoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (decreaseInventoryLayout == null) {
                break missingId;
            }

            id = R.id.increase_bottom_separator;
            View increaseBottomSeparator = ViewBindings.findChildViewById(rootView, id);
            if (increaseBottomSeparator == null) {
                break missingId;
            }

            id = R.id.increase_inventory;
            TextView increaseInventory = ViewBindings.findChildViewById(rootView, id);
            if (increaseInventory == null) {
                break missingId;
            }

            id = R.id.increase_inventory_arrow;
            ImageView increaseInventoryArrow = ViewBindings.findChildViewById(rootView, id);
            if (increaseInventoryArrow == null) {
                break missingId;
            }

            id = R.id.increase_inventory_layout;
            LinearLayout increaseInventoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (increaseInventoryLayout == null) {
                break missingId;
            }

            id = R.id.increase_top_separator;
            View increaseTopSeparator = ViewBindings.findChildViewById(rootView, id);
            if (increaseTopSeparator == null) {
                break missingId;
            }

            id = R.id.product_is_missing_arrow;
            ImageView productIsMissingArrow = ViewBindings.findChildViewById(rootView, id);
            if (productIsMissingArrow == null) {
                break missingId;
            }

            id = R.id.product_is_missing_bottom_separator;
            View productIsMissingBottomSeparator = ViewBindings.findChildViewById(rootView, id);
            if (productIsMissingBottomSeparator == null) {
                break missingId;
            }

            id = R.id.product_is_missing_inventory;
            TextView productIsMissingInventory = ViewBindings.findChildViewById(rootView, id);
            if (productIsMissingInventory == null) {
                break missingId;
            }

            id = R.id.product_is_missing_layout;
            LinearLayout productIsMissingLayout = ViewBindings.findChildViewById(rootView, id);
            if (productIsMissingLayout == null) {
                break missingId;
            }

            id = R.id.receive_a_product;
            TextView receiveAProduct = ViewBindings.findChildViewById(rootView, id);
            if (receiveAProduct == null) {
                break missingId;
            }

            id = R.id.receive_a_product_arrow;
            ImageView receiveAProductArrow = ViewBindings.findChildViewById(rootView, id);
            if (receiveAProductArrow == null) {
                break missingId;
            }

            id = R.id.receive_a_product_layout;
            LinearLayout receiveAProductLayout = ViewBindings.findChildViewById(rootView, id);
            if (receiveAProductLayout == null) {
                break missingId;
            }

            id = R.id.return_to_branch;
            TextView returnToBranch = ViewBindings.findChildViewById(rootView, id);
            if (returnToBranch == null) {
                break missingId;
            }

            id = R.id.return_to_branch_arrow;
            ImageView returnToBranchArrow = ViewBindings.findChildViewById(rootView, id);
            if (returnToBranchArrow == null) {
                break missingId;
            }

            id = R.id.return_to_branch_bottom_separator;
            View returnToBranchBottomSeparator = ViewBindings.findChildViewById(rootView, id);
            if (returnToBranchBottomSeparator == null) {
                break missingId;
            }

            id = R.id.return_to_branch_layout;
            LinearLayout returnToBranchLayout = ViewBindings.findChildViewById(rootView, id);
            if (returnToBranchLayout == null) {
                break missingId;
            }

            id = R.id.return_to_consignment;
            TextView returnToConsignment = ViewBindings.findChildViewById(rootView, id);
            if (returnToConsignment == null) {
                break missingId;
            }

            id = R.id.return_to_consignment_arrow;
            ImageView returnToConsignmentArrow = ViewBindings.findChildViewById(rootView, id);
            if (returnToConsignmentArrow == null) {
                break missingId;
            }

            id = R.id.return_to_consignment_bottom_separator;
            View returnToConsignmentBottomSeparator = ViewBindings.findChildViewById(rootView, id);
            if (returnToConsignmentBottomSeparator == null) {
                break missingId;
            }

            id = R.id.return_to_consignment_layout;
            LinearLayout returnToConsignmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (returnToConsignmentLayout == null) {
                break missingId;
            }

            id = R.id.return_to_consignment_top_separator;
            View returnToConsignmentTopSeparator = ViewBindings.findChildViewById(rootView, id);
            if (returnToConsignmentTopSeparator == null) {
                break missingId;
            }

            // Fetched as a plain View because the toolbar subtree is bound separately by its own
            // binding class.
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Runs only after the toolbar view was found. Any exception
            // ToolbarPersistedSearchBinding.bind throws propagates out of this bind unchanged, not
            // through the missing-ID message below.
            final ToolbarPersistedSearchBinding toolbar = ToolbarPersistedSearchBinding.bind(toolbarView);

            // Every reference is non-null here. The argument order mirrors the constructor, where
            // many neighbouring parameters share a type, so a transposition would compile and
            // mis-wire fields.
            return new AdjustOnHandEntryBinding(
                (LinearLayout)rootView,
                decreaseBottomSeparator,
                decreaseInventory,
                decreaseInventoryArrow,
                decreaseInventoryLayout,
                increaseBottomSeparator,
                increaseInventory,
                increaseInventoryArrow,
                increaseInventoryLayout,
                increaseTopSeparator,
                productIsMissingArrow,
                productIsMissingBottomSeparator,
                productIsMissingInventory,
                productIsMissingLayout,
                receiveAProduct,
                receiveAProductArrow,
                receiveAProductLayout,
                returnToBranch,
                returnToBranchArrow,
                returnToBranchBottomSeparator,
                returnToBranchLayout,
                returnToConsignment,
                returnToConsignmentArrow,
                returnToConsignmentBottomSeparator,
                returnToConsignmentLayout,
                returnToConsignmentTopSeparator,
                toolbar);
        }

        // Converts the failing numeric ID to its resource name; if the ID cannot be resolved,
        // getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absent view as a NullPointerException, with the resource name after a fixed
        // prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
