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

/**
 * Holds the views of the activity_replace_product layout plus the view model given to
 * setViewModel. Every view field is final and marked non-null, so the layout must supply each one
 * when the binding is built.
 */
public abstract class ActivityReplaceProductBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final CheckBox checkBox1;

    @NonNull
    public final TextView priceLabel;

    @NonNull
    public final Group detailsGroup;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextInputLayout inputLayout1;

    @NonNull
    public final TextInputEditText editText1;

    @NonNull
    public final TextInputEditText editText2;

    @NonNull
    public final TextInputLayout inputLayout2;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    /**
     * A nested binding, not a view; the views of the included layout are reached through it.
     */
    @NonNull
    public final ClearancePriceBinding includedBinding;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final CheckBox checkBox3;

    @NonNull
    public final Group group2;

    @NonNull
    public final View view1;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final Barrier barrier1;

    @NonNull
    public final Group group3;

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

    @NonNull
    public final CheckBox replaceDefaultDescrCheckbox;

    @NonNull
    public final View view4;

    @NonNull
    public final View view5;

    @NonNull
    public final View view6;

    @NonNull
    public final View view7;

    @NonNull
    public final Barrier barrier2;

    /**
     * Nested binding for the persisted-search toolbar; ToolbarPersistedSearchBinding lists the
     * views it requires.
     */
    @NonNull
    public final ToolbarPersistedSearchBinding toolbar;

    @NonNull
    public final TextView textView16;

    /**
     * Starts null; setViewModel is declared to accept null, so readers of this field must allow
     * for it.
     */
    protected ProductDetailsViewModel viewModel;

    /**
     * Arguments are assigned to fields by position, so callers must pass views in exactly this
     * order. Many share a type, such as TextView, View and CheckBox, so swapping two still
     * compiles but binds the wrong view.
     */
    protected ActivityReplaceProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textView1, TextView textView2, CheckBox checkBox1, TextView textView3,
            Group group1, TextView textView4, RecyclerView recyclerView, TextView textView5,
            TextView textView6, TextInputLayout inputLayout1, TextInputEditText editText1,
            TextInputEditText editText2, TextInputLayout inputLayout2, CheckBox checkBox2,
            TextView textView7, TextView textView8, TextView textView9,
            ClearancePriceBinding includedBinding, TextView textView10, TextView textView11,
            ImageView imageView1, TextView textView12, ImageView imageView2, CheckBox checkBox3,
            Group group2, View view1, TextView textView13, Barrier barrier1, Group group3,
            View view2, ImageView imageView3, View view3, TextView textView14, TextView textView15,
            CheckBox checkBox4, View view4, View view5, View view6, View view7, Barrier barrier2,
            ToolbarPersistedSearchBinding toolbar, TextView textView16) {
        // _localFieldCount is handed to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.checkBox1 = checkBox1;
        this.priceLabel = textView3;
        this.detailsGroup = group1;
        this.textView4 = textView4;
        this.recyclerView = recyclerView;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.inputLayout1 = inputLayout1;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.inputLayout2 = inputLayout2;
        this.checkBox2 = checkBox2;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.includedBinding = includedBinding;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.imageView1 = imageView1;
        this.textView12 = textView12;
        this.imageView2 = imageView2;
        this.checkBox3 = checkBox3;
        this.group2 = group2;
        this.view1 = view1;
        this.textView13 = textView13;
        this.barrier1 = barrier1;
        this.group3 = group3;
        this.view2 = view2;
        this.imageView3 = imageView3;
        this.view3 = view3;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.replaceDefaultDescrCheckbox = checkBox4;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.barrier2 = barrier2;
        this.toolbar = toolbar;
        this.textView16 = textView16;
    }

    public static ActivityReplaceProductBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return ActivityReplaceProductBinding.inflate(inflater, null);
    }

    public static ActivityReplaceProductBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and without attaching, so the caller must place the root view
        // itself.
        return ViewDataBinding.<ActivityReplaceProductBinding>inflateInternal(inflater, R.layout.activity_replace_product, null, false, component);
    }

    public abstract void setViewModel(@Nullable ProductDetailsViewModel viewModel);
}
