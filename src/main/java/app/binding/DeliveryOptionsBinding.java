/*
 * Abstract data-binding base for a delivery option row, holding the container layout and its radio
 * button; its constructor forwards the binding component, root and local field count to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

public abstract class DeliveryOptionsBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final RadioButton radioButton;

  protected DeliveryOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.radioButton = radioButton;
  }
}
