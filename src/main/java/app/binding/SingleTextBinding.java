/*
 * Declares an abstract data-binding class over a layout with one TextView, passing the binding
 * component, the root and the local field count straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  protected SingleTextBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView primaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
  }
}
