/*
 * Binds the order-history-details layout: a ComposeView that hosts its Compose content, plus the
 * included toolbar wrapped in ToolbarPersistedSearchBinding. The inflate methods inflate the
 * layout and pass the root to bind. bind looks up both ids in order and throws a
 * NullPointerException naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityOrderHistoryDetailsBinding {
  private final LinearLayout rootView;

  public final ComposeView composeView;

  public final ToolbarPersistedSearchBinding toolbar;

  private ActivityOrderHistoryDetailsBinding(LinearLayout rootView,
      ComposeView composeView, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityOrderHistoryDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then adds the root only when attachToParent is
   * true, in which case parent must be non-null.
   */
  public static ActivityOrderHistoryDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOrderHistoryDetailsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.order_history_details_compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the toolbar root in its own binding before construction, so callers reach the
      // toolbar's children through the toolbar field.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new ActivityOrderHistoryDetailsBinding((LinearLayout) rootView, composeView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
