/*
 * Data-binding entry point for a layout that holds one ComposeView. inflate fetches the default
 * binding component and hands it to inflateWithComponent, which inflates activity_find_branch_v2
 * through ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melraren.mobile.android.R;

public abstract class FindBranchV2ActivityBinding extends ViewDataBinding {

  @NonNull
  public final ComposeView composeView;

  protected FindBranchV2ActivityBinding(Object bindingComponent, View root, int localFieldCount,
      ComposeView composeView) {
    super(bindingComponent, root, localFieldCount);
    this.composeView = composeView;
  }

  public static FindBranchV2ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched and passed on.
    Object component = DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and no attach, using that binding component.
    return inflateWithComponent(inflater, component);
  }

  /**
   * The root is inflated with no parent and is never attached here, so placing getRoot() in a
   * window or parent is left to the caller.
   */
  public static FindBranchV2ActivityBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.inflateInternal(
        inflater, R.layout.activity_find_branch_v2, null, false, bindingComponent);
  }
}
