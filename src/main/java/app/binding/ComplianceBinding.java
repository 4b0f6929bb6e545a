/*
 * Data binding class for a compliance layout that shows an icon and a text view and declares no
 * variables. The public constructor has mapBindings walk the root into a three-slot array. The
 * private constructor splits that array between the superclass and its own root field, then marks
 * the binding dirty. Because there are no expressions, executeBindings only clears dirtyFlags, and
 * each read and write of that flag happens under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

public class ComplianceBinding extends ComplianceLayoutBinding {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // Each value is a slot in the array mapBindings returns; slot 0 is the root itself.
    viewIds.put(R.id.compliance_icon, 1);
    viewIds.put(R.id.compliance_text, 2);
  }

  private final LinearLayout root;

  /**
   * -1 sets every bit, so hasPendingBindings() reports pending work until executeBindings() clears it to 0.
   */
  private long dirtyFlags = -1;

  public ComplianceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 3 is the slot count: the root plus the two mapped views.
    this(bindingComponent, root,
        androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }

  private ComplianceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1], (TextView) bindings[2]
    );
    this.root = (LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag stores the binding's own tag on it.
    this.root.setTag(null);
    setRootTag(root);
    // Field initialisation sets dirtyFlags to -1, then this call lowers it to 1, and the next
    // executeBindings clears it to 0.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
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
    synchronized (this) {
      // Leaves only bit 0 set, and does so before requestRebind() is called.
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
    // No observable fields are tracked, so a field change never requests a rebind.
    return false;
  }

}
