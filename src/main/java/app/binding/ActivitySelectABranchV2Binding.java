/*
 * Holds typed references to the two views of the activity_select_a_branch_v2 layout, a ComposeView
 * and an included toolbar, under a LinearLayout root. bind checks both ids in order and throws
 * naming the first one that is absent. Both inflate overloads load the layout and then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivitySelectABranchV2Binding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView shows Compose UI only after content is set on it; nothing in this class sets
   * that content.
   */
  @NonNull
  public final ComposeView branchComposeView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private ActivitySelectABranchV2Binding(@NonNull LinearLayout rootView,
      @NonNull ComposeView branchComposeView, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.branchComposeView = branchComposeView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivitySelectABranchV2Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.branch_compose_view;
      ComposeView branchComposeView = ViewBindings.findChildViewById(rootView, id);
      if (branchComposeView == null) {
        break missingId;
      }

      // Checked second, so a missing toolbar is reported only when branch_compose_view was found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the ToolbarPersistedSearchBinding built from the toolbar view is kept; the view
      // itself is not stored.
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      // The cast requires the view given to bind to be a LinearLayout.
      return new ActivitySelectABranchV2Binding((LinearLayout) rootView, branchComposeView, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivitySelectABranchV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectABranchV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so this layout's root comes back; it is added to parent only when
    // the caller asks, and bind then checks it.
    View root = inflater.inflate(R.layout.activity_select_a_branch_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
