/*
 * Data-binding entry point for a layout that holds one ComposeView. inflate fetches
 * DataBindingUtil's default component and passes it to inflateWithComponent, which inflates
 * activity_pdp through ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;

public abstract class PdpActivityBinding extends ViewDataBinding {

  @NonNull
  public final ComposeView composeView;

  protected PdpActivityBinding(Object bindingComponent, View root, int localFieldCount,
      ComposeView composeView) {
    super(bindingComponent, root, localFieldCount);
    this.composeView = composeView;
  }

  public static PdpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched and passed on.
    Object component = DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and no attach, using the default binding component.
    return inflateWithComponent(inflater, component);
  }

  /**
   * Called directly when a specific binding component is needed. The root is created without a
   * parent and left unattached, so the caller must place it.
   */
  public static PdpActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.inflateInternal(
        inflater, R.layout.activity_pdp, null, false, bindingComponent);
  }
}
