/*
 * Binds a layout whose only bound view is a Compose host, and keeps a single dirty flag so the
 * data-binding framework knows when a rebind is pending. Construction maps that one view from the
 * root, tags the root with this binding and immediately invalidates. executeBindings has no
 * expressions to evaluate, so it only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CatalogComposeViewBinding extends PdpActivityBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS = null;

    /**
     * Nonzero while a rebind is pending. Every read and write here happens under the instance
     * lock.
     */
    private long dirtyFlags;

    public CatalogComposeViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private CatalogComposeViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings was asked for one view, so bindings[0] is the ComposeView that becomes the
        // inherited composeView. The 0 means no observable fields are registered.
        super(bindingComponent, root, 0, (ComposeView) bindings[0]);
        this.dirtyFlags = -1;
        this.composeView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
