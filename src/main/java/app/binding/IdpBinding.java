/*
 * A data binding for the product detail layout. The constructor maps the inflated tree into a
 * 25-slot array, wraps the views found in slots 2 to 8 as nested bindings, and hands every slot to
 * the superclass. Only the included program selection binding in slot 9 takes part in data
 * binding. Three dirty bits in pendingFlags, guarded by this object's lock, record why a rebind is
 * needed. executeBindings reads and clears those bits, passes the view model to the include when
 * it changed or everything was invalidated, and then runs the include's own bindings.
 * setLifecycleOwner and invalidateAll are forwarded to the include as well.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.viewmodel.IdpViewModel;

public class IdpBinding extends ActivityIdpV2Binding {

    /**
     * Declares a layout of 25 slots. The idp_ks_program_selection layout is included inside the
     * view in slot 1 and its binding goes in slot 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includeLayoutIds;
    /**
     * Maps view ids to slots 2 to 8 and 10 to 24. Slots 0 and 1 are the tagged root and content
     * layout, and slot 9 is the include.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includeLayoutIds =
                new ViewDataBinding.IncludedLayouts(25);
        includeLayoutIds.setIncludes(
                1,
                new String[] {"idp_ks_program_selection"},
                new int[] { 9 },
                new int[] { R.layout.idp_ks_program_selection});
        viewIdMap =  new SparseIntArray();
        viewIdMap.put(R.id.idp_adobe_target_mbox_alert_message, 2);
        viewIdMap.put(R.id.idp_top_product_view, 3);
        viewIdMap.put(R.id.product_idp_rta, 4);
        viewIdMap.put(R.id.activity_idp_product_tech_specs, 5);
        viewIdMap.put(R.id.activity_idp_product_description, 6);
        viewIdMap.put(R.id.activity_idp_documentation_view, 7);
        viewIdMap.put(R.id.activity_idp_compliance_view, 8);
        viewIdMap.put(R.id.idp_scroll_view, 10);
        viewIdMap.put(R.id.activity_idp_required_accessories, 11);
        viewIdMap.put(R.id.activity_idp_replacement_parts, 12);
        viewIdMap.put(R.id.activity_idp_alternate_products, 13);
        viewIdMap.put(R.id.activity_idp_related_products, 14);
        viewIdMap.put(R.id.activity_idp_cav_products, 15);
        viewIdMap.put(R.id.activity_idp_cap_products, 16);
        viewIdMap.put(R.id.activity_product_compare_white_spaces_padding_layout, 17);
        viewIdMap.put(R.id.activity_product_compare_bottom_layout, 18);
        viewIdMap.put(R.id.activity_product_compare_max_warning_view, 19);
        viewIdMap.put(R.id.activity_product_compare_max_layout, 20);
        viewIdMap.put(R.id.activity_product_compare_max_text, 21);
        viewIdMap.put(R.id.activity_product_compare_text, 22);
        viewIdMap.put(R.id.activity_product_compare_button, 23);
        viewIdMap.put(R.id.activity_product_compare_clear_all_button, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public IdpBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills a 25-entry array using the two maps. Any slot
        // whose view is not found stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includeLayoutIds, viewIdMap));
    }
    private IdpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local fields this binding observes. Only field 0, the include, is
        // handled in onFieldChange. Slots 2 to 8 become nested bindings only when their view
        // exists, so those arguments may be null.
        super(bindingComponent, root, 1
                , (com.melraren.mobile.android.widget.HorizontalProductsView) bindings[13]
                , (com.melraren.mobile.android.widget.HorizontalProductsView) bindings[16]
                , (com.melraren.mobile.android.widget.HorizontalProductsView) bindings[15]
                , (bindings[3] != null) ? ProductItemBinding.bind((View) bindings[3]) : null
                , (bindings[4] != null) ? DeliveryMethodSelectionBinding.bind((View) bindings[4]) : null
                , (bindings[8] != null) ? ComplianceBinding2.bind((View) bindings[8]) : null
                , (bindings[7] != null) ? DocumentationBinding.bind((View) bindings[7]) : null
                , (com.melraren.mobile.android.widget.HorizontalProductsView) bindings[14]
                , (com.melraren.mobile.android.widget.HorizontalProductsView) bindings[12]
                , (com.melraren.mobile.android.widget.HorizontalProductsView) bindings[11]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.view.View) bindings[19]
                , (android.widget.TextView) bindings[22]
                , (android.view.View) bindings[17]
                , (bindings[6] != null) ? LongDescriptionBinding.bind((View) bindings[6]) : null
                , (bindings[5] != null) ? TechSpecsBinding.bind((View) bindings[5]) : null
                , (androidx.core.widget.NestedScrollView) bindings[10]
                , (bindings[2] != null) ? AdobeTargetMboxAlertBinding.bind((View) bindings[2]) : null
                , (ViewModelTextBinding) bindings[9]
        );
        // Registers the include as a contained binding, so its state is tracked together with this
        // one.
        this.setContainedBinding(this.ksProgramSelection);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the binding tags that mapBindings used to locate the root and content layout.
        this.coordinatorLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set pendingFlags to all ones and then replaces
        // it with 0x4. As a result, the first pass passes the view model to the include.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No BR ids are generated for this module, so no variable is known by id; the view
        // model is set through setViewModel.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits in pendingFlags: 0x1 means the include changed, 0x2 means the view model
                // was set, 0x4 means full invalidation. The flags are assigned rather than OR-ed
                // because 0x4 alone already makes executeBindings pass the view model on.
                pendingFlags = 0x4L;
        }
        this.ksProgramSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending work in the include also counts, so anything waiting on this binding also waits
        // for the include.
        if (this.ksProgramSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeViewModel((ViewModelTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeViewModel(ViewModelTextBinding IncludeViewModel, int fieldId) {
        // Only field id 0 sets bit 0x1. Returning true tells the framework a rebind is needed; any
        // other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same lifecycle owner, so both bindings observe on the same
        // owner.
        this.ksProgramSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable IdpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as changed. Property id 2 is announced next, and then a
            // rebind is requested.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A change that arrives during this pass
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        IdpViewModel viewModel = this.mViewModel;

        // For example, after setViewModel the flags are 0x2, and 0x2 & 0x6 = 0x2, so the view
        // model is passed on. After an include change alone the flags are 0x1, and 0x1 & 0x6 = 0,
        // so only the include's own bindings run below.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ksProgramSelection.setViewModel(viewModel);
        }
        // The include's pending bindings run on every pass, whether or not the view model was
        // passed on.
        ViewDataBinding.executeBindingsOn(ksProgramSelection);
    }
    // dirty flag
    private  long pendingFlags = 0xffffffffffffffffL;
}
