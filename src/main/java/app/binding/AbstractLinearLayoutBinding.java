/*
 * Holds the three views of a data-binding layout whose container is a LinearLayout with a primary
 * and a secondary TextView. A concrete subclass supplies them through the protected constructor,
 * which forwards the binding component, root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLinearLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  protected AbstractLinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout container, TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
