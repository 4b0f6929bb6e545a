package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

public class ComplianceBinding extends ComplianceLayoutBinding {

  private static final androidx.databinding.n_2.i_2 includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    // The values 1 and 2 must match the bindings[1] and bindings[2] casts in the constructor.
    // Changing one without the other breaks those casts.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.compliance_icon, 1);
    viewIds.put(R.id.compliance_text, 2);
  }

  private final LinearLayout root;

  /**
   * -1 sets every bit, so x() reports pending work until o() clears it to 0.
   */
  private long dirtyFlags = -1;

  public ComplianceBinding(androidx.databinding.e_2 bindingComponent, View root) {
    this(bindingComponent, root,
        androidx.databinding.n_2.C(bindingComponent, root, 3, includedLayouts, viewIds));
  }

  private ComplianceBinding(androidx.databinding.e_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1], (TextView) bindings[2]
    );
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    L(root);
    z();
  }

  @Override
  protected void o() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean x() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void z() {
    synchronized (this) {
      // Leaves only bit 0 set, and does so before H() is called.
      dirtyFlags = 1;
    }
    H();
  }

  @Override
  protected boolean D(int localFieldId, java.lang.Object object, int fieldId) {
    return false;
  }

}
