/*
 * Data binding for a spec row whose root is a RelativeLayout holding a content LinearLayout and
 * name and value TextViews, which it passes to AbstractLinearLayoutBinding. The layout has no
 * variables or observed fields, so binding only tracks and clears a dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;

public class SpecRowBinding extends AbstractLinearLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots in the array that mapBindings fills; slot 0 is the root, so the
        // array size passed below is 4.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(com.melraren.mobile.android.R.id.spec_name, 2);
        sViewsWithIds.put(com.melraren.mobile.android.R.id.spec_value, 3);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1;

    public SpecRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SpecRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to push into views, so executing bindings just marks the binding
            // clean, making hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
