package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for the product_idp_compliance_row_v2 layout; ComplianceBinding is the instance
 * the mapper builds for it.
 */
public abstract class ComplianceLayoutBinding extends ViewDataBinding {
  public final ImageView complianceIcon;

  public final TextView complianceText;

  protected ComplianceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView complianceIcon, TextView complianceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complianceIcon = complianceIcon;
    this.complianceText = complianceText;
  }
}
