/*
 * Builds the data-binding object for the toolbar layout: the public constructor has
 * ViewDataBinding.mapBindings walk the root into a five-slot array, and the private constructor
 * casts those slots into the parent's view fields. The layout has no variables, so the only state
 * is mDirtyFlags, which invalidateAll sets and executeBindings clears, each under this object's
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;

/**
 * The instance the mapper builds for melraren_toolbar_nav. Nothing in the layout is bound to a
 * variable, so a rebind only clears the dirty flag.
 */
public class MelrarenToolbarBinding extends MelrarenToolbarNavBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root toolbar; the ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_container, 1);
        sViewsWithIds.put(R.id.nav_icon, 2);
        sViewsWithIds.put(R.id.nav_logo, 3);
        sViewsWithIds.put(R.id.nav_title, 4);
    }

    public MelrarenToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the slot count: the root in slot 0 plus the four ids. An added id needs both a
        // new map entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MelrarenToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent's parameters in the parent's order, not in slot order: the title
        // in slot 4 is passed before the logo in slot 3.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.ImageView) bindings[3]
            );
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as a pending binding, and the field starts with every bit set.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
