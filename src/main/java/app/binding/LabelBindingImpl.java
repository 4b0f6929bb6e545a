/*
 * Data binding for a layout with a RelativeLayout root and one TextView under R.id.label, which
 * goes to the superclass. The layout has no variables or observed fields, so onFieldChange and
 * setVariable decline everything and executeBindings only clears the dirty flag; a pending rebind
 * changes no view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

public class LabelBindingImpl extends SingleTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills a two-slot array: slot 0 is the root and slot 1 the view with
        // R.id.label, as this entry says; the private constructor reads both slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.label, 1);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // nonzero while a rebind is pending
    private long mDirtyFlags;

    public LabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1;

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag by which mapBindings found this view.
        this.mboundView0.setTag(null);

        // Registers this binding on the root, then invalidateAll sets the flag to 1 and requests
        // the first rebind, so hasPendingBindings is true right after construction.
        setRootTag(root);
        invalidateAll();
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }
}
