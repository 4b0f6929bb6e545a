/*
 * Declares the data-binding holder for the activity_replace_product layout. It is a
 * ViewDataBinding whose final fields reference the layout's views, including a nested price
 * binding and a nested toolbar binding, plus a protected view-model slot. Instances come from the
 * static inflate methods through ViewDataBinding.inflateInternal. Because this class is abstract,
 * the object returned is always a concrete subclass, which fills the fields through the protected
 * constructor and implements setViewModel. A ProductDetailsViewModel is pushed in with
 * setViewModel and read back through getViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.viewmodel.ProductDetailsViewModel;

public abstract class ActivityReplaceProductBinding extends ViewDataBinding {
    @NonNull
    public final TextView acctTaxStatus;

    @NonNull
    public final TextView acctTaxStatusLbl;

    @NonNull
    public final CheckBox selectCheckBox;

    /**
     * Filled from the constructor's textView3 argument.
     */
    @NonNull
    public final TextView priceLabel;

    /**
     * Filled from the constructor's group1 argument.
     */
    @NonNull
    public final Group detailsGroup;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final RecyclerView itemsRecyclerView;

    @NonNull
    public final TextView totalLabel;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextInputLayout noteInputLayout;

    @NonNull
    public final TextInputEditText noteEditText;

    @NonNull
    public final TextInputEditText reasonEditText;

    @NonNull
    public final TextInputLayout reasonInputLayout;

    @NonNull
    public final CheckBox acknowledgeCheckBox;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    /**
     * A nested binding object rather than a single view; its own fields give access to the price
     * views inside it.
     */
    @NonNull
    public final ClearancePriceBinding productPrice;

    @NonNull
    public final TextView unitLabel;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView productTaxStatus;

    @NonNull
    public final ImageView productTaxStatusArrow;

    @NonNull
    public final CheckBox productTaxStatusCheckbox;

    @NonNull
    public final Group group2;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final Barrier barrier1;

    @NonNull
    public final Group productWarnGroup;

    @NonNull
    public final View view2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final View view3;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    /**
     * Filled from the constructor's checkBox4 argument. getExtraCheckBox returns this same
     * reference.
     */
    @NonNull
    public final CheckBox replaceDefaultDescrCheckbox;

    @NonNull
    public final View separator;

    @NonNull
    public final View view5;

    @NonNull
    public final View view6;

    @NonNull
    public final View separatorTwo;

    @NonNull
    public final Barrier barrier2;

    /**
     * The toolbar's nested binding. Its toolbar field and its root are the same Toolbar object.
     */
    @NonNull
    public final ToolbarPersistedSearchBinding toolbarBinding;

    @NonNull
    public final TextView emptyText;

    protected ProductDetailsViewModel viewModel;

    /**
     * Arguments are matched by position, not by name: textView3 goes to priceLabel, group1 to
     * detailsGroup and checkBox4 to replaceDefaultDescrCheckbox. Many neighbouring parameters
     * share a type, so reordering them would still compile but would silently swap views.
     */
    protected ActivityReplaceProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView acctTaxStatus, TextView acctTaxStatusLbl, CheckBox selectCheckBox, TextView textView3,
            Group group1, TextView textView4, RecyclerView itemsRecyclerView, TextView totalLabel,
            TextView textView6, TextInputLayout noteInputLayout, TextInputEditText noteEditText,
            TextInputEditText reasonEditText, TextInputLayout reasonInputLayout, CheckBox acknowledgeCheckBox,
            TextView statusLabel, TextView textView8, TextView textView9,
            ClearancePriceBinding productPrice, TextView unitLabel, TextView textView11,
            ImageView productImage, TextView productTaxStatus, ImageView productTaxStatusArrow, CheckBox productTaxStatusCheckbox,
            Group group2, View dividerView, TextView textView13, Barrier barrier1, Group productWarnGroup,
            View view2, ImageView imageView3, View view3, TextView textView14, TextView textView15,
            CheckBox checkBox4, View separator, View view5, View view6, View separatorTwo, Barrier barrier2,
            ToolbarPersistedSearchBinding toolbarBinding, TextView emptyText) {
        // The superclass call must come first. It hands the binding component, the root view and
        // the local field count to ViewDataBinding, which keeps them to track observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.acctTaxStatus = acctTaxStatus;
        this.acctTaxStatusLbl = acctTaxStatusLbl;
        this.selectCheckBox = selectCheckBox;
        this.priceLabel = textView3;
        this.detailsGroup = group1;
        this.textView4 = textView4;
        this.itemsRecyclerView = itemsRecyclerView;
        this.totalLabel = totalLabel;
        this.textView6 = textView6;
        this.noteInputLayout = noteInputLayout;
        this.noteEditText = noteEditText;
        this.reasonEditText = reasonEditText;
        this.reasonInputLayout = reasonInputLayout;
        this.acknowledgeCheckBox = acknowledgeCheckBox;
        this.statusLabel = statusLabel;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.productPrice = productPrice;
        this.unitLabel = unitLabel;
        this.textView11 = textView11;
        this.productImage = productImage;
        this.productTaxStatus = productTaxStatus;
        this.productTaxStatusArrow = productTaxStatusArrow;
        this.productTaxStatusCheckbox = productTaxStatusCheckbox;
        this.group2 = group2;
        this.dividerView = dividerView;
        this.textView13 = textView13;
        this.barrier1 = barrier1;
        this.productWarnGroup = productWarnGroup;
        this.view2 = view2;
        this.imageView3 = imageView3;
        this.view3 = view3;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.replaceDefaultDescrCheckbox = checkBox4;
        this.separator = separator;
        this.view5 = view5;
        this.view6 = view6;
        this.separatorTwo = separatorTwo;
        this.barrier2 = barrier2;
        this.toolbarBinding = toolbarBinding;
        this.emptyText = emptyText;
    }

    // The replace screen greys this box out with the rest of the form when it locks.
    @NonNull
    public CheckBox getExtraCheckBox() {
        // Returns the same CheckBox as the public replaceDefaultDescrCheckbox field, so a change
        // made through either reference affects one view.
        return replaceDefaultDescrCheckbox;
    }

    /**
     * The root comes back detached and without parent layout params, because no parent is passed
     * down this path.
     */
    public static ActivityReplaceProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component.
        return ActivityReplaceProductBinding.inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityReplaceProductBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        // inflateInternal inflates activity_replace_product with a null parent and attachToRoot
        // false. It then builds the binding through the given component, and the cast type is
        // fixed by the generic argument.
        return ViewDataBinding.<ActivityReplaceProductBinding>inflateInternal(inflater, R.layout.activity_replace_product, null, false, component);
    }

    @Nullable
    public ProductDetailsViewModel getViewModel() {
        // Returns whatever was last stored in viewModel, or null if nothing has been stored yet.
        return viewModel;
    }

    /**
     * Abstract, so a call always reaches the concrete subclass that inflate returned.
     */
    public abstract void setViewModel(@Nullable ProductDetailsViewModel viewModel);
}
