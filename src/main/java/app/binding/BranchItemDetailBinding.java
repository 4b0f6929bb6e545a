/*
 * Inflates or wraps the branch item detail layout and exposes its Compose host and an included
 * toolbar as typed fields. Both inflate overloads end in bind, which resolves each child by id and
 * wraps the toolbar subtree in its own ToolbarPersistedSearchBinding. bind throws as soon as any
 * required view is absent.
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

public final class BranchItemDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private BranchItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeView, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BranchItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches manually below, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_branch_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranchItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id naming the first view
    // not found.
    missingId: {
      id = R.id.branch_item_detail_compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view becomes the root of a nested binding, which resolves and checks that
      // subtree's own children.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new BranchItemDetailBinding((LinearLayout) rootView, composeView, binding_toolbar);
    }
    // getResourceName yields the full "package:type/entry" form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
