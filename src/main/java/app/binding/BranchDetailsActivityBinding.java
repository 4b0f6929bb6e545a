/*
 * Binds the activity_branch_details layout to typed fields. It either inflates the layout or takes
 * a root view that already exists, finds two required descendants by ID, wraps each of them in its
 * own nested binding, and keeps the LinearLayout root. Both inflate overloads end in bind, and the
 * private constructor only stores what bind resolved. A missing descendant stops binding with a
 * NullPointerException that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class BranchDetailsActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BranchDetailsBinding2 branchDetailsDataBinding;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbarBinding;

  private BranchDetailsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BranchDetailsBinding2 branchDetailsDataBinding,
      @NonNull ToolbarPersistedSearchBinding toolbarBinding) {
    this.rootView = rootView;
    this.branchDetailsDataBinding = branchDetailsDataBinding;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BranchDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because the addView call below does the attaching, so a
    // true attachToParent needs a non-null parent; with false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_branch_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranchDetailsActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup sets id before its null check, so a break always leaves the ID of the first
    // missing view. For example, if the data view is present but the toolbar is absent, the break
    // happens with id set to R.id.toolbar, and the message names the toolbar.
    missingId: {
      id = R.id.branch_details_data_view;
      View branchDetailsDataView = ViewBindings.findChildViewById(rootView, id);
      if (branchDetailsDataView == null) {
        break missingId;
      }
      BranchDetailsBinding2 branchDetailsDataBinding = BranchDetailsBinding2.bind(branchDetailsDataView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      return new BranchDetailsActivityBinding((LinearLayout) rootView, branchDetailsDataBinding,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
